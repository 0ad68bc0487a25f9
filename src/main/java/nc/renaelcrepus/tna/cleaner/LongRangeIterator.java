package nc.renaelcrepus.tna.cleaner;

/** Iterates the longs first, first + step, ... up to last (down to it for a negative step). */
public final class LongRangeIterator extends ReadOnlyLongIterator {
    public final long step;
    public final long finalValue;
    public boolean hasNextValue;
    public long nextValue;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.finalValue = last;
        this.hasNextValue = step > 0 ? first <= last : first >= last;
        this.nextValue = hasNextValue ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNextValue;
    }
}
