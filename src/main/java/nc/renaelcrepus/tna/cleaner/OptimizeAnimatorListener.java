package nc.renaelcrepus.tna.cleaner;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

import kotlin.random.Random;

/**
 * The optimize screen's progress: each app that has been through the animation adds three to five minutes to
 * the battery time shown; after the last, the done page tells the time won, and the run is recorded.
 */
public final class OptimizeAnimatorListener implements OptimizeBottomView.OptimizeAnimationCallback {
    public final FormatTimeView timeView;
    public final int count;
    public final BatterySaverOptimizeActivity activity;

    public OptimizeAnimatorListener(FormatTimeView timeView, int count, BatterySaverOptimizeActivity activity) {
        this.timeView = timeView;
        this.count = count;
        this.activity = activity;
    }

    @Override
    public void onCycleEnd() {
        timeView.setMinute(timeView.getMinute() + 3 + Random.Default.nextInt(3));
    }

    @Override
    public void onAnimationsFinished() {
        if (activity.isFinishing()) {
            return;
        }
        LastScanTimes.setTime(System.currentTimeMillis());
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.withTitle(activity.getString(R.string.battery_saver_title));
        param.withDescription(activity.getString(R.string.battery_saver_done_desc_title));
        param.sourceId = timeView.getMinute() * 60 * 1000L;
        param.count = count;
        DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }
}
