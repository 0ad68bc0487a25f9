/*
 * Handles a tap on the board's boost card. It opens the phone boost screen from the board's
 * activity, and does nothing when the board has no activity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The home board's phone boost card. */
public final class BoostAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public BoostAction(ModulesView modulesView) {
        // Arity 0, because the action takes no arguments.
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        if (activity != null) {
            ModuleLauncher.instance.openPhoneBoost(activity);
        }
        return UnitValue.INSTANCE;
    }
}
