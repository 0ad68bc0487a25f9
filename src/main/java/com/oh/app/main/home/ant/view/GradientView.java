/*
 * Fills the view with a vertical gradient: solid topColor over the top 60% of the height, a blend
 * to bottomColor up to 75%, then solid bottomColor. The shader is rebuilt on every size change and
 * every color step, and onDraw fills the view's rectangle with the paint that holds it;
 * updateColor is the per-frame animation hook.
 */
package com.oh.app.main.home.ant.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class GradientView extends View {

    /**
     * Both colors are read from resources at construction; getContext() works here because field
     * initializers run after the View super constructor.
     */
    public int topColor = PermissionChecker3.getColor(getContext(), R.color.session_1_bg_color);
    public int bottomColor = PermissionChecker3.getColor(getContext(), R.color.ant_main_home_fragment_bg);

    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public final Paint paint = new Paint();
    public final Path path = new Path();

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterIsNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        path.reset();
        path.lineTo(0, 0);
        path.lineTo(width, 0);
        path.close();

        // The gradient ends at getHeight(), so it has to be rebuilt once the real height is known.
        updateShader();
    }

    // Moves the top color towards the given color by the animator's progress.
    public static final void updateColor(GradientView view, int color, ValueAnimator animation) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Blends from the current topColor, which each call overwrites, so each frame starts from
        // the color the last one reached; at fraction 0.5 the result lies halfway between that
        // color and the target.
        float animatedFraction = animation.getAnimatedFraction();
        Object evaluate = view.argbEvaluator.evaluate(animatedFraction, view.topColor, color);
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.topColor = ((Integer) evaluate).intValue();
            view.updateShader();
            // postInvalidate, unlike invalidate, may be called from a non-UI thread.
            view.postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
        }
    }

    public final void updateShader() {
        // With height 1000 the stops fall at y=0, 600, 750 and 1000: topColor down to 600, a blend
        // to 750, bottomColor to the end; CLAMP repeats the edge colors outside that range.
        this.paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), new int[]{this.topColor, this.topColor, this.bottomColor, this.bottomColor}, new float[]{0.0f, 0.6f, 0.75f, 1.0f}, Shader.TileMode.CLAMP));
    }
}
