/*
 * Wraps a Kotlin Sequence so that it can be iterated only once. The first iterator() call
 * atomically takes the wrapped sequence and clears the reference. Any later call, even from
 * another thread, finds null and throws IllegalStateException.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

public final class OnceSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequence;

    @SuppressWarnings("unchecked")
    public OnceSequence(Sequence<? extends T> sequence) {
        Preconditions.checkNotNull(sequence, "sequence");
        this.sequence = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        Sequence<T> andSet = this.sequence.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
