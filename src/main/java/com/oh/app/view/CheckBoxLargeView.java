/*
 * Image view acting as a large check box: setChecked swaps between the selected and unselected
 * drawables, and clicks flip the state. A client listener set through setOnClickListener is
 * wrapped so the toggle runs first, and if none is set, onMeasure installs a toggle-only listener.
 * Measuring also grows the view by 16dp each way and pads it 8dp per side.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CheckBoxLargeView extends AppCompatImageView {

    public boolean checked;

    public View.OnClickListener clickListener;

    public CheckBoxLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    public static final void toggleAndNotify(CheckBoxLargeView checkBoxLargeView, View.OnClickListener onClickListener, View view) {
        Preconditions.checkNotNullParameter(checkBoxLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The state flips before the client listener runs, so a listener reading checked sees the
        // new value: false becomes true before onClick is called.
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public static final void toggle(CheckBoxLargeView checkBoxLargeView, View view) {
        Preconditions.checkNotNullParameter(checkBoxLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth() + DisplayUtils.dpToPx(16), getMeasuredHeight() + DisplayUtils.dpToPx(16));
        setPadding(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
        // This calls super.setOnClickListener directly and bypasses the override, so clickListener
        // stays null. As a result, this check installs a new toggle listener on each measure until
        // a client listener is set.
        if (this.clickListener == null) {
            super.setOnClickListener(view -> toggle(this, view));
        }
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? 
R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        super.setOnClickListener(view -> toggleAndNotify(this, onClickListener, view));
    }
}
