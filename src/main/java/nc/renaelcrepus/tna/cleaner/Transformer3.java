/*
 * Single-method interface mapping one Value to another Value.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Transformer3 {
    Value transform(Value input);
}
