/*
 * Non-interactive three-state checkbox icon. setState stores the state and picks the drawable, and
 * a boolean XML attribute, read once in the constructor, decides whether the unchecked drawable is
 * the white variant.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {

    public int state = 1;
    /**
     * Set only from the is_white_unchecked attribute; it stays false when that attribute is
     * absent.
     */
    public boolean whiteUnchecked;

    public ThreeStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // The first icon is always the regular unchecked drawable; the white variant appears only
        // after setState is called with an unchecked value.
        setImageResource(R.drawable.svg_check_box_unselected);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ThreeStateView);
        this.whiteUnchecked = obtainStyledAttributes.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        obtainStyledAttributes.recycle();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int i) {
        this.state = i;
        // 0 gives the selected drawable and 2 the middle one. Any other value gives the unchecked
        // drawable, white or regular depending on whiteUnchecked.
        setImageResource(i != 0 ? i != 2 ? this.whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }
}
