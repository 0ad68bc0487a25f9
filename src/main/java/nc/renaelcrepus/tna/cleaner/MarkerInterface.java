/*
 * Declares an empty interface; implementers gain no methods or behaviour.
 */
package nc.renaelcrepus.tna.cleaner;

public interface MarkerInterface {
}
