/*
 * A single-method interface for anything that exposes one value of type T.
 */
package nc.renaelcrepus.tna.cleaner;

public interface ValueHolder2<T> {
    T getValue();
}
