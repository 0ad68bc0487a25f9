package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots that show how many digits of a PIN are typed. When the fourth digit comes, the listener gets the
 * PIN; more digits are ignored until it is cleared. States: 2 right, 3 wrong, 5 done.
 */
public class PINIndicatorView extends View {

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    public static final int PIN_LENGTH = 4;

    public final StringBuilder pin = new StringBuilder();
    public OnPINFinishedListener listener;
    public int state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        this.listener = listener;
    }

    public void appendDigit(int digit) {
        if (pin.length() >= PIN_LENGTH || digit < 0 || digit > 9) {
            return;
        }
        state = 0;
        pin.append(digit);
        invalidate();
        if (pin.length() == PIN_LENGTH && listener != null) {
            listener.onPINFinished(pin.toString());
        }
    }

    public void addDigit(int digit) {
        appendDigit(digit);
    }

    public void setProgress(int digit) {
        appendDigit(digit);
    }

    public void deleteLast() {
        if (pin.length() > 0) {
            pin.setLength(pin.length() - 1);
            invalidate();
        }
    }

    public void removeDigit() {
        deleteLast();
    }

    /** Clears the digits; a state shown stays until the next digit. */
    public void clear() {
        pin.setLength(0);
        invalidate();
    }

    public void reset() {
        clear();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void showState(int state) {
        setState(state);
    }

    public void setStatus(int state) {
        setState(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int filled = state == 3 ? Color.rgb(0xE5, 0x48, 0x4D) : state == 2 || state == 5 ? Color.rgb(0x1D, 0xB3, 0x6B) : Color.WHITE;
        float step = getWidth() / (float) PIN_LENGTH;
        float radius = Math.min(step, getHeight()) / 5f;
        for (int i = 0; i < PIN_LENGTH; i++) {
            boolean typed = i < pin.length() || state == 3;
            paint.setColor(typed ? filled : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle((i + 0.5f) * step, getHeight() / 2f, radius, paint);
        }
    }
}
