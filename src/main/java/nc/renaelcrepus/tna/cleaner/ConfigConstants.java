/*
 * Holds four string keys computed once when the class is initialized, a singleton INSTANCE and a
 * shared HashMap named cache that starts empty.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;

public final class ConfigConstants {

    public static final String KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FOUR = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final ConfigConstants INSTANCE;

    /**
     * A plain HashMap that is not synchronized, so access from several threads needs outside
     * locking.
     */
    public static final HashMap<String, String> cache;

    static {
        // Decoded value is discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ConfigConstants();
        cache = new HashMap<>();
    }

}
