/*
 * Declares a single no-argument callback with no result; its one abstract method makes it usable
 * as a lambda target.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Callback2 {
    void invoke();
}
