package nc.renaelcrepus.tna.cleaner;

/** A mutable count shared with the callbacks that step it. */
public final class CheckInCounter {
    public int count;
}
