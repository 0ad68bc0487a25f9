package nc.renaelcrepus.tna.cleaner;

import java.io.InputStream;

/**
 * Stand-in for the maker's decryption of the config file packed in the APK: the key and the cipher are not
 * in the app, so the stream is handed back as it is stored.
 */
public final class StreamCipher {

    private StreamCipher() {
    }

    public static InputStream decrypt(String key, InputStream input) {
        return input;
    }
}
