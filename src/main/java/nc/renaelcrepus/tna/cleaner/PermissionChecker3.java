package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Context resource and permission helpers, handed on to {@link ContextCompat}. */
public final class PermissionChecker3 {

    private PermissionChecker3() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
