/*
 * Holds a singleton INSTANCE, TAG and NAME strings, and DEFAULT_SCAN_TYPES, a list that
 * ConfigReader2.toList builds from five permission types. The static initializer assigns NAME,
 * then INSTANCE, then the list.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

public final class ScanConfig {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String NAME;

    public static final ArrayList<PermissionManager.PermissionType> DEFAULT_SCAN_TYPES;
    public static final ScanConfig INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ScanConfig();
        // The reference is final, but as an ArrayList its contents can still be changed by any
        // caller.
        DEFAULT_SCAN_TYPES = ConfigReader2.toList(new PermissionManager.PermissionType[] { PermissionManager.PermissionType.TYPE_1, PermissionManager.PermissionType.TYPE_2, PermissionManager.PermissionType.TYPE_3, PermissionManager.PermissionType.TYPE_4, PermissionManager.PermissionType.TYPE_5 });
    }
}
