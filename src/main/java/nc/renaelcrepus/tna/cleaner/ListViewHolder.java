/*
 * Passes a ListView to ViewHelper and keeps a typed reference to it for callers.
 */
package nc.renaelcrepus.tna.cleaner;

import android.widget.ListView;

public class ListViewHolder extends ViewHelper {
    public ListViewHolder(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    public final ListView listView;
}
