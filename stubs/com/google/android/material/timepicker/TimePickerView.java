/*
 * Stand-in for material's time picker view (com.google.android.material 1.3 and later), which the served
 * material 1.2.1 lacks: a plain layout that the time picker's touch listener can refer to.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TimePickerView extends ConstraintLayout {
    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
