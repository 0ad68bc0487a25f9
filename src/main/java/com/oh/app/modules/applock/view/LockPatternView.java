package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * App lock's pattern pad: a 3 x 3 grid of points (numbered 0 to 8, row by row) joined by a drag. When the
 * finger lifts, the listener gets how many points were joined and the pattern as their numbers ("0148").
 * States: 2 right, 3 wrong, 4 drawing, 6 too short.
 */
public class LockPatternView extends View {

    public interface OnGestureFinishListener {
        void onGestureFinish(int pointCount, String pattern);
    }

    public static final int STATE_RIGHT = 2;
    public static final int STATE_WRONG = 3;
    public static final int STATE_DRAWING = 4;
    public static final int STATE_TOO_SHORT = 6;

    public final ArrayList<Integer> points = new ArrayList<>();
    public OnGestureFinishListener listener;
    public boolean pathHide;
    public boolean inputEnabled = true;
    public int state = STATE_DRAWING;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    public void setPathHide(boolean hide) {
        pathHide = hide;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void showState(int state) {
        setState(state);
    }

    public void showDrawCode(int state) {
        setState(state);
    }

    public void setDrawCode(int state) {
        setState(state);
    }

    public void clearPattern() {
        points.clear();
        touchX = touchY = -1;
        state = STATE_DRAWING;
        invalidate();
    }

    /** The point under (x, y), or -1. */
    public int pointAt(float x, float y) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        if (cellW <= 0 || cellH <= 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int col = (int) (x / cellW);
        int row = (int) (y / cellH);
        float dx = x - (col + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        float radius = Math.min(cellW, cellH) * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                if (point >= 0 && !points.contains(point)) {
                    points.add(point);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                invalidate();
                if (!points.isEmpty() && listener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int p : points) {
                        pattern.append(p);
                    }
                    listener.onGestureFinish(points.size(), pattern.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float centerX(int point) {
        return (point % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int point) {
        return (point / 3 + 0.5f) * getHeight() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int joined = state == STATE_RIGHT ? Color.rgb(0x1D, 0xB3, 0x6B)
                : state == STATE_WRONG || state == STATE_TOO_SHORT ? Color.rgb(0xE5, 0x48, 0x4D) : Color.WHITE;
        float radius = Math.min(getWidth(), getHeight()) / 30f;
        for (int p = 0; p < 9; p++) {
            boolean shown = !pathHide && points.contains(p);
            paint.setColor(shown ? joined : Color.argb(0x99, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(centerX(p), centerY(p), shown ? radius * 1.6f : radius, paint);
        }
        if (pathHide) {
            return;
        }
        paint.setColor(joined);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(centerX(points.get(i - 1)), centerY(points.get(i - 1)), centerX(points.get(i)), centerY(points.get(i)), paint);
        }
        if (!points.isEmpty() && touchX >= 0) {
            int last = points.get(points.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
