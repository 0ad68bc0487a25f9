/*
 * Combines two untyped values into a single result.
 */
package nc.renaelcrepus.tna.cleaner;

public interface BinaryOperator {
    Object apply(Object first, Object second);
}
