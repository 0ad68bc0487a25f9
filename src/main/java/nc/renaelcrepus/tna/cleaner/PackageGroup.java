package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import java.util.ArrayList;

/** The junk files of one kind that one app leaves (one folder name), selected (state 0) or not (state 1). */
public final class PackageGroup {
    public final Activity activity;
    public final String name;
    public int state;
    public final ArrayList<JunkItem> items = new ArrayList<>();

    public PackageGroup(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public final void addItem(JunkItem item) {
        items.add(item);
    }

    public final long getSize() {
        long size = 0L;
        for (JunkItem item : items) {
            size += item.info.size;
        }
        return size;
    }
}
