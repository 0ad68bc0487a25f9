/*
 * Static shortcuts to ContextCompat for reading a permission's grant state, a colour and a
 * drawable from the given context.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Context resource and permission helpers, handed on to {@link ContextCompat}. */
public final class PermissionChecker3 {
    private PermissionChecker3() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        // checkPermission and check give the same result as checkSelfPermission:
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return checkSelfPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int getColor(Context context, int colorRes) {
        // The colour is resolved against the context's theme where the platform supports themed
        // colours.
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
