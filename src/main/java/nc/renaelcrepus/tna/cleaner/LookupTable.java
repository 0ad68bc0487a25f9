/*
 * Holds a shared static map and a constant KEY built by StringDecoder.decode.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

public class LookupTable {

    public static Map<String, ?> cache;
    public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
