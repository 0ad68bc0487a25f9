package com.oh.app.modules.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.oh.app.R;

/**
 * A PIN pad of 1 to 9, 0 and delete. Each key carries its value as its tag (delete is -1), which the
 * listener gets when the key is clicked, while the pad is touchable.
 */
public class PINKeyboardView extends GridLayout {

    public interface OnKeyboardClickListener {
        void onKeyboardClick(int key);
    }

    public static final int KEY_DELETE = -1;
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, Integer.MIN_VALUE, 0, KEY_DELETE};

    public OnKeyboardClickListener listener;
    public boolean touchable = true;

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int key : KEYS) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(24);
            button.setTextColor(0xFFFFFFFF);
            if (key != Integer.MIN_VALUE) {
                button.setText(key == KEY_DELETE ? context.getString(R.string.pin_keyboard_delete) : String.valueOf(key));
                button.setTag(key);
                button.setOnClickListener(this::onKeyClick);
            }
            addView(button, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }

    private void onKeyClick(View key) {
        if (touchable && listener != null) {
            listener.onKeyboardClick((Integer) key.getTag());
        }
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
