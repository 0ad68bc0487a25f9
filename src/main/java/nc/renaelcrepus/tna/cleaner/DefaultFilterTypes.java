/*
 * Holds a fixed default list of permission types, TYPE_1 through TYPE_5 in that order.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/**
 * Default, ordered list of types.
 */
public final class DefaultFilterTypes {
    public static final ArrayList<PermissionManager.PermissionType> defaultTypes = ConfigReader2.arrayListOf(new PermissionManager.PermissionType[]{PermissionManager.PermissionType.TYPE_1,
            PermissionManager.PermissionType.TYPE_2,
            PermissionManager.PermissionType.TYPE_3,
            PermissionManager.PermissionType.TYPE_4,
            PermissionManager.PermissionType.TYPE_5});

    /**
     * Returns this one shared list rather than a copy, so a caller that modifies it changes the
     * defaults for every later caller.
     */
    public final static ArrayList<PermissionManager.PermissionType> getDefaultTypes() {
        return defaultTypes;
    }
}
