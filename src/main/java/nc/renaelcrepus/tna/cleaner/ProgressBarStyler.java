/*
 * Rebuilds a ProgressBar's styled indeterminate and progress drawables so their bitmap layers draw
 * as rounded, tiled shapes. applyStyle reads both drawables from the style attributes, converts
 * them with toRoundedDrawable and sets them on the bar. toRoundedDrawable goes through wrapper and
 * layer drawables recursively, turns each BitmapDrawable into a rounded ShapeDrawable, and wraps
 * that in a ClipDrawable when its flag is true.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarStyler {
    /**
     * The order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
     * progress drawable.
     */
    public static final int[] ATTRS = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };
    /**
     * This field holds the first bitmap met during conversion; later bitmaps never replace it.
     */
    public Bitmap firstBitmap;
    public final ProgressBar progressBar;

    public ProgressBarStyler(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final Drawable toRoundedDrawable(Drawable drawable, boolean isIndeterminate) {
        // A wrapper is changed in place and the same object reaches the final return, unlike the
        // layer case, which returns a new drawable.
        if (drawable instanceof DrawableHolder) {
            DrawableHolder drawableHolder = (DrawableHolder) drawable;
            Drawable innerDrawable = drawableHolder.getDrawable();
            if (innerDrawable != null) {
                drawableHolder.setDrawable(toRoundedDrawable(innerDrawable, isIndeterminate));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only the progress and secondaryProgress layers get the clipping flag, so other
                // layers, such as the background, stay full width at any level.
                drawableArr[i] = toRoundedDrawable(layerDrawable.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable roundedLayers = new LayerDrawable(drawableArr);
            // The layer ids are copied to the new LayerDrawable so ProgressBar can still find its
            // progress layers by id.
            for (int i = 0; i < numberOfLayers; i++) {
                roundedLayers.setId(i, layerDrawable.getId(i));
            }
            return roundedLayers;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (firstBitmap == null) {
                firstBitmap = bitmap;
            }
            // The eight radii give an x and y radius of 5 for each of the four corners. The shader
            // repeats the bitmap horizontally and stretches its edge pixels vertically.
            ShapeDrawable shapeDrawable = new ShapeDrawable(
                    new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f},
                            null, null));
            shapeDrawable.getPaint().setShader(
                    new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // A ClipDrawable shows a share of its width set by its level, from 0 to 10000, so
            // level 5000 draws the left half.
            return !isIndeterminate ? shapeDrawable : new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        return drawable;
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        TypedAttributes obtainWithStyle = TypedAttributes.obtainWithStyle(this.progressBar.getContext(), attrs, ATTRS, defStyleAttr, 0);
        Drawable cachedDrawable = obtainWithStyle.getCachedDrawable(0);
        if (cachedDrawable != null) {
            if (cachedDrawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) cachedDrawable;
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                AnimationDrawable animationDrawable2 = new AnimationDrawable();
                animationDrawable2.setOneShot(animationDrawable.isOneShot());
                for (int i = 0; i < numberOfFrames; i++) {
                    Drawable roundedDrawable = toRoundedDrawable(animationDrawable.getFrame(i), true);
                    // Level 10000 is full for a ClipDrawable, so each indeterminate frame is drawn
                    // whole instead of clipped to nothing at level 0.
                    roundedDrawable.setLevel(10000);
                    animationDrawable2.addFrame(roundedDrawable, animationDrawable.getDuration(i));
                }
                animationDrawable2.setLevel(10000);
                cachedDrawable = animationDrawable2;
            }
            // An indeterminate drawable that is not an AnimationDrawable is set as it was read,
            // without rounding.
            this.progressBar.setIndeterminateDrawable(cachedDrawable);
        }
        Drawable cachedDrawable2 = obtainWithStyle.getCachedDrawable(1);
        if (cachedDrawable2 != null) {
            // The top-level flag is false, but progress layers inside a LayerDrawable are still
            // clipped through the id check.
            this.progressBar.setProgressDrawable(toRoundedDrawable(cachedDrawable2, false));
        }
        // The TypedAttributes array is recycled last, after both drawables have been read from it.
        obtainWithStyle.typedArray.recycle();
    }
}
