package nc.renaelcrepus.tna.cleaner;

import android.widget.FrameLayout;

/** The page of the home screen's calendar tab. Nothing in the app says what it holds, so it is empty. */
public final class CleanView extends FrameLayout {

    public CleanView(BaseDialogActivity activity) {
        super(activity);
    }
}
