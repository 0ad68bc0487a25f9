package nc.renaelcrepus.tna.cleaner;

/** Receives the index that an {@link IndexedRunnable} hands on. */
public interface Receiver {
    void handle(int index);
}
