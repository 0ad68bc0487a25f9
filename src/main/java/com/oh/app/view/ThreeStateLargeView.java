/*
 * Checkbox image view with three states and a larger touch area. setState stores the state and
 * picks the drawable: 0 is selected, 2 is middle, anything else is unselected. Every click first
 * calls toggleState and then forwards to the listener, if one is set. onMeasure grows the measured
 * size by 16dp and sets 8dp padding, so the icon stays centered in the larger box.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ThreeStateLargeView extends AppCompatImageView {
    /**
     * Holds the listener given to setOnClickListener; while it is null, onMeasure installs the
     * default toggle-only handler.
     */
    public OnClickListener clickListener;

    /**
     * Starts at 1, which setState maps to the unselected drawable.
     */
    public int state = 1;

    public ThreeStateLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Applies the initial drawable so the view never shows without an icon.
        setState(this.state);
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
        // 0 maps to the selected drawable and 2 to the middle one; 1 and any out-of-range value
        // map to unselected.
        setImageResource(state != 0 ? state != 2 ? R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds 16dp to each dimension, which is 8dp per side and matches the padding set on the
        // next line.
        setMeasuredDimension(getMeasuredWidth() + ConfigReader2.dp(16), getMeasuredHeight() + ConfigReader2.dp(16));
        setPadding(ConfigReader2.dp(8), ConfigReader2.dp(8), ConfigReader2.dp(8), ConfigReader2.dp(8));
        // Toggle on click even when no listener has been set.
        if (this.clickListener == null) {
            // Runs on every measure pass while no listener is stored. It goes through super, so
            // clickListener stays null and the handler is replaced each pass.
            super.setOnClickListener(view -> handleDefaultClick(this, view));
        }
    }

    public static final void handleDefaultClick(ThreeStateLargeView threeStateLargeView, View view) {
        Preconditions.checkNotNullParameter(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        // Wraps the given listener so the toggle happens before it runs. A null listener is stored
        // as null, so the next measure pass swaps this handler for the default one.
        super.setOnClickListener(view -> handleClick(this, onClickListener, view));
    }

    public static final void handleClick(ThreeStateLargeView threeStateLargeView, View.OnClickListener onClickListener, View view) {
        Preconditions.checkNotNullParameter(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final void toggleState() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.state);
        // For example, state 0 gives 1, states 1 and 2 give 0, and any other value such as 5 gives
        // 1.
        setState((this.state == 0 || !(this.state == 1 || this.state == 2)) ? 1 : 0);
    }
}
