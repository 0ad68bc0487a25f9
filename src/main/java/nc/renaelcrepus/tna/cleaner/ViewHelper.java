package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** A helper bound to one view. */
public class ViewHelper {
    public final View target;

    public ViewHelper(View target) {
        this.target = target;
    }
}
