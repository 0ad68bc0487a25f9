package nc.renaelcrepus.tna.cleaner;

/** The hidden-string decoder under another name. */
public final class StringCodec extends StringDecoder {
}
