package nc.renaelcrepus.tna.cleaner;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A tint to lay on a drawable: its colours and blend mode, each with whether it is set. */
public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}
