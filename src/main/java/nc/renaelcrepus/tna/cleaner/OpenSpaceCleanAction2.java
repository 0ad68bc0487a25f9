/*
 * Zero-argument action that opens SpaceCleanActivity and reports an event when the modules view
 * has an activity; otherwise it only returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import kotlin.jvm.internal.Lambda;

public final class OpenSpaceCleanAction2 extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    @Override
    public Object get2() {
        if (modulesView.getActivity() != null) {
            Activity activity = modulesView.getActivity();
            Preconditions.assertNotNull(activity);
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, SpaceCleanActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing SpaceCleanActivity in the task, closing
            // activities above it and delivering this intent to it instead of stacking a new
            // instance.
            intent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Preconditions.checkResultNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
            // If DonePageUtils.INSTANCE is null, this throws a NullPointerException after the
            // activity has started and before the event is reported.
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return UnitValue.INSTANCE;
    }

    public OpenSpaceCleanAction2(ModulesView view) {
        super(0);
        this.modulesView = view;
    }
}
