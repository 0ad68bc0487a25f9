/*
 * Draws a hexagon-shaped radar scan: a set of quadrilateral blades rotates about the view centre,
 * and a hexagon mask hides everything outside the hexagon. onSizeChanged builds the mask bitmap
 * and scales the blade path to the view, so it must run before onDraw, which dereferences bitmap.
 * onDraw rotates the blades by the shared rotation field and masks them with DST_IN inside an
 * offscreen layer. The constructor's animator advances rotation on every frame, and setDanger
 * picks the spin direction and switches the blade colour between green and red, either at once or
 * with a short fade.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.ScanAnimationListener;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

/**
 * 扫描视图.
 */
public final class ScanView extends View {
    /**
     * 渲染的位图.
     */
    public Bitmap bitmap;
    /**
     * ARGB 取值程序.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public boolean running;
    /**
     * 扫描结果标识.
     */
    public boolean danger;
    /**
     * 扫描动画监听器.
     */
    public ScanListener scanListener;
    /**
     * 旋转动画.
     */
    public ValueAnimator animator;
    /**
     * 红色.
     */
    public final int redColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_fan_red);
    /**
     * 绿色.
     */
    public final int greenColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_fan_green);
    /**
     * 扇形路径.
     */
    public final Path sectorPath = new Path();
    /**
     * 遮罩 Paint.
     */
    public final Paint fillPaint = new Paint();
    /**
     * 扇形 Paint.
     */
    public final Paint sectorPaint = new Paint();
    /**
     * 扇形旋转角.
     */
    public float rotation;
    /**
     * 当前颜色.
     */
    public int currentColor = greenColor;
    /**
     * 遮罩 Xfermode.
     */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    /**
     * Constructor.
     *
     * @param context context
     * @param attrs   attrs
     */
    public ScanView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);

        sectorPaint.setAntiAlias(true);
        // currentColor starts as greenColor, which works only because greenColor is declared above
        // it; reordering the fields would leave the start colour at 0.
        sectorPaint.setColor(currentColor);
        sectorPaint.setStyle(Paint.Style.FILL);

        // The animated 0..1 value is ignored: each update frame adds a fixed 2.0004 degrees, so
        // spin speed follows the frame rate rather than the 3000 ms duration.
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(3000L);
        StringUtils2.configureAnimator(animator);
        animator.addUpdateListener(animation -> updateRotation(this, 2.0004F, animation));
        animator.addListener(new ScanAnimationListener(this));
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final Matrix baseMatrix = new Matrix();
        final float centerX = w / 2F;
        final float centerY = h / 2F;
        // Both hexagon coordinates and scale are in a 792-unit design square whose centre (396,
        // 396) matches the hexagon's centre.
        final float viewHeight = 792F;

        final Path whiteHexPath = new Path();
        whiteHexPath.moveTo(410.3F, 62.2F);
        whiteHexPath.lineTo(410F, 62F);
        whiteHexPath.cubicTo(401.2F, 57.2F, 390.4F, 57.2F, 381.7F, 62.2F);
        whiteHexPath.lineTo(114.1F, 216.6F);
        whiteHexPath.cubicTo(105.3F, 221.7F, 99.8F, 231.2F, 99.8F, 241.5F);
        whiteHexPath.lineTo(99.8F, 550.4F);
        whiteHexPath.cubicTo(99.8F, 560.7F, 105.3F, 570.2F, 114.1F, 575.3F);
        whiteHexPath.lineTo(381.6F, 729.8F);
        whiteHexPath.cubicTo(390.4F, 734.9F, 401.5F, 734.9F, 410.3F, 729.8F);
        whiteHexPath.lineTo(677.8F, 575.3F);
        whiteHexPath.cubicTo(686.6F, 570.2F, 692.1F, 560.7F, 692.1F, 550.4F);
        whiteHexPath.lineTo(692.1F, 241.5F);
        whiteHexPath.cubicTo(692.1F, 231.2F, 686.6F, 221.7F, 677.8F, 216.6F);
        whiteHexPath.lineTo(410.3F, 62.2F);
        whiteHexPath.close();

        final Matrix whiteHexMatrix = new Matrix();
        // The hexagon is fitted to 84.36% of the width and centred: for w = 792 the scale is
        // 0.8436, the half-size offset is 0.8436 * 792 / 2 ≈ 334.1, so design point (396, 396)
        // lands on the view centre.
        final float widthSizeScale = w / viewHeight * 0.84360003F;
        whiteHexMatrix.setScale(widthSizeScale, widthSizeScale);
        final float translateXY = widthSizeScale * viewHeight / 2F;
        whiteHexMatrix.postTranslate(centerX - translateXY, centerY - translateXY);
        whiteHexPath.transform(whiteHexMatrix);

        // The enlarged copy, 4.64% larger about the view centre, is the only hexagon drawn into
        // the mask; whiteHexPath itself is never drawn.
        baseMatrix.setScale(1.0464001F, 1.0464001F, centerX, centerY);
        final Path blackHexPath = new Path();
        whiteHexPath.transform(baseMatrix, blackHexPath);

        // A new bitmap is made on each size change; w and h must be positive, since createBitmap
        // rejects zero sizes. ARGB_8888 keeps the alpha channel that DST_IN reads, and the painted
        // colour does not matter, only its opaque alpha.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        new Canvas(bitmap).drawPath(blackHexPath, paint);

        // Reset is needed because onSizeChanged can run again; without it the 19 blades would be
        // appended a second time on top of the already transformed ones.
        sectorPath.reset();
        sectorPath.moveTo(296.4F, 608.5F);
        sectorPath.lineTo(398.7F, 760F);
        sectorPath.lineTo(332.3F, 738.7F);
        sectorPath.lineTo(262.4F, 609.3F);
        sectorPath.close();

        sectorPath.moveTo(194.2F, 558.1F);
        sectorPath.lineTo(226.5F, 568.4F);
        sectorPath.lineTo(273.9F, 744.9F);
        sectorPath.lineTo(218.1F, 703.2F);
        sectorPath.close();

        sectorPath.moveTo(376.5F, 622.8F);
        sectorPath.lineTo(520.7F, 735.3F);
        sectorPath.lineTo(451F, 735.5F);
        sectorPath.lineTo(344.5F, 634F);
        sectorPath.close();

        sectorPath.moveTo(456F, 611.3F);
        sectorPath.lineTo(628.9F, 670.7F);
        sectorPath.lineTo(563.1F, 693.7F);
        sectorPath.lineTo(429.4F, 632.3F);
        sectorPath.close();

        sectorPath.moveTo(146.2F, 487.6F);
        sectorPath.lineTo(173.4F, 507.9F);
        sectorPath.lineTo(160.7F, 690.2F);
        sectorPath.lineTo(121.6F, 632.6F);
        sectorPath.close();

        sectorPath.moveTo(710.3F, 574.6F);
        sectorPath.lineTo(655.5F, 617.7F);
        sectorPath.lineTo(509.1F, 603.2F);
        sectorPath.lineTo(527.4F, 574.7F);
        sectorPath.close();

        sectorPath.moveTo(123.8F, 405.4F);
        sectorPath.lineTo(142.9F, 433.4F);
        sectorPath.lineTo(71.5F, 601.6F);
        sectorPath.lineTo(53.3F, 534.5F);
        sectorPath.close();

        sectorPath.moveTo(755.9F, 457.3F);
        sectorPath.lineTo(718.2F, 515.8F);
        sectorPath.lineTo(575F, 549.8F);
        sectorPath.lineTo(583.1F, 516.8F);
        sectorPath.close();

        sectorPath.moveTo(129.3F, 320.4F);
        sectorPath.lineTo(138.2F, 353.1F);
        sectorPath.lineTo(15.9F, 488.9F);
        sectorPath.lineTo(20.5F, 419.5F);
        sectorPath.close();

        sectorPath.moveTo(761F, 331.5F);
        sectorPath.lineTo(744.4F, 399.1F);
        sectorPath.lineTo(620.1F, 477.8F);
        sectorPath.lineTo(616.9F, 444F);
        sectorPath.close();

        sectorPath.moveTo(724.9F, 210.9F);
        sectorPath.lineTo(731.2F, 280.2F);
        sectorPath.lineTo(639.3F, 395.1F);
        sectorPath.lineTo(625.4F, 364.2F);
        sectorPath.close();

        sectorPath.moveTo(162.1F, 241.8F);
        sectorPath.lineTo(159.9F, 275.6F);
        sectorPath.lineTo(0F, 364.2F);
        sectorPath.lineTo(27F, 300.1F);
        sectorPath.close();

        sectorPath.moveTo(651.6F, 108.6F);
        sectorPath.lineTo(680.1F, 172.1F);
        sectorPath.lineTo(630.7F, 310.6F);
        sectorPath.lineTo(607.4F, 285.9F);
        sectorPath.close();

        sectorPath.moveTo(218.6F, 178.1F);
        sectorPath.lineTo(205.5F, 209.3F);
        sectorPath.lineTo(25.5F, 241.1F);
        sectorPath.lineTo(71.9F, 189.2F);
        sectorPath.close();

        sectorPath.moveTo(549F, 35.7F);
        sectorPath.lineTo(596.7F, 86.4F);
        sectorPath.lineTo(595F, 233.5F);
        sectorPath.lineTo(565F, 217.7F);
        sectorPath.close();

        sectorPath.moveTo(428.3F, 0F);
        sectorPath.lineTo(489.9F, 32.5F);
        sectorPath.lineTo(536.2F, 172F);
        sectorPath.lineTo(502.7F, 166.9F);
        sectorPath.close();

        sectorPath.moveTo(150.4F, 99F);
        sectorPath.lineTo(292.7F, 136.2F);
        sectorPath.lineTo(270.2F, 161.5F);
        sectorPath.lineTo(89.6F, 133F);
        sectorPath.close();

        sectorPath.moveTo(302.5F, 5.5F);
        sectorPath.lineTo(371.4F, 16.1F);
        sectorPath.lineTo(460.6F, 133F);
        sectorPath.lineTo(427.3F, 139.1F);
        sectorPath.close();

        sectorPath.moveTo(253.9F, 39.1F);
        sectorPath.lineTo(376.4F, 120.6F);
        sectorPath.lineTo(346.9F, 137.2F);
        sectorPath.lineTo(185.4F, 51.4F);
        sectorPath.close();

        final Matrix sectorMatrix = new Matrix();
        // Blades live in a 761 x 760 design box scaled to 76.8% of the width; for w = 761 the box
        // becomes about 584.4 x 583.7 and is shifted so its centre sits on the view centre, which
        // is also the rotation pivot in onDraw.
        final float sectorSizeScale = w / 761F * 0.768F;
        sectorMatrix.setScale(sectorSizeScale, sectorSizeScale);
        sectorMatrix.postTranslate(centerX - (sectorSizeScale * 761F) / 2F, centerY - (sectorSizeScale * 760F) / 2F);
        sectorPath.transform(sectorMatrix);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        // Both extents come from getWidth, so the layer and rotation pivot assume a square view;
        // the pivot matches the centred paths only when width equals height.
        final float viewWidth = getWidth();
        final float viewHeight = getWidth();

        // The offscreen layer confines the DST_IN step to the blades, so pixels already drawn
        // beneath this view are not cut by the mask.
        int saved = canvas.saveLayer(0F, 0F, viewWidth, viewHeight, fillPaint, Canvas.ALL_SAVE_FLAG);

        // Saving here scopes the rotation to the blades; the mask bitmap must be drawn unrotated
        // after restore.
        canvas.save();
        canvas.rotate(rotation, viewWidth / 2F, viewHeight / 2F);
        sectorPaint.setColor(currentColor);
        canvas.drawPath(sectorPath, sectorPaint);
        canvas.restore();

        // DST_IN keeps the blade pixels only where the mask has alpha, so blade parts outside the
        // enlarged hexagon become transparent. The xfermode is cleared afterwards because the same
        // paint is passed to saveLayer on the next frame.
        fillPaint.setXfermode(xfermode);
        canvas.drawBitmap(bitmap, 0F, 0F, fillPaint);
        fillPaint.setXfermode(null);

        // Restoring to the saved count composites the masked layer back onto the canvas.
        canvas.restoreToCount(saved);
    }

    public static final void updateColor(final ScanView thisRef, final int colorFrom, final int colorTo, final ValueAnimator animation) {
        // The ARGB evaluator interpolates each channel separately by the animated fraction; at
        // fraction 0.5 each channel is halfway between the two colours.
        final float fraction = animation.getAnimatedFraction();
        final Object evaluate = thisRef.argbEvaluator.evaluate(fraction, colorFrom, colorTo);
        thisRef.currentColor = (Integer) evaluate;
        thisRef.invalidate();
    }

    public static final void updateRotation(final ScanView thisRef, final float angle, final ValueAnimator animation) {
        // Danger spins by +angle (clockwise on an Android canvas), otherwise by -angle. Java's %
        // keeps the sign, so rotation stays strictly between -360 and 360: 359 + 2.0004 = 361.0004
        // wraps to 1.0004, and -359 - 2.0004 wraps to -1.0004.
        thisRef.rotation = (thisRef.rotation + (thisRef.danger ? (angle) : (-angle))) % 360F;
        thisRef.invalidate();
    }

    public final void setScanListener(final ScanListener listener) {
        scanListener = listener;
    }

    public final void setDanger(final boolean danger, final boolean animate) {
        // Repeating the current state returns early, so no fade restarts and the colour is left as
        // it is.
        if (this.danger == danger) {
            return;
        }
        this.danger = danger;
        final int targetColor = danger ? redColor : greenColor;
        // Without animation the colour jumps straight to red or green and one redraw shows it.
        if (!animate) {
            currentColor = targetColor;
            invalidate();
            return;
        }
        // The fade starts from the colour now shown, so a change during an earlier fade begins
        // from the blended colour rather than from pure red or green.
        final int currentColor = this.currentColor;
        final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(160L);
        animator.addUpdateListener(it -> updateColor(this, currentColor, targetColor, it));
        animator.start();
    }

    /**
     * 扫描监听器.
     */
    public interface ScanListener {
        void onScanStart();

        void onScanEnd();
    }
}
