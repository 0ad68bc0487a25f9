package nc.renaelcrepus.tna.cleaner;

import android.view.MenuItem;

/** Helpers of the screens that lead to a done page; here, the id of a chosen menu item. */
public final class DonePageBuilder {

    private DonePageBuilder() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return StringUtils2.getItemId(data, key, item);
    }

    public static int itemId(byte[] data, byte[] key, MenuItem item) {
        return getItemId(data, key, item);
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
