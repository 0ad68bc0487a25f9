/*
 * Declares no members; its type parameter is its only content.
 */
package nc.renaelcrepus.tna.cleaner;

public interface GenericMarker<T> {}
