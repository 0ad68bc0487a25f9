/*
 * Runs as a no-argument function that opens the space clean module from the activity hosting the
 * board's modules view, then returns the Unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The second home board's space clean card. */
public final class OpenSpaceCleanAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public OpenSpaceCleanAction(ModulesView modulesView) {
        // An arity of zero, as the function takes no arguments.
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        if (activity != null) {
            ModuleLauncher.instance.openSpaceClean(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return UnitValue.INSTANCE;
    }
}
