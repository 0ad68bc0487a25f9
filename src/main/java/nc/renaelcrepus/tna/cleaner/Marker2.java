/*
 * Declares an empty marker interface with no methods to implement.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Marker2 {}
