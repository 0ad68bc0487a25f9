package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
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
        if (!activity.started) {
            return;
        }
        if (activity.cpuItems.size() == 0) {
            // nothing to cool: go straight to the done page
            Activity activity1 = this.scanActivity;
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = activity1.getString(R.string.cpu_cooler_toolbar_title);
            param.withTitle(string);
            String string1 = activity1.getString(R.string.cpu_result_desc_content);
            param.withDescription(string1);
            param.type = 2;
            DonePageUtils.INSTANCE.startDonePage(activity1, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity1.finish();
        } else {
            Activity activity1 = this.scanActivity;
            Intent intent = new Intent(activity1, CpuDetailActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            activity1.startActivity(intent);
            activity1.overridePendingTransition(R.anim.none, R.anim.none);
            activity1.finish();
            CpuCoolerSettings.setLastCoolingTime(System.currentTimeMillis());
        }
    }
}
