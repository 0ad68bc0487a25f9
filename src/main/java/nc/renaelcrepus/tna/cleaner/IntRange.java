package nc.renaelcrepus.tna.cleaner;

public final class IntRange extends IntProgression {
    public static final IntRange NONE = null;
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntRange && (isEmpty() && ((IntRange) other).isEmpty() || (first == ((IntRange) other).first && last == ((IntRange) other).last));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * first) + last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
