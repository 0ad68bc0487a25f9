package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A constraint helper that passes its own visibility and elevation on to the views it references. */
public abstract class ConstraintHelperBase extends ConstraintHelper {

    public ConstraintHelperBase(Context context) {
        super(context);
    }

    /** Gives each referenced view in the parent ConstraintLayout this helper's visibility, and raises it by this helper's elevation. */
    public void refreshState() {
        ViewParent parent = getParent();
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }
        ConstraintLayout container = (ConstraintLayout) parent;
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < mCount; i++) {
            View view = container.getViewById(mIds[i]);
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }
}
