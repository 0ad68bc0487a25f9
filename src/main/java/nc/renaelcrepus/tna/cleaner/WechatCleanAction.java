/*
 * A zero-argument action bound to one board view. When run, it opens the chat clean module from
 * that view's activity and always returns the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.main.home.ant.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The home board's chat app clean card. */
public final class WechatCleanAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public WechatCleanAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        // With no activity attached, nothing opens.
        if (activity != null) {
            ModuleLauncher2.instance.open(activity);
        }
        return UnitValue.INSTANCE;
    }
}
