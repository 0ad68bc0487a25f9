package nc.renaelcrepus.tna.cleaner;

/** {@link Expandable} under another name. */
public interface Expandable2 extends Expandable {
}
