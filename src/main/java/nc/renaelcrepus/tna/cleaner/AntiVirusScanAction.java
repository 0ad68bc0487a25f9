/*
 * Zero-argument callback that opens the antivirus scan screen from the ModulesView's activity and
 * then reports an analytics event; when the view has no activity it does nothing.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.board.ModulesView;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class AntiVirusScanAction extends Lambda implements ValueProvider<Unit> {

    @Override
    public Object invoke() {
        if (view.getActivity() != null) {
            Activity activity = view.getActivity();
            Preconditions.requireNonNull(activity);
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // SINGLE_TOP with CLEAR_TOP reuses an existing scan activity in the task and closes
            // the activities above it, instead of stacking a new copy.
            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // throw null raises a NullPointerException, so the event is only reported when
            // DonePageUtils.INSTANCE is set.
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }

    public AntiVirusScanAction(ModulesView modulesView) {
        // Arity 0 for the Kotlin Lambda base, matching invoke, which takes no arguments.
        super(0);
        this.view = modulesView;
    }

    public final ModulesView view;

}
