package nc.renaelcrepus.tna.cleaner;

/** The hidden-string decoder under another name. */
public final class StringFog extends StringDecoder {

    public static String decrypt(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
