package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

/** Closes a screen: the confirm action of the dialogs that ask before a scan is left. */
public final class FinishAction implements ValueProvider<UnitValue> {

    public final Activity activity;

    public FinishAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        activity.finish();
        return UnitValue.INSTANCE;
    }
}
