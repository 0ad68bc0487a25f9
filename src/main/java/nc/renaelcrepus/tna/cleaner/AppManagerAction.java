/*
 * A no-argument callback for the home board: get starts the app manager screen from the board's
 * activity, if there is one, and answers the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.appmanager.AppManagerActivity;

import com.oh.app.main.home.board.ModulesView;

import kotlin.jvm.internal.Lambda;

/** The second home board's app manager card. */
public final class AppManagerAction extends Lambda implements ValueProvider<UnitValue> {
    public final ModulesView modulesView;

    public AppManagerAction(ModulesView modulesView) {
        super(0);
        this.modulesView = modulesView;
    }

    @Override
    public Object get() {
        Activity activity = modulesView.getActivity();
        // A board not attached to an activity opens nothing.
        if (activity != null) {
            // Clear-top with single-top brings back an app manager already in the task instead of
            // stacking a second one.
            activity.startActivity(new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        return UnitValue.INSTANCE;
    }
}
