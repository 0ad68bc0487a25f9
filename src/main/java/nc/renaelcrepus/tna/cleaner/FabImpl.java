/*
 * Shared base for a floating action button's shadow, padding and show/hide animation. Subclasses
 * supply elevation handling, shadow size and padding policy through the abstract methods. The
 * constructor maps each drawable state set to a 100 ms animator whose listener records a start
 * elevation and a per-state target. updatePadding turns getPadding's shadow insets into button
 * padding. createShowHideAnimator combines alpha, scale and icon-matrix animators timed by a
 * MotionSpec. The visibility queries read visibilityState together with the view's own visibility.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public abstract class FabImpl {
    public static final int[] PRESSED_ENABLED_STATE = {
            android.R.attr.state_pressed, android.R.attr.state_enabled
    };
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE = {
            android.R.attr.state_hovered, android.R.attr.state_focused,
            android.R.attr.state_enabled
    };
    public static final int[] FOCUSED_ENABLED_STATE = {
            android.R.attr.state_focused, android.R.attr.state_enabled
    };
    public static final int[] HOVERED_ENABLED_STATE = {
            android.R.attr.state_hovered, android.R.attr.state_enabled
    };
    public static final int[] ENABLED_STATE = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE = new int[0];
    public static final TimeInterpolator INTERPOLATOR = AnimUtils.EASE_OUT;
    /**
     * Resting elevation; the pressed and focused shadow states add their translation to it to get
     * their targets.
     */
    public float elevation;
    public float focusedTranslation;
    public ShadowDelegate drawableWrapper;
    public ShapeModel shapeModel;
    public Animator currentAnimator;
    public MotionSpec showAnimator;
    public MotionSpec hideAnimator;
    public MotionSpec pressedAnimator;
    public MotionSpec rotationAnimator;
    /**
     * Added to the shadow size in getPadding and to elevation for the pressed state.
     */
    public float pressedTranslation; 
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Built in the constructor with one animator per state set, from pressed down to the empty
     * state.
     */
    public final StateAnimatorMap stateListAnimator;
    public float rotation;
    public final ShadowViewHost shadowDelegate;
    public final FloatingActionButton fab;
    public boolean shadowEnabled = true;
    public float imageScale = 1.0F;
    /**
     * Read by isOrWillBeShown and isOrWillBeHidden together with the view's visibility; only the
     * values 1 and 2 are tested there.
     */
    public int visibilityState = 0;
    public boolean compatPadding;
    public final Rect shadowPadding = new Rect();
    public final RectF tmpRectF = new RectF();
    public final RectF tmpBoundsF = new RectF();
    /**
     * Shared by setImageScale and createShowHideAnimator, and both reset it to identity before
     * use.
     */
    public final Matrix imageMatrix = new Matrix();
    public ArrayList<Animator.AnimatorListener> showListeners;
    public ArrayList<Animator.AnimatorListener> hideListeners;
    public ArrayList<ShadowCallback> shadowListeners;

    public abstract void setElevations(float elevation, float pressedTranslationZ,
                                       float focusedTranslationZ);

    /**
     * Fills shadowPadding via getPadding, optionally wraps those insets in an InsetDrawable for
     * the host, then sets the button padding to its base value plus each inset; a base of 10 and a
     * left inset of 6 give a left padding of 16.
     */
    public final void updatePadding() {
        Rect rect = shadowPadding;
        getPadding(rect);
        FontProvider.FontRequestLoader.checkNotNull(
                null,
                "Didn't initialize content background");
        // Only subclasses that ask for it get the inset drawable; the view padding below is
        // applied either way.
        if (shouldAddPadding()) {
            InsetDrawable insetDrawable = new InsetDrawable(null, rect.left, rect.top, rect.right, rect.bottom);
            FloatingActionButton.Ꮆ(((FloatingActionButton.b) shadowDelegate).this$0, insetDrawable);
        }
        FloatingActionButton button = ((FloatingActionButton.b) shadowDelegate).this$0;
        button.ᮞ.set(rect.left, rect.top, rect.right, rect.bottom);
        int i = button.㧺;
        button.setPadding(i + rect.left, i + rect.top, i + rect.right, i + rect.bottom);
    }

    /**
     * Stores the scale, then applies the shared matrix, reset to identity, to the button's image.
     */
    public final void setImageScale(float scale) {
        {
            imageScale = scale;
            Matrix matrix = imageMatrix;
            matrix.reset();
            fab.getDrawable();
            fab.setImageMatrix(matrix);
        }
    }

    /**
     * Plays alpha, X scale, Y scale and icon-matrix animators together; opacity and scale are end
     * values, and each animator takes its timing from the spec entry named opacity, scale or
     * iconScale.
     */
    public final AnimatorSet createShowHideAnimator(MotionSpec spec, float opacity, float scale,
                                                    float iconScale) {
        ArrayList<Animator> animList = new ArrayList<>();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fab, View.ALPHA, opacity);
        spec.getTiming("opacity").apply(alphaAnim);
        animList.add(alphaAnim);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(fab, View.SCALE_X, scale);
        spec.getTiming("scale").apply(scaleAnimX);
        // Only on API level 26 do both scale animators use a ScaleEvaluator bound to this instance
        // instead of default float evaluation.
        if (Build.VERSION.SDK_INT == 26) {
            scaleAnimX.setEvaluator(new ScaleEvaluator(this));
        }
        animList.add(scaleAnimX);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, scale);
        spec.getTiming("scale").apply(scaleAnimY);
        if (Build.VERSION.SDK_INT == 26) {
            scaleAnimY.setEvaluator(new ScaleEvaluator(this));
        }
        animList.add(scaleAnimY);
        // Reset so the copy passed below is an identity matrix; given one value, ObjectAnimator
        // treats it as the end and reads the start through the property.
        imageMatrix.reset();
        fab.getDrawable();
        ObjectAnimator iconScaleAnim =
                ObjectAnimator.ofObject(
                        fab,
                        new MatrixProperty(),
                        new MatrixEvaluator() {
                            @Override
                            public Object evaluate(float fraction, Object startValue, Object endValue) {
                                Matrix start = (Matrix) startValue;
                                Matrix end = (Matrix) endValue;
                                // Each evaluation also stores the current fraction in imageScale,
                                // so that field follows the animation's progress.
                                FabImpl.this.imageScale = fraction;
                                start.getValues(startValues);
                                end.getValues(endValues);
                                // Linear blend of all nine entries: a start entry of 1 and an end
                                // entry of 2 at fraction 0.25 give 1.25.
                                for (int i = 0; i < 9; ++i) {
                                    float diff = endValues[i] - startValues[i];
                                    endValues[i] = startValues[i] + fraction * diff;
                                }
                                resultMatrix.setValues(endValues);
                                return resultMatrix;
                            }
                        },
                        new Matrix(imageMatrix));
        spec.getTiming("iconScale").apply(iconScaleAnim);
        animList.add(iconScaleAnim);
        AnimatorSet set = new AnimatorSet();
        AnimatorSetHelper.playTogether(set, animList);
        return set;
    }

    /**
     * A visible view counts as shown unless visibilityState is 2; a view that is not visible
     * counts only when visibilityState is 1.
     */
    public boolean isOrWillBeShown() {
        if (
                fab.getVisibility() == View.VISIBLE) { return visibilityState != 2;} else
        {
            return visibilityState == 1;
        }
    }

    /**
     * Mirror of isOrWillBeShown: a view that is not visible counts unless the state is 1, and a
     * visible view counts only when the state is 2.
     */
    public boolean isOrWillBeHidden() {
        if (
                fab.getVisibility() != View.VISIBLE) { return visibilityState != 1;} else
        {
            return visibilityState == 2;
        }
    }

    public FabImpl(FloatingActionButton fab, ShadowViewHost shadowDelegate) {
        this.fab = fab;
        this.shadowDelegate = shadowDelegate;
        stateListAnimator = new StateAnimatorMap();
        // Entries run from pressed, through the hover and focus combinations (which all reuse the
        // focused target), to enabled and finally the empty state set.
        stateListAnimator.addState(PRESSED_ENABLED_STATE, createAnimator(new PressedShadowState()));
        stateListAnimator.addState(
                HOVERED_FOCUSED_ENABLED_STATE, createAnimator(new FocusedShadowState()));
        stateListAnimator.addState(FOCUSED_ENABLED_STATE, createAnimator(new FocusedShadowState()));
        stateListAnimator.addState(HOVERED_ENABLED_STATE, createAnimator(new FocusedShadowState()));
        stateListAnimator.addState(ENABLED_STATE, createAnimator(new EnabledShadowState()));
        stateListAnimator.addState(EMPTY_STATE, createAnimator(new ZeroShadowState()));
        rotation = fab.getRotation();
    }

    /**
     * Each state animator runs 100 ms from 0 to 1 with the ease-out interpolator; the listener is
     * registered for both lifecycle and per-frame callbacks so it can reset and sample its values.
     */
    public final ValueAnimator createAnimator(ShadowAnimListener listener) {
        ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(INTERPOLATOR);
        animator.setDuration(100L);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setFloatValues(0, 1);
        return animator;
    }

    public abstract boolean shouldAddPadding();

    public abstract void onCompatShadowChanged();

    public abstract void updateShadowState();

    /**
     * False in the layout editor even when the helper reports the view as laid out.
     */
    public final boolean isLaidOut() {
        return ViewAnimatorFactory.isLaidOut(fab) && !fab.isInEditMode();
    }

    public abstract float getShadowSize();

    public abstract void onShadowChanged();

    public abstract void onDrawableStateChanged(int[] state);

    public abstract void setBackgroundTintList(ColorStateList tint);

    /**
     * True whenever compatPadding is off; when it is on, the size dimension must be non-negative.
     */
    public final boolean canDrawShadow() {
        return !compatPadding || fab.getSizeDimension() >= 0;
    }

    /**
     * Calls each registered callback in list order; a null list does nothing, and notifyHidden
     * works the same way.
     */
    public void notifyShown() {
        if (shadowListeners != null) {
            for (ShadowCallback callback : shadowListeners) {
                callback.onShadowShown();
            }
        }
    }

    public void notifyHidden() {
        if (shadowListeners != null) {
            for (ShadowCallback callback : shadowListeners) {
                callback.onShadowHidden();
            }
        }
    }

    /**
     * Horizontal insets use the ceiling of the shadow radius and vertical ones the ceiling of 1.5
     * times it, never below the compat value. With compatPadding off and shadows on, a shadow size
     * of 4.2 plus pressedTranslation 1.0 gives radius 5.2, so left and right are 6 and top and
     * bottom are ceil(7.8) = 8.
     */
    public void getPadding(Rect rect) {
        int padding = compatPadding ? (0 - fab.getSizeDimension()) / 2 : 0;
        float radius = shadowEnabled ? getShadowSize() + pressedTranslation : 0;
        int hPadding = Math.max(padding, (int) Math.ceil(radius));
        int vPadding = Math.max(padding, (int) Math.ceil(radius * 1.5F));
        rect.set(hPadding, vPadding, hPadding, vPadding);
    }

    public abstract boolean requirePreDrawListener();

    public interface ShadowCallback {
        void onShadowShown();

        void onShadowHidden();
    }

    public interface ShadowMarker {
    }

    /**
     * Target is elevation plus pressedTranslation, for example 6 + 2 = 8.
     */
    public class PressedShadowState extends ShadowAnimListener {
        @Override
        public float getTargetElevation() {
            return elevation + pressedTranslation;
        }
    }

    public class FocusedShadowState extends ShadowAnimListener {


        @Override
        public float getTargetElevation() {
            return elevation + focusedTranslation;
        }
    }

    public class EnabledShadowState extends ShadowAnimListener {
        @Override
        public float getTargetElevation() {
            return elevation;
        }
    }

    /**
     * Used for the empty state set, so the target there is zero elevation.
     */
    public class ZeroShadowState extends ShadowAnimListener {
        @Override
        public float getTargetElevation() {
            return 0;
        }
    }

    /**
     * Base for the per-state listeners. On the first update of each run it records a start
     * elevation and its target. onAnimationEnd clears the flag so the next run records both again.
     */
    public abstract class ShadowAnimListener extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {
        public boolean initialized;
        public float startElevation;
        public float startShadowSize;
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!initialized) {
                // Falls back to 0 when no drawableWrapper is set.
                startElevation =
                        drawableWrapper == null ? 0 : drawableWrapper.shadowDrawable.scale;
                startShadowSize = getTargetElevation();
                initialized = true;
            }
            animation.getAnimatedFraction();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            initialized = false;
        }

        
        public abstract float getTargetElevation();
    }
}
