/*
 * Draws a spinning loading indicator: a hexagonal ring in shapeColor, with two gradient wedges
 * rotating over it that show only inside the same ring. onSizeChanged renders three bitmaps at the
 * view size: the coloured ring, an ALPHA_8 mask of the same path, and the two wedges. onDraw
 * combines them each frame, rotating the wedges by rotationAngle. A repeating 1200 ms animator,
 * started through post, maps its 0 to 1 value to degrees and invalidates; detaching from the
 * window cancels it.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class LoadingView extends View {
    public final ValueAnimator animator;
    /**
     * Degrees from 0 to 360, written by updateRotation and read by onDraw.
     */
    public float rotationAngle;
    /**
     * All three bitmaps are null until the first onSizeChanged, which replaces them with new w by
     * h bitmaps.
     */
    public Bitmap shapeBitmap;
    public Bitmap maskBitmap;
    public Bitmap arcBitmap;
    public final Paint paint;
    public final PorterDuffXfermode xfermode;
    public int shapeColor;
    public int arcStartColor;
    public int arcEndColor;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // These starting colours are replaced by the shape_color, arc_start_color and
        // arc_end_color attributes when those are present.
        this.shapeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.paint = new Paint();
        // SRC_IN keeps source pixels only where the destination already has alpha, which lets the
        // mask cut the wedges to the ring.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            this.shapeColor = array.getColor(R.styleable.LoadingView_shape_color, this.shapeColor);
            this.arcStartColor = array.getColor(R.styleable.LoadingView_arc_start_color, this.arcStartColor);
            this.arcEndColor = array.getColor(R.styleable.LoadingView_arc_end_color, this.arcEndColor);
            array.recycle();
        }

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator = animator;
        this.animator.setDuration(1200L);
        StringUtils2.applyLoopSettings(this.animator);
        // Repeats until onDetachedFromWindow cancels it.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener((animation) -> updateRotation(this, animation));
        // The start is deferred to the view's message queue rather than run inside the
        // constructor.
        this.post(() -> startAnimation(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawBitmap(this.shapeBitmap, 0.0F, 0.0F, null);
            // The rotating gradient arcs are only kept where the mask is drawn.
            int saveCount = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), this.paint, Canvas.ALL_SAVE_FLAG);
            // The mask becomes the destination inside the offscreen layer.
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, null);
            canvas.save();
            canvas.rotate(this.rotationAngle, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            this.paint.setXfermode(this.xfermode);
            // With SRC_IN, wedge pixels survive only where the mask has alpha; restoreToCount then
            // composites the layer over the ring drawn above.
            canvas.drawBitmap(this.arcBitmap, 0.0F, 0.0F, this.paint);
            // The xfermode is cleared because the same paint is passed to saveLayer on the next
            // frame, where it would otherwise alter how the layer is composited.
            this.paint.setXfermode(null);
            canvas.restore();
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Hexagon outline defined in a 72x72 design space.
        Path path = new Path();
        // EVEN_ODD turns the inner hexagon added below into a hole, so the path fills a ring.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(36.312F, 6.089F);
        path.lineTo(61.63F, 20.706F);
        path.cubicTo(61.835F, 20.825F, 61.962F, 21.043F, 61.962F, 21.28F);
        path.lineTo(61.962F, 50.515F);
        path.cubicTo(61.962F, 50.752F, 61.835F, 50.97F, 61.63F, 51.089F);
        path.lineTo(36.312F, 65.706F);
        path.cubicTo(36.107F, 65.825F, 35.855F, 65.825F, 35.65F, 65.706F);
        path.lineTo(10.331F, 51.089F);
        path.cubicTo(10.126F, 50.97F, 10.0F, 50.752F, 10.0F, 50.515F);
        path.lineTo(10.0F, 21.28F);
        path.cubicTo(10.0F, 21.043F, 10.126F, 20.825F, 10.331F, 20.706F);
        path.lineTo(35.65F, 6.089F);
        path.cubicTo(35.855F, 5.97F, 36.107F, 5.97F, 36.312F, 6.089F);
        path.close();
        path.moveTo(16.0F, 24.362F);
        path.lineTo(16.0F, 47.433F);
        path.lineTo(35.981F, 58.969F);
        path.lineTo(55.962F, 47.433F);
        path.lineTo(55.962F, 24.362F);
        path.lineTo(35.981F, 12.826F);
        path.lineTo(16.0F, 24.362F);
        path.close();
        Matrix matrix = new Matrix();
        // Fits the 72-unit design into the shorter side and centres it: in a 200x100 view, scale
        // is 100/72 and halfSize is 50, so the ring spans x 50 to 150.
        float scale = Math.min(w, h) / 72.0F;
        matrix.setScale(scale, scale);
        float width = w;
        float centerX = width / 2.0F;
        float halfSize = scale * 72.0F / 2.0F;
        float height = h;
        float centerY = height / 2.0F;
        matrix.postTranslate(centerX - halfSize, centerY - halfSize);
        path.transform(matrix);
        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePaint.setStrokeWidth(this.getResources().getDisplayMetrics().density * 1.0F);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shapePaint.setColor(this.shapeColor);
        this.shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        (new Canvas(this.shapeBitmap)).drawPath(path, shapePaint);
        // An ALPHA_8 bitmap stores only alpha, so only the alpha of this colour affects the mask.
        shapePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        (new Canvas(this.maskBitmap)).drawPath(path, shapePaint);
        // Arc bounds large enough to cover the whole view while rotating.
        double heightD = h;
        // Half the diagonal, so the wedges reach every corner at any rotation: in a 300x400 view
        // the radius is 250, the insets are 100 and 50, and the bounds are (-100, -50, 400, 450).
        float radius = (float) (Math.sqrt(heightD * heightD + w * w) / 2.0F);
        float insetX = radius - centerX;
        float insetY = radius - centerY;
        RectF arcBounds = new RectF(-insetX, -insetY, width + insetX, height + insetY);
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // getWidth and getHeight already equal w and h here; the gradient runs from the top centre
        // to the right centre.
        arcPaint.setShader(new LinearGradient((float) this.getWidth() / 2.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight() / 2.0F, this.arcStartColor, this.arcEndColor, Shader.TileMode.CLAMP));
        this.arcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.arcBitmap);
        // Starts at twelve o'clock and sweeps 80 degrees clockwise; useCenter makes the arc a
        // filled wedge. The second wedge is rotated 180 degrees so it sits opposite the first.
        canvas.drawArc(arcBounds, -90.0F, 80.0F, true, arcPaint);
        canvas.save();
        canvas.rotate(180.0F, centerX, centerY);
        canvas.drawArc(arcBounds, -90.0F, 80.0F, true, arcPaint);
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    public static final void updateRotation(LoadingView view, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // For example, an animated value of 0.25 gives 90 degrees.
        view.rotationAngle = (Float) animatedValue * 360.0F;
        view.postInvalidate();
    }

    public static final void startAnimation(LoadingView view) {
        view.animator.start();
    }
}
