/*
 * Final class with no members, so it holds no state and defines no behavior.
 */
package nc.renaelcrepus.tna.cleaner;

public final class Placeholder {
}
