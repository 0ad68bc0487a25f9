/*
 * Exposes one shared DefaultSettings instance as a constant reachable through any implementing
 * type.
 */
package nc.renaelcrepus.tna.cleaner;

public interface SharedDefaults {
    public static final SharedDefaults defaultInstance = new DefaultSettings();
}
