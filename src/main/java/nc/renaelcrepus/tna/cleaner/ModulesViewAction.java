/*
 * Runs a no-argument action for a ModulesView: if the view has an activity, it opens phone boost
 * through ModuleLauncher and reports an event; it returns UnitValue.INSTANCE either way.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/**
 * Action for a modules view that launches a module from the view's activity and reports an event.
 */
public final class ModulesViewAction extends Lambda implements ValueProvider<UnitValue> {

    public final ModulesView view;

    public ModulesViewAction(ModulesView view) {
        // Arity zero matches get(), which takes no arguments.
        super(0);
        this.view = view;
    }

    @Override
    public final UnitValue get() {
        if (this.view.getActivity() != null) {
            ModuleLauncher moduleLauncher = ModuleLauncher.instance;
            Activity activity = this.view.getActivity();
            Preconditions.checkNotNull(activity);
            moduleLauncher.openPhoneBoost(activity);
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return UnitValue.INSTANCE;
    }
}
