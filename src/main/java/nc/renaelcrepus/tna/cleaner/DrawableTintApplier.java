package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

/** The shared drawable manager of the appcompat widgets: loads drawables and lays a {@link TintInfo} on them. */
public final class DrawableTintApplier {
    private static final DrawableTintApplier INSTANCE = new DrawableTintApplier();

    public final ResourceLoader resourceManager = new ResourceLoader();

    public static DrawableTintApplier getInstance() {
        return INSTANCE;
    }

    /** Tints the drawable with the tint's colour for the given state, or clears its tint when the tint sets nothing. */
    public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.hasTintList || tint.hasTintMode) {
            ColorStateList tintList = tint.hasTintList ? tint.tintList : null;
            PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(tintList == null || mode == null ? null
                    : AppCompatDrawableManager.getPorterDuffColorFilter(tintList.getColorForState(state, Color.TRANSPARENT), mode));
        } else {
            drawable.clearColorFilter();
        }
        drawable.invalidateSelf();
    }

    /** Loads drawables through appcompat, which knows its own tinted and vector drawables. */
    public static final class ResourceLoader {
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            return AppCompatDrawableManager.get().getDrawable(context, resId);
        }
    }
}
