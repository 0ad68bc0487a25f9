/*
 * A zero-argument action bound to the second board's view. When run, it opens the chat clean
 * module from that view's activity and always returns the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The second home board's chat app clean card. */
public final class WxCleanAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public WxCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        // Without an attached activity, nothing is opened.
        if (activity != null) {
            ModuleLauncher2.instance.open(activity);
        }
        return UnitValue.INSTANCE;
    }
}
