package nc.renaelcrepus.tna.cleaner;

/** The hidden-string decoder under another name. */
public final class StringEncoder extends StringDecoder {
}
