package nc.renaelcrepus.tna.cleaner;

/** Something that refers to a part of a target, as {@link ViewRef} does. */
public interface ReferenceHolder {
}
