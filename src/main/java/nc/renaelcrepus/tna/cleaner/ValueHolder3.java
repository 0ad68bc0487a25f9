/*
 * A mutable, serializable box whose string form is that of its value, or "null" when the value is
 * null.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.Serializable;

public final class ValueHolder3<T>
        implements Serializable {

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public T value;
}
