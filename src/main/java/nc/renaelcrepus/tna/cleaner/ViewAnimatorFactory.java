package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Starts the property animation of a view. */
public final class ViewAnimatorFactory {

    private ViewAnimatorFactory() {
    }

    public static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    /** Keeps the attributes a view was inflated with, for the layout inspector; hands on to ViewCompat. */
    public static void recordStyleableAttributes(View view, Context context, int[] styleable, AttributeSet attrs,
            TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static ViewAnimator animate(View view) {
        return create(view);
    }
}
