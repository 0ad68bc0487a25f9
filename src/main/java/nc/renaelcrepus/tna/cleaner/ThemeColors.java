/*
 * Resolves colors for one theme attribute at a time. resolveColorStateList and resolveColor read
 * the attribute through the shared one-element array, and resolveDisabledColor builds on both to
 * give a color for the disabled state. checkAppCompatTheme looks for the AppCompat windowActionBar
 * attribute in the theme. Every TypedArray obtained here is recycled in a finally block, even when
 * a return or exception leaves the try.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public class ThemeColors {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE = {};
    /**
     * One-element attribute array reused by both resolvers; each call writes its attr into slot 0
     * just before obtainStyledAttributes reads it.
     */
    public static final int[] singleAttrBuffer = {0};

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        singleAttrBuffer[0] = attr;
        TypedArray tintTypedArray = context.obtainStyledAttributes(null, singleAttrBuffer);
        try {
            // A resource reference is resolved through AppCompatResources first; the TypedArray's
            // own reading is the fallback when the reference is 0, as for a literal color, or when
            // that lookup gives null.
            if (tintTypedArray.hasValue(0)) {
                int androidResId = tintTypedArray.getResourceId(0, 0);
                if (androidResId != 0) {
                    ColorStateList colorStateList = AppCompatResources.getColorStateList(context, androidResId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            return tintTypedArray.getColorStateList(0);
        } finally {
            tintTypedArray.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int attr) {
        ColorStateList colorStateList = resolveColorStateList(context, attr);

        // A stateful list already defines a disabled color, and its default color is used when no
        // state matches.
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(STATE_DISABLED, colorStateList.getDefaultColor());
        } else {
            TypedValue tv = typedValueCache.get();
            if (tv == null) {
                tv = new TypedValue();
                typedValueCache.set(tv);
            }

            // Otherwise the theme's disabledAlpha scales the base color's alpha: base alpha 255
            // with disabledAlpha 0.5 gives round(127.5) = 128.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            float disabledAlpha = tv.getFloat();
            int baseColor = resolveColor(context, attr);
            return ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
        }
    }

    public static int resolveColor(Context context, int attr) {
        singleAttrBuffer[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrBuffer);
        try {
            // Gives 0, fully transparent, when the attribute has no value.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                // The message is built but never reported.
                String message = "View " + String.valueOf(view.getClass())
                        + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).";
            }
        } finally {
            a.recycle();
        }
    }
}
