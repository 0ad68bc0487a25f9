/*
 * Wraps a TypedArray obtained from a Context's styled attributes and passes most getters straight
 * through. Drawable, color state list and cached-drawable lookups first resolve a resource id
 * through AppCompat or the shared DrawableTintApplier; the drawable and color state list lookups
 * fall back to the TypedArray for inline values. getFont reuses one lazily created TypedValue
 * across calls and loads through FontsCompat.Loader.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat.FontCallback;

public class TypedAttributes {
    public final Context context;
    public final TypedArray typedArray;
    /**
     * Created on the first getFont call that has a font resource id, and reused by later calls.
     */
    public TypedValue typedValue;

    public TypedAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Uses no default style; obtainWithStyle also takes defStyleAttr and defStyleRes.
     */
    public static TypedAttributes obtain(Context context, AttributeSet attrs, int[] attrsId) {
        return new TypedAttributes(context, context.obtainStyledAttributes(attrs, attrsId));
    }

    public static TypedAttributes obtainWithStyle(Context context, AttributeSet attrs, int[] attrsId, int defStyleAttr, int defStyleRes) {
        return new TypedAttributes(context, context.obtainStyledAttributes(attrs, attrsId,
                defStyleAttr, defStyleRes));
    }

    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    /**
     * Returns null when the attribute is missing or is not a resource reference, since
     * getResourceId then yields the default 0; unlike getDrawable, there is no TypedArray
     * fallback.
     */
    public Drawable getCachedDrawable(int index) {
        if (!typedArray.hasValue(index)) {
            return null;
        }
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }
        DrawableTintApplier drawableManager = DrawableTintApplier.getInstance();
        Drawable drawable;
        // the shared drawable manager is not thread-safe
        synchronized (drawableManager) {
            drawable = drawableManager.resourceManager.getDrawable(context, resId, true);
        }
        return drawable;
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    /**
     * Prefers the AppCompat-resolved list for resource references; a literal color or a null
     * AppCompat result falls through to the TypedArray's own conversion.
     */
    public ColorStateList getColorStateList(int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList cl = AppCompatResources.getColorStateList(context, resId);
                if (cl != null) {
                    return cl;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A resource reference is resolved through AppCompatResources; anything else, such as a
     * literal color value, is turned into a drawable by the TypedArray itself.
     */
    public Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public Typeface getFont(int index, int resultType, FontCallback fontCallback) {
        // A missing or literal attribute yields 0 here, and so no font.
        int resId = typedArray.getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        // Restricted contexts get null before any loading, although typedValue has already been
        // allocated by this point.
        if (context.isRestricted()) {
            return null;
        }
        return FontsCompat.Loader.loadFont(context, resId, typedValue, resultType, fontCallback, null,
                true, false);
    }
}
