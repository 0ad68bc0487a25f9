/*
 * Runs when the scan pole animation finishes: unless the activity is closing, it hides the scan
 * views, recolours the toolbar and bottom bar, shrinks the app bar to its end height, enables the
 * four junk categories and then loads their items.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;

/** Once the scan's animation has ended, the junk screen turns from the scan to the list of what it found. */
public final class ScanFinishListener implements ScanPoleView.OnFinishListener {
    public final JunkCleanAutoRemoveActivity activity;

    public ScanFinishListener(JunkCleanAutoRemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // A finishing activity may already be torn down, so its views are left untouched.
        if (activity.isFinishing()) {
            return;
        }
        activity.scanTipContainer.setVisibility(View.GONE);
        activity.scanPoleView.setVisibility(View.GONE);
        activity.toolbar.setBackgroundColor(PermissionChecker3.getColor(activity, R.color.primary_red_top));
        activity.bottomButtonLayout.setBackgroundColor(-1);
        activity.appBarLayout.getLayoutParams().height =
                activity.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
        // A new height set through the layout params takes effect only after requestLayout.
        activity.appBarLayout.requestLayout();
        activity.systemCacheCategory.enabled = true;
        activity.appJunkCategory.enabled = true;
        activity.uninstallCategory.enabled = true;
        activity.adCategory.enabled = true;
        activity.loadJunkItems();
    }
}
