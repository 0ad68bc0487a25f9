/*
 * Draws a vertical on-screen ruler with ticks along the right edge and measures the vertical gap
 * between touches. The constructor turns layout attributes into paints and a UnitScale built from
 * the display's vertical dpi. onTouchEvent keeps touchPoints up to date by pointer id and requests
 * a redraw. onDraw then paints the background and ticks from RulerTickIterator, then a ring at
 * each touch. It also draws lines from the highest and lowest touches to the right edge, plus a
 * label with their distance in the current unit. setUnitType swaps the unit and redraws.
 */
package com.oh.minitools.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.RulerTickIterator;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class RulerView extends View {
    /**
     * These unit codes are also the values accepted from the unit layout attribute, and they
     * select the pixels-per-unit rule.
     */
    public static final int UNIT_IN = 0;
    public static final int UNIT_CM = 1;

    public DisplayMetrics displayMetrics;
    public Paint scalePaint, pointerPaint, labelPaint;
    public Paint backgroundPaint;
    /**
     * Live touches keyed by pointer id; onTouchEvent fills and empties it and onDraw reads it.
     */
    public SparseArray<PointF> touchPoints;

    public float scaleStrokeWidth;
    public int scaleColor;
    public float guideTextSize;
    public float baseScaleLength;

    public float labelTextSize;
    public String defaultLabelText;
    public int labelColor;
    public int backgroundColor;

    public float pointerStrokeWidth;
    public int pointerColor;
    public float pointerRadius;

    public UnitScale unitScale;


    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // The defaults below are raw pixel values, used when the layout leaves an attribute unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView, 0, 0);
        guideTextSize = a.getDimension(R.styleable.RulerView_guideScaleTextSize, 40);
        scaleStrokeWidth = a.getDimension(R.styleable.RulerView_graduatedScaleWidth, 8);
        baseScaleLength = a.getDimension(R.styleable.RulerView_graduatedScaleBaseLength, 100);
        scaleColor = a.getColor(R.styleable.RulerView_scaleColor, 0xFF03070A);
        labelTextSize = a.getDimension(R.styleable.RulerView_labelTextSize, 60);
        defaultLabelText = a.getString(R.styleable.RulerView_defaultLabelText);
        if (defaultLabelText == null) {
            defaultLabelText = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        labelColor = a.getColor(R.styleable.RulerView_labelColor, 0xFF03070A);
        backgroundColor = a.getColor(R.styleable.RulerView_backgroundColor, 0xFFFACC31);
        pointerColor = a.getColor(R.styleable.RulerView_pointerColor, 0xFF03070A);
        pointerRadius = a.getDimension(R.styleable.RulerView_pointerRadius, 60);
        pointerStrokeWidth = a.getDimension(R.styleable.RulerView_pointerStrokeWidth, 8);
        displayMetrics = getResources().getDisplayMetrics();
        // Vertical dpi is used because ticks and measured distances both run along the y axis.
        unitScale = new UnitScale(displayMetrics.ydpi);
        int unit = a.getInt(R.styleable.RulerView_unit, UNIT_IN);
        // Any other value is ignored, which leaves the UnitScale default of centimetres.
        if (unit == UNIT_IN || unit == UNIT_CM) {
            unitScale.unitType = unit;
        }
        // Recycling must come after every attribute has been read.
        a.recycle();

        touchPoints = new SparseArray<>();

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(scaleStrokeWidth);
        scalePaint.setTextSize(guideTextSize);
        scalePaint.setColor(scaleColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerStrokeWidth);
        // Stroke style makes the pointer arcs hollow rings rather than filled discs.
        pointerPaint.setStyle(Paint.Style.STROKE);

    }

    public int getUnitType() {
        return unitScale.unitType;
    }

    /**
     * 单位类型
     */
    public void setUnitType(int unitType) {
        // There is no range check here; an unknown type makes getPixelsPerUnit return 0. The
        // invalidate call redraws the ticks and the label in the new unit.
        unitScale.unitType = unitType;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();

        // draw scales
        canvas.drawPaint(backgroundPaint);
        // Ticks are generated for the height below the top padding, and each tick's position is an
        // offset added to paddingTop.
        RulerTickIterator iterator = new RulerTickIterator(unitScale, height - paddingTop);
        while (iterator.hasNext()) {
            UnitScale.Tick tick = (UnitScale.Tick) iterator.next();
            float scaleLength = baseScaleLength * tick.lengthFactor;

            // Ticks extend leftwards from the right edge; for example, baseScaleLength 100 and
            // lengthFactor 0.5 give a 50 px line.
            float scaleLeftX = width - scaleLength;
            float scaleRightX = width;
            float scaleY = paddingTop + tick.position;
            canvas.drawLine(scaleLeftX, scaleY, scaleRightX, scaleY, scalePaint);

            // draw numeric label
            if (tick.value % 1 == 0) {
                String digitalScaleText = "" + (int) tick.value;
                canvas.save();
                // The text is turned a quarter turn, so its measured width becomes its vertical
                // extent. Shifting up by half of that centres it on the tick, and guideTextSize
                // keeps it left of the tick.
                canvas.translate(scaleLeftX - guideTextSize, scaleY - scalePaint.measureText(digitalScaleText) / 2);
                canvas.rotate(90);
                canvas.drawText(digitalScaleText, 0, 0, scalePaint);
                canvas.restore();
            }
        }

        // draw pointer
        PointF maxXPoint = null, minXPoint = null;
        // While drawing a ring of pointerRadius around each touch, the loop tracks the touches
        // with the largest and smallest y.
        int numOfPointers = touchPoints.size();
        for (int i = 0; i < numOfPointers; i++) {
            PointF pointPos = touchPoints.valueAt(i);
            if (maxXPoint == null || maxXPoint.y < pointPos.y) {
                maxXPoint = pointPos;
            }
            if (minXPoint == null || minXPoint.y > pointPos.y) {
                minXPoint = pointPos;
            }
            canvas.drawArc(pointPos.x - pointerRadius, pointPos.y - pointerRadius, pointPos.x + pointerRadius, pointPos.y + pointerRadius,
                    0, 360, false, pointerPaint);
        }
        // Both points are assigned in the same pass, so minXPoint is non-null whenever maxXPoint
        // is. Each line runs from the ring's right edge to the view's right edge.
        if (maxXPoint != null) {
            canvas.drawLine(maxXPoint.x + pointerRadius, maxXPoint.y, width, maxXPoint.y, pointerPaint);
            canvas.drawLine(minXPoint.x + pointerRadius, minXPoint.y, width, minXPoint.y, pointerPaint);
        }

        // draw label
        String labelText = defaultLabelText;
        if (maxXPoint != null) {
            // The distance is the vertical pixel gap divided by pixels per unit. At ydpi 160, a
            // 240 px gap reads 1.5 in inches, or about 3.81 in centimetres (160 / 2.54 ≈ 62.99 px
            // per cm). A single touch reads 0.
            float supposedInputMeasures = Math.abs(maxXPoint.y - minXPoint.y) / unitScale.getPixelsPerUnit();
            String unitText = "";
            if (unitScale.unitType == RulerView.UNIT_IN) {
                // In inches, the unit text depends on whether the value exceeds 1.
                unitText = supposedInputMeasures > 1 ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (unitScale.unitType == RulerView.UNIT_CM) {
                unitText = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            labelText = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), supposedInputMeasures, unitText);
        }
        // The label baseline sits labelTextSize plus 130 px below the top padding, at the left
        // padding.
        canvas.drawText(labelText, paddingLeft, paddingTop + labelTextSize + 130f, labelPaint);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 200;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 200;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored: each side is the larger of the spec size and 200 px plus
        // padding, for example 232 with 16 px padding on both sides.
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        int width = Math.max(desiredWidth, MeasureSpec.getSize(widthMeasureSpec));
        int height = Math.max(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For down and up events, the action index names the one pointer that changed; move events
        // may update all of them.
        final int actionIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(actionIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF point = new PointF(event.getX(actionIndex), event.getY(actionIndex));
                touchPoints.put(pointerId, point);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int pointCount = event.getPointerCount();
                for (int idx = 0; idx < pointCount; idx++) {
                    // Only pointers already recorded are updated, so a move never adds a point.
                    PointF point = touchPoints.get(event.getPointerId(idx));
                    if (point != null) {
                        point.x = event.getX(idx);
                        point.y = event.getY(idx);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Removing by id drops only that finger's ring, and the remaining touches keep
                // measuring.
                touchPoints.remove(pointerId);
                break;
            }
        }
        // Every event triggers a redraw. Returning true consumes the gesture, so later move and up
        // events keep arriving.
        invalidate();
        return true;
    }

    /**
     * 单位刻度
     */
    public class UnitScale {

        /**
         * Starts as centimetres until the view's constructor applies the unit attribute. Because
         * it is an inner class, it can read the outer unit constants.
         */
        public int unitType = UNIT_CM;
        public float dpi;

        public UnitScale(float dpi) {
            this.dpi = dpi;
        }

        /**
         * Inches use dpi directly and centimetres divide by 2.54 cm per inch, so dpi 254 gives 100
         * px per cm. Any other type yields 0.
         */
        public float getPixelsPerUnit() {
            switch (unitType) {
                case UNIT_IN:
                    return dpi;
                case UNIT_CM:
                    return dpi / 2.54f;
            }
            return 0;
        }

        /**
         * position is a pixel offset from the top padding, lengthFactor scales baseScaleLength,
         * and value is the reading; whole-number values get labels.
         */
        public class Tick {
            public int position;
            public float lengthFactor;
            public float value;
        }
    }

}
