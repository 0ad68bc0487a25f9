/*
 * A single shared function that joins the two strings of a pair as first-second. Each part is
 * passed through StringUtils.trim before joining. A null pair, or a null first or second part,
 * throws before anything is returned.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class PairFormatter extends Lambda implements Transformer2<Pair3<? extends String, ? extends String>, CharSequence> {
        public static final PairFormatter INSTANCE = new PairFormatter();

        @Override
        public CharSequence transform(Pair3<? extends String, ? extends String> gram) {
            Preconditions.checkNotNull(gram, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringBuilder sb = new StringBuilder();
            String first = gram.first;
            if (first == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The hyphen is added only after the first part passes its null check.
            sb.append(StringUtils.trim(first).toString()).append('-');
            String second = gram.second;
            if (second == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringUtils.trim(second).toString());
            return sb.toString();
        }

        public PairFormatter() {
            // Arity 1 for the Kotlin Lambda base, matching transform's single argument.
            super(1);
        }
    }
