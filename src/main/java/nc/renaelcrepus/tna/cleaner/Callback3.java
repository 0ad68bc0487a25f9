/*
 * Generic single-method callback that passes one result value of type T to its receiver.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Callback3<T> {

    void onResult(final T v);

}
