/*
 * Interface for an object that holds a Drawable that can be read and replaced.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {

    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
