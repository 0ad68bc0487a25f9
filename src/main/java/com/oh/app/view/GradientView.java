/*
 * Paints a two-colour diagonal gradient background that switches between a green and a red
 * palette, either as a plain rectangle or as a shape with a curved lower edge, a dot bitmap and
 * two ribbon bands along the curve. onSizeChanged builds the shape paths from coordinates given as
 * fractions of the width, scales them to pixels and then rebuilds the gradient shader. onDraw
 * picks between the rectangle and the shape based on showRibbon. setMode changes the four current
 * colours either at once or through a 160 ms animation whose listener blends them, rebuilds the
 * shader and requests a redraw.
 */
package com.oh.app.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.common.R;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;

public final class GradientView extends View {
    public final Paint bitmapPaint;
    public final Paint backgroundPaint;
    public final Paint ribbonPaint1;
    public final Paint ribbonPaint2;
    public final Bitmap dotsBitmap;
    public final Path backgroundPath;
    public final Path ribbonPath1;
    public final Path ribbonPath2;
    public final ArgbEvaluator argbEvaluator;
    /**
     * Fixed palette colours resolved once in the constructor; setMode only ever chooses between
     * these red and green sets.
     */
    public final int topRedColor;
    public final int bottomRedColor;
    public final int ribbonRedColor1;
    public final int ribbonRedColor2;
    public final int topGreenColor;
    public final int bottomGreenColor;
    public final int ribbonGreenColor1;
    public final int ribbonGreenColor2;
    /**
     * Current colours: updateGradient bakes topColor and bottomColor into the shader, and onDraw
     * copies the ribbon colours into their paints on every draw, so changing these fields shows
     * nothing until updateGradient and an invalidate run.
     */
    public int topColor;
    public int bottomColor;
    public int ribbonColor1;
    public int ribbonColor2;
    /**
     * Set only from the show_ribbon attribute; stays false when no attribute set is given or the
     * attribute is absent.
     */
    public boolean showRibbon;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotsBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.main_home_background_dots);
        this.backgroundPath = new Path();
        this.ribbonPath1 = new Path();
        this.ribbonPath2 = new Path();
        this.argbEvaluator = new ArgbEvaluator();
        // Colours are resolved with PermissionChecker3.getColor against AppContext.context, not
        // against the context passed to this constructor.
        this.topRedColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_top_red);
        this.bottomRedColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_bottom_red);
        this.ribbonRedColor1 = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_ribbon_red_1);
        this.ribbonRedColor2 = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_ribbon_red_2);
        this.topGreenColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_top_green);
        this.bottomGreenColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_bottom_green);
        this.ribbonGreenColor1 = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_ribbon_green_1);
        this.ribbonGreenColor2 = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_ribbon_green_2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        this.bitmapPaint = paint;
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        // Solid starting colour; once onSizeChanged calls updateGradient, the shader set on this
        // paint governs the fill.
        paint1.setColor(this.topGreenColor);
        this.backgroundPaint = paint1;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2.setColor(this.ribbonGreenColor1);
        // Because the style is FILL_AND_STROKE, this stroke width from ConfigReader2.dp(0.5F)
        // thickens the thin ribbon band beyond its path outline.
        paint2.setStrokeWidth(ConfigReader2.dp(0.5F));
        this.ribbonPaint1 = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(this.ribbonGreenColor2);
        this.ribbonPaint2 = paint3;
        // The view starts in the green palette, the same state that setMode(false, false)
        // produces.
        this.topColor = this.topGreenColor;
        this.bottomColor = this.bottomGreenColor;
        this.ribbonColor1 = this.ribbonGreenColor1;
        this.ribbonColor2 = this.ribbonGreenColor2;
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.GradientView);
            // The current field value (false) is the default when the attribute is missing.
            this.showRibbon = array.getBoolean(R.styleable.GradientView_show_ribbon, this.showRibbon);
            array.recycle();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = (float) w;
        float height = (float) h;
        // Paths are built in coordinates relative to the view width, then scaled.
        Path path = this.backgroundPath;
        path.reset();
        // Starts at the top-right corner, runs down the right edge to 0.866 and curves across to
        // the left edge at 0.838; the top edge is added after scaling.
        path.moveTo(1.0F, 0.0F);
        path.lineTo(1.0F, 0.866F);
        path.cubicTo(0.871F, 0.934F, 0.709F, 0.98F, 0.551F, 0.98F);
        path.cubicTo(0.364F, 0.98F, 0.17F, 0.922F, 0.0F, 0.838F);
        path.lineTo(0.0F, 0.838F);
        // The upper curve of this closed band retraces the background's first curve in reverse, so
        // the band sits exactly on the shape's lower edge.
        path = this.ribbonPath1;
        path.reset();
        path.moveTo(0.0F, 0.817F);
        path.cubicTo(0.137F, 0.911F, 0.348F, 0.98F, 0.551F, 0.98F);
        path.cubicTo(0.709F, 0.98F, 0.871F, 0.934F, 1.0F, 0.866F);
        path.lineTo(1.0F, 0.87F);
        path.cubicTo(0.883F, 0.94F, 0.703F, 0.986F, 0.5F, 0.986F);
        path.cubicTo(0.297F, 0.986F, 0.117F, 0.941F, 0.0F, 0.87F);
        path.close();
        // A second band just below the first, tapering off near x 0.826 before reaching the right
        // edge.
        path = this.ribbonPath2;
        path.reset();
        path.moveTo(0.0F, 0.871F);
        path.cubicTo(0.117F, 0.941F, 0.297F, 0.987F, 0.5F, 0.987F);
        path.cubicTo(0.619F, 0.987F, 0.73F, 0.971F, 0.826F, 0.944F);
        path.cubicTo(0.722F, 0.98F, 0.594F, 1.001F, 0.456F, 1.001F);
        path.cubicTo(0.278F, 1.001F, 0.116F, 0.966F, 0.001F, 0.91F);
        path.lineTo(0.001F, 0.871F);
        path.close();
        Matrix matrix = new Matrix();
        // One uniform scale keeps the curves' proportions, so every y value becomes a multiple of
        // the width: in a 1000 px wide view, 0.866 becomes 866.
        matrix.setScale(width, width);
        // Pushes the curves toward the bottom: for a 1000x1600 view the offset is 570, so the
        // lowest curve point (0.98 × 1000 + 570 = 1550) ends 50 px above the bottom; if height is
        // less than width, the offset is negative and the shape moves up.
        matrix.postTranslate(0.0F, (height - width) * 0.95F);
        this.backgroundPath.transform(matrix);
        this.ribbonPath1.transform(matrix);
        this.ribbonPath2.transform(matrix);
        // Close the background shape along the top edge of the view.
        path = this.backgroundPath;
        // These points are added after the transform, so they are already in pixels; close then
        // runs down the right edge back to the transformed start point.
        path.lineTo(0.0F, 0.0F);
        path.lineTo(width, 0.0F);
        path.close();
        // The shader spans the view size, so it must be rebuilt whenever the size changes.
        this.updateGradient();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            if (this.showRibbon) {
                canvas.drawPath(this.backgroundPath, this.backgroundPaint);
                // The clip is saved and restored so that the dots show only inside the curved
                // shape, while the ribbons drawn afterwards are not clipped.
                canvas.save();
                canvas.clipPath(this.backgroundPath);
                // Left-aligned and bottom-aligned: in a 1600 px tall view with a 400 px bitmap,
                // the top of the bitmap is at 1200; a taller bitmap gets a negative y and is cut
                // off at the top.
                canvas.drawBitmap(this.dotsBitmap, 0.0F, (float) (this.getHeight() - this.dotsBitmap.getHeight()), this.bitmapPaint);
                canvas.restore();
                // The colours are applied at draw time because setMode and its animation update
                // only the int fields, never the ribbon paints.
                this.ribbonPaint1.setColor(this.ribbonColor1);
                canvas.drawPath(this.ribbonPath1, this.ribbonPaint1);
                this.ribbonPaint2.setColor(this.ribbonColor2);
                canvas.drawPath(this.ribbonPath2, this.ribbonPaint2);
            } else {
                // Without ribbons the paths and dot bitmap go unused, and the gradient fills the
                // whole view.
                canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.backgroundPaint);
            }

        }
    }

    /**
     * Runs diagonally from the top-right corner (topColor) to the bottom-left corner
     * (bottomColor); CLAMP repeats the end colours beyond that line, and a new shader object is
     * created on every call, including each animation frame.
     */
    public final void updateGradient() {
        this.backgroundPaint.setShader(new LinearGradient((float) this.getWidth(), 0.0F, 0.0F, (float) this.getHeight(), this.topColor, this.bottomColor, Shader.TileMode.CLAMP));
    }

    public final void setMode(boolean red, boolean animate) {
        int top = red ? this.topRedColor : this.topGreenColor;
        int bottom = red ? this.bottomRedColor : this.bottomGreenColor;
        int ribbon1 = red ? this.ribbonRedColor1 : this.ribbonGreenColor1;
        int ribbon2 = red ? this.ribbonRedColor2 : this.ribbonGreenColor2;

        // The start colours are captured from the current fields, so a mode switch begins from
        // whatever colours are showing, including mid-blend colours.
        if (animate) {
            int fromTop = this.topColor;
            int fromBottom = this.bottomColor;
            int fromRibbon1 = this.ribbonColor1;
            int fromRibbon2 = this.ribbonColor2;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(160L);
            animator.setInterpolator(new LinearInterpolator());
            // The lambda carries the captured start and target colours; the view fields change
            // only inside the listener.
            animator.addUpdateListener((animation) -> GradientView.onColorAnimationUpdate(this, fromTop, top, fromBottom, bottom, fromRibbon1, ribbon1, fromRibbon2, ribbon2, animation));
            animator.start();
        } else {
            this.topColor = top;
            this.bottomColor = bottom;
            this.ribbonColor1 = ribbon1;
            this.ribbonColor2 = ribbon2;
            this.updateGradient();
            // postInvalidate, unlike invalidate, can be called from threads other than the UI
            // thread.
            this.postInvalidate();
        }

    }

    /**
     * Each frame blends all four colours with the same fraction through ArgbEvaluator, from the
     * start colour at 0 to the target colour at 1. It then rebuilds the gradient, because the
     * shader holds fixed colours, and schedules a redraw.
     */
    public static final void onColorAnimationUpdate(GradientView view, int fromTop, int toTop, int fromBottom, int toBottom, int fromRibbon1, int toRibbon1, int fromRibbon2, int toRibbon2, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.topColor = (Integer) view.argbEvaluator.evaluate(fraction, fromTop, toTop);
        view.bottomColor = (Integer) view.argbEvaluator.evaluate(fraction, fromBottom, toBottom);
        view.ribbonColor1 = (Integer) view.argbEvaluator.evaluate(fraction, fromRibbon1, toRibbon1);
        view.ribbonColor2 = (Integer) view.argbEvaluator.evaluate(fraction, fromRibbon2, toRibbon2);
        view.updateGradient();
        view.postInvalidate();
    }
}
