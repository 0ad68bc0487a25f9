/*
 * Lets a view take a tint list and a PorterDuff blend mode for its compound drawables.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintAware {

    void setSupportCompoundDrawablesTintList(ColorStateList tintList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);

}
