/*
 * Click action for the CPU cooler card, run through get(). If cooling ran recently, it opens the
 * done page with the toolbar title and a result description. Otherwise it opens the scan screen
 * when the device is overheated or has no recorded cooling, and the detail screen in every other
 * case. An analytics event is reported whenever an activity is available. The unit value is
 * returned either way.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

import kotlin.jvm.internal.Lambda;

/**
 * To handle cpu cooler card.
 */
public final class CpuCoolerCardAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    @Override
    public Object get() {
        if (modulesView.getActivity() != null) {
            Activity activity = modulesView.getActivity();
            if (CpuCoolerSettings.isCooledRecently()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = activity.getString(R.string.cpu_cooler_toolbar_title);
                String desc = ParamHelpers.applyTitle(new byte[]{}, new byte[]{}, title, param, title, activity, R.string.cpu_result_desc_content);
                ParamHelpers.applyContent(new byte[]{}, new byte[]{}, desc, param, desc);
                DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent;
                // A cooled count of zero or less forces a scan, so the detail screen opens only
                // after at least one cooling and without overheating.
                if (CpuCoolerSettings.isOverheated() || CpuCoolerSettings.getCooledCount() <= 0) {
                    intent = new Intent(activity, CpuScanActivity.class);
                } else {
                    intent = new Intent(activity, CpuDetailActivity.class);
                }
                // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target screen
                // instead of stacking another one.
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return UnitValue.INSTANCE;
    }

    public CpuCoolerCardAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }
}
