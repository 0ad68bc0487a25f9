package nc.renaelcrepus.tna.cleaner;

public interface ValueProvider<T> {
    Object get();
}
