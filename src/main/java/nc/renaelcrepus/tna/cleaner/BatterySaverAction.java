/*
 * A no-argument callback for the home board: get opens the battery saver from the board's activity
 * and answers the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The second home board's battery saver card. */
public final class BatterySaverAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public BatterySaverAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        // A board without an attached activity opens nothing.
        if (activity != null) {
            ModuleLauncher.instance.openBatterySaver(activity);
        }
        return UnitValue.INSTANCE;
    }
}
