/*
 * Static holder for a lock, one cached reflective Method and an initialized flag.
 */
package nc.renaelcrepus.tna.cleaner;

import java.lang.reflect.Method;

public class MethodCache {
    public static final Object LOCK = new Object();
    public static Method cachedMethod;
    public static boolean initialized;
}
