/*
 * Handles a tap on the battery saver module of a ModulesView, and does nothing unless the view has
 * a host activity. A new scan screen opens only when the last scan is at least two minutes old.
 * Otherwise it opens a done page built from the battery saver title and description strings.
 * Either way an analytics event is reported, and get returns Unit as a no-argument lambda.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class BatterySaverClickAction extends Lambda implements ValueProvider<Unit> {

    public final ModulesView modulesView;


    @Override
    public Object get() {
        if (this.modulesView.getActivity() != null) {
            Activity it = this.modulesView.getActivity();
            Preconditions.checkNotNull(it);
            Preconditions.requireNonNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Scan again only when the last scan is at least two minutes old
            if (System.currentTimeMillis() - LastScanTimes.getTime() >= 120000) {

                // CLEAR_TOP together with SINGLE_TOP reuses a scan activity already in the task
                // and removes the activities above it, instead of stacking a second copy.
                it.startActivity(new Intent(it, BatterySaverScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {

                DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                String title = it.getString(R.string.battery_saver_title);
                // The string that applyTitle returns becomes the content passed to applyContent on
                // the next line.
                String description = ParamHelpers.applyTitle(new byte[]{}, new byte[]{}, title, doneParam, title, it,
                        R.string.battery_saver_done_desc_title);
                ParamHelpers.applyContent(new byte[]{}, new byte[]{}, description, doneParam, description);

                DonePageUtils.INSTANCE.startPreActivity(it, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public BatterySaverClickAction(ModulesView modulesView) {
        // An arity of 0 matches get, which takes no arguments.
        super(0);

        this.modulesView = modulesView;
    }
}
