/*
 * Draws a circular scan control: a stroked ring, an animated arc just outside it and a shade
 * bitmap on top, all centred at half the view width on both axes. onLayout derives the ring radius
 * and the arc and bitmap bounds from the width, and onDraw only reads those values together with
 * the two angles. Two ValueAnimators sweep startAngle and endAngle from -90 to 270 degrees over
 * 1000 ms, the end one 150 ms behind. Their update callbacks store the angle and invalidate. The
 * constructor starts startAnimator at once, and each animator also gets its own listener object
 * built from this view.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.ScanAnimatorListener2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScanAnimatorListener;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ScanView extends View {

    /**
     * Canvas angles in degrees, where -90 points straight up; both start there, so the arc's sweep
     * is 0 before the animators move them.
     */
    public float startAngle = -90;
    public float endAngle = -90;
    public Paint ringPaint = new Paint();

    public Paint arcPaint = new Paint();

    public ValueAnimator startAnimator;

    public ValueAnimator endAnimator;

    public Paint fillPaint = new Paint();

    /**
     * When true, the arc is drawn even if startAnimator is not running; nothing in this class sets
     * it.
     */
    public boolean scanning;

    /**
     * Shade image decoded from resources in the constructor and stretched into bitmapBounds on
     * every draw.
     */
    public Bitmap shadeBitmap;

    /**
     * Receiver for scan start and finish, set through setScanListener; this class only stores it.
     */
    public ScanView.ScanListener listener;

    public RectF arcBounds = new RectF();

    public Paint bitmapPaint = new Paint();

    public RectF bitmapBounds = new RectF();

    /**
     * Ring radius set in onLayout; it is 0 until the first layout pass.
     */
    public float radius;

    /**
     * Callbacks for the beginning and the end of a scan.
     */
    public static interface ScanListener {

        public void onScanStarted();


        public void onScanFinished();
    }


    public ScanView(Context context, AttributeSet attrs) {

        super(context, attrs);

        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));



        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring and the arc share an 80 px stroke, which lies half inside and half outside each
        // path.
        ringPaint.setStrokeWidth(80);
        ringPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(80);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The range -90 to 270 is one full clockwise turn that starts and ends at the top.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(-90f, 270f);
        Preconditions.checkNotNull(newAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));



        startAnimator = newAnimator;



        startAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        {
            ValueAnimator animator = startAnimator;
            if (animator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            animator.addUpdateListener(animation -> updateStartAngle(this, animation));

            animator = startAnimator;
            if (animator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // This listener goes on startAnimator only; endAnimator gets a separate listener
            // below.
            animator.addListener(new ScanAnimatorListener(this));

            animator = startAnimator;
            if (animator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            animator.setDuration(1000L);
        }

        newAnimator = ValueAnimator.ofFloat(-90f, 270f);
        Preconditions.checkNotNull(newAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));



        endAnimator = newAnimator;



        endAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        ValueAnimator animator = endAnimator;
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        animator.setDuration(1000L);


        animator = endAnimator;
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // endAnimator lags by 150 ms, so endAngle trails startAngle and the arc between them has a
        // non-zero span during the sweep.
        animator.setStartDelay(150L);


        animator = endAnimator;
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }


        animator.addUpdateListener(animation -> updateEndAngle(this, animation));

        animator = endAnimator;
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        animator.addListener(new ScanAnimatorListener2(this));

        animator = startAnimator;
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        // Only startAnimator is started here, and onDraw checks startAnimator.isStarted(), so the
        // arc is drawn from construction on.
        animator.start();




        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(PermissionChecker3.getColor(this.getContext(), R.color.green_100_transparent));


        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.scan_button_shade);
        Preconditions.checkNotNull(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));



        shadeBitmap = bitmap;
    }



    /**
     * Stores the animated end angle; the cast needs the Float values that ofFloat produces.
     */
    public static final void updateEndAngle(ScanView view, ValueAnimator animation) {

        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {

            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {

            view.endAngle = (Float) animatedValue;
            view.invalidate();

        }
    }

    public static final void updateStartAngle(ScanView view, ValueAnimator animation) {

        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {

            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {

            view.startAngle = (Float) animatedValue;
            view.invalidate();

        }
    }



    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (canvas != null)
            canvas.drawCircle((float) this.getWidth() / 2F, (float) this.getWidth() / 2F, radius, ringPaint);


        // The sweep passed is endAngle minus startAngle: with start at 90 and end at 30, drawArc
        // receives a sweep of -60.
        if (scanning || startAnimator.isStarted()) {

            if (canvas != null)
                canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, arcPaint);

        }


        if (canvas != null) {

            // The bitmap is drawn last, so it covers the ring and the arc wherever they overlap
            // it.
            Bitmap bitmap = shadeBitmap;
            if (bitmap == null) {

                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // A null source rect draws the whole bitmap, scaled to fill bitmapBounds.
            canvas.drawBitmap(bitmap, null, bitmapBounds, bitmapPaint);

        }
    }



    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {



        super.onLayout(changed, left, top, right, bottom);

         // getWidth() / 2 is integer division, so an odd width rounds down: 1001 px gives 500 -
         // 240 = 260.
         radius = this.getWidth() / 2 - 200f - 20 * 2;

        // The arc oval reaches 300 px from the centre each way: for width 1000 it spans 200 to
        // 800, so with its 80 px stroke the arc covers radii 260 to 340, just outside the ring's
        // 220 to 300.
        arcBounds.set((float) this.getWidth() / 2F - 200 - 5 * 20, (float) this.getWidth() / 2F - 200 - 5 * 20, (float) this.getWidth() / 2F + 200 + 5 * 20, (float) this.getWidth() / 2F + 200 + 5 * 20);

        // The bitmap square reaches 260 px from the centre, the same as the ring radius: for width
        // 1000 it spans 240 to 760.
        bitmapBounds.set((float) this.getWidth() / 2F - 200 - 3 * 20, (float) this.getWidth() / 2F - 200 - 3 * 20, (float) this.getWidth() / 2F + 200 + 3 * 20, (float) this.getWidth() / 2F + 200 + 3 * 20);


    }


    /**
     * Replaces any earlier listener; the parameter is not checked, so null is stored as given.
     */
    public final void setScanListener( ScanListener listener) {


        this.listener = listener;
    }
}
