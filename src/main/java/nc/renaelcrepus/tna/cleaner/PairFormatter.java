package nc.renaelcrepus.tna.cleaner;

public final class PairFormatter extends Lambda implements Transformer2<Pair2<? extends String, ? extends String>, CharSequence> {
        public static final PairFormatter INSTANCE = new PairFormatter();

        @Override
        public CharSequence transform(Pair2<? extends String, ? extends String> gram) {
            Preconditions.checkNotNull(gram, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringBuilder sb = new StringBuilder();
            String first = gram.first;
            if (first == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringUtils.clean(first).toString()).append('-');
            String second = gram.second;
            if (second == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            sb.append(StringUtils.clean(second).toString());
            return sb.toString();
        }

        public PairFormatter() {
            super(1);
        }
    }
