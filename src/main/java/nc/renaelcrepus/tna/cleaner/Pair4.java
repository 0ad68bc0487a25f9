/*
 * Generic interface with two type parameters and no members to implement.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Pair4<T, V> {
}
