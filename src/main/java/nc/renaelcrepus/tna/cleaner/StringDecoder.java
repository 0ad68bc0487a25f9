package nc.renaelcrepus.tna.cleaner;

/**
 * Stands for the app's hidden strings: every literal of the app is written as a call to {@link #decode}.
 * It decodes nothing; each hidden string is the empty string at run time.
 */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
