/*
 * Draws the level: a fixed rule circle, a limit circle and a filled bubble at bubblePosition. The
 * view holds no logic of its own for motion; LevelActivity writes bubblePosition, pitch, roll and
 * bubbleInLimit into its public fields and calls invalidate. Colors and sizes come from XML
 * attributes in the constructor, which also builds the three Paints once. While bubbleInLimit is
 * set, the bubble and limit circle switch to horizontalColor and every frame triggers a short
 * vibration. isOutsideLimit checks a point against a radius around center, which onMeasure sets.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public class LevelView extends View {
    /**
     * Colors left at zero when an attribute is absent, and a zero ARGB int is fully transparent.
     */
    public int bubbleRuleColor;
    public int bubbleColor;
    public int limitColor;
    public int horizontalColor;

    /**
     * Sizes in pixels, as returned by getDimension; each stays 0 when its attribute is absent.
     */
    public float bubbleRadius;
    public float limitRadius = 0;
    public float limitCircleWidth;
    public float bubbleRuleWidth;
    public float bubbleRuleRadius;

    public Paint bubblePaint;
    public Paint limitPaint;
    public Paint rulePaint;

    public PointF center = new PointF();
    /**
     * Stays null until LevelActivity first calls updateLevel; onDraw skips the bubble while it is
     * null.
     */
    public PointF bubblePosition;

    public Vibrator vibrator;

    /**
     * Initial values only; updateLevel overwrites both with angles in radians.
     */
    public double pitch = -90;
    public double roll = -90;
    public boolean bubbleInLimit = false;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each lookup falls back to the field's current value; the TypedArray is recycled once all
        // attributes are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LevelView, 0, 0);
        bubbleRuleColor = a.getColor(R.styleable.LevelView_bubbleRuleColor, bubbleRuleColor);
        bubbleColor = a.getColor(R.styleable.LevelView_bubbleColor, bubbleColor);
        limitColor = a.getColor(R.styleable.LevelView_limitColor, limitColor);
        horizontalColor = a.getColor(R.styleable.LevelView_horizontalColor, horizontalColor);

        limitRadius = a.getDimension(R.styleable.LevelView_limitRadius, limitRadius);
        bubbleRadius = a.getDimension(R.styleable.LevelView_bubbleRadius, bubbleRadius);
        limitCircleWidth = a.getDimension(R.styleable.LevelView_limitCircleWidth, limitCircleWidth);
        bubbleRuleWidth = a.getDimension(R.styleable.LevelView_bubbleRuleWidth, bubbleRuleWidth);
        bubbleRuleRadius = a.getDimension(R.styleable.LevelView_bubbleRuleRadius, bubbleRuleRadius);
        a.recycle();

        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        limitPaint = new Paint();
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setColor(limitColor);
        limitPaint.setStrokeWidth(limitCircleWidth);
        limitPaint.setAntiAlias(true);

        rulePaint = new Paint();
        rulePaint.setColor(bubbleRuleColor);
        rulePaint.setStyle(Paint.Style.STROKE);
        rulePaint.setStrokeWidth(bubbleRuleWidth);
        rulePaint.setAntiAlias(true);

        // The service name comes from StringDecoder and the result is cast to Vibrator for use in
        // onDraw.
        vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // updateLevel invalidates on each sensor event, so while level this repeats a 10 ms buzz
        // on every frame.
        if (bubbleInLimit) {
            vibrator.vibrate(10L);
        }

        // Colors are set on each draw because bubbleInLimit can change between frames; the rule
        // circle keeps its color.
        bubblePaint.setColor(bubbleInLimit ? horizontalColor : bubbleColor);
        limitPaint.setColor(bubbleInLimit ? horizontalColor : limitColor);
        // Drawing order puts the rule circle first, then the limit circle, with the bubble on top.
        canvas.drawCircle(center.x, center.y, bubbleRuleRadius, rulePaint);
        canvas.drawCircle(center.x, center.y, limitRadius, limitPaint);

        if (bubblePosition != null) {
            canvas.drawCircle(bubblePosition.x, bubblePosition.y, bubbleRadius, bubblePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minimum = Math.min(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED));

        // Center is recomputed on every measure pass; updateLevel and onDraw both read it.
        center.set(minimum / 2, minimum / 2);
    }


    /**
     * Returns the value last written by updateLevel, in radians once the sensors have reported.
     */
    public double getPitchAngle() {
        return pitch;
    }

    public double getRollAngle() {
        return roll;
    }

    /**
     * The value from StringUtils2.compute is compared with limitOffset squared, so no square root
     * is taken; only a strictly larger value counts as outside. With limitOffset 150 the threshold
     * is 22500.
     */
    public final boolean isOutsideLimit(PointF bubblePosition, float limitOffset) {
        float x = bubblePosition.x;
        float y = bubblePosition.y;
        // Squared distance between the center and the bubble position
        float length = StringUtils2.compute(center.y, y, (center.y - y), (x - center.x) * (x - center.x));
        return (length - limitOffset * limitOffset) > 0;
    }
}
