/*
 * Decides where the CPU scan screen goes once its animation ends. If the activity is not marked
 * started, nothing happens. With no CPU items it opens the done page with the cooler title and
 * result text; otherwise it opens the detail screen with no transition animation and saves the
 * cooling time. The scan activity finishes in both branches.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuScanAnimationListener extends AnimatorListenerAdapter {
    public final CpuScanActivity scanActivity;

    public CpuScanAnimationListener(CpuScanActivity cpuScanActivity) {
        this.scanActivity = cpuScanActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        CpuScanActivity activity = this.scanActivity;
        // Without the started flag the listener does nothing, and the activity stays open.
        if (!activity.started) {
            return;
        }
        if (activity.cpuItems.size() == 0) {
            // nothing to cool: go straight to the done page
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.cpu_cooler_toolbar_title);
            param.withTitle(title);
            String description = activity.getString(R.string.cpu_result_desc_content);
            param.withDescription(description);
            param.type = 2;
            DonePageUtils.INSTANCE.startDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
        } else {
            Intent intent = new Intent(activity, CpuDetailActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.none, R.anim.none);
            activity.finish();
            // The last cooling time is saved only on the detail path, not when the scan found
            // nothing.
            CpuCoolerSettings.setLastCoolingTime(System.currentTimeMillis());
        }
    }
}
