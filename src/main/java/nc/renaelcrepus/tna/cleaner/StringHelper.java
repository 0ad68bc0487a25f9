package nc.renaelcrepus.tna.cleaner;

/** Builders ending in a hidden string, under another name (see {@link StringUtils2#decode}). */
public final class StringHelper {

    private StringHelper() {
    }

    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return StringUtils2.decode(data, key, builder);
    }
}
