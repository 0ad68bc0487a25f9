/*
 * Opens the antivirus scan screen when the home board's security card runs as a no-argument
 * function, then returns the Kotlin unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import com.oh.app.main.home.ant.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The home board's security card. */
public final class SecurityAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public SecurityAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        // With no activity nothing opens, but the unit value is still returned.
        if (activity != null) {
            // CLEAR_TOP with SINGLE_TOP reuses a scan screen already in the task and closes the
            // screens above it, instead of stacking a second one.
            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        return UnitValue.INSTANCE;
    }
}
