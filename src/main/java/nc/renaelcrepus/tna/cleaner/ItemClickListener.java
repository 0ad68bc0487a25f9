/*
 * A click callback that opens the fragment's app info dialog for the clicked view and position,
 * then returns false.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

public final class ItemClickListener implements ItemAdapter.OnItemClickListener {
    public final AppListFragment host;

    public ItemClickListener(AppListFragment appListFragment) {
        this.host = appListFragment;
    }

    @Override
    public final boolean onItemClick(View view, int i) {
        AppListFragment.showAppInfoDialog(this.host, view, i);
        return false;
    }
}
