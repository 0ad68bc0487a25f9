package nc.renaelcrepus.tna.cleaner;

/** A property that yields a value of type V; PropertyAccessor is its one-receiver form. */
public interface ValueSource<V> {
}
