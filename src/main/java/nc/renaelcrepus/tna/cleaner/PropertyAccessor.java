/*
 * Declares a property that can be read from a receiver, with a callable delegate for that read.
 */
package nc.renaelcrepus.tna.cleaner;

public interface PropertyAccessor<T, V> extends ValueSource<V>, Transformer2<T, V> {

    V get(T receiver);

    Delegate<T, V> getDelegate();

    interface Delegate<T, V> extends PropertyMarker, Transformer2 {

    }
}
