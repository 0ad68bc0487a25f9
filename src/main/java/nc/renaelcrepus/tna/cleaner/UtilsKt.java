package nc.renaelcrepus.tna.cleaner;

import android.view.MenuItem;

/** Top-level helpers of the settings screens; here, the id of a chosen menu item. */
public final class UtilsKt {

    private UtilsKt() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return StringUtils2.getItemId(data, key, item);
    }
}
