package nc.renaelcrepus.tna.cleaner;

/** A value that a {@link Transformer3} maps to another. */
public interface Value {
}
