package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewParent;

/** Finds the colour chooser's {@link ColorModel}: the nearest parent of a view that is one. */
public final class ColorModelFinder {

    private ColorModelFinder() {
    }

    public static ColorModel read(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ColorModel)) {
            parent = parent.getParent();
        }
        return (ColorModel) parent;
    }
}
