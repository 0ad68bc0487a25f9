/*
 * A serializable, mutable boolean holder whose toString prints only the boolean, as true or false.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.Serializable;

public final class Flag implements Serializable {
    public boolean enabled;

    @Override
    public String toString() {
        return String.valueOf(enabled);
    }
}
