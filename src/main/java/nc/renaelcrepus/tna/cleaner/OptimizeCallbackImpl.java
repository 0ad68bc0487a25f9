/*
 * Carries the optimize screen's bottom view, the icons, their palettes and the app count to the
 * bottom view's update. It posts that update to the activity's UI thread once the palette work
 * reports that it has finished.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** Once the icons' colours are read, starts the optimize animation with them on the main thread. */
public final class OptimizeCallbackImpl implements BatterySaverOptimizeActivity.OptimizeCallback {
    public final BatterySaverOptimizeActivity activity;
    public final OptimizeBottomView bottomView;
    public final List iconList;
    public final AtomicReferenceArray paletteArrays;
    public final int totalApps;

    public OptimizeCallbackImpl(BatterySaverOptimizeActivity activity, OptimizeBottomView bottomView, List iconList,
            AtomicReferenceArray paletteArrays, int totalApps) {
        this.activity = activity;
        this.bottomView = bottomView;
        this.iconList = iconList;
        this.paletteArrays = paletteArrays;
        this.totalApps = totalApps;
    }

    @Override
    public void onFinished() {
        // Views may be changed only on the UI thread, so the update is posted there; if onFinished
        // already runs on that thread, runOnUiThread runs the update at once.
        activity.runOnUiThread(() ->
                BatterySaverOptimizeActivity.updateBottomView(bottomView, iconList, paletteArrays, totalApps));
    }
}
