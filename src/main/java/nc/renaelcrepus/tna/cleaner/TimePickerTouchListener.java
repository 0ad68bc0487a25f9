/*
 * Passes touches to a gesture detector only while the touched view is checked. Otherwise it
 * returns false, leaving the touch unhandled so the view's own handling goes on.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.google.android.material.timepicker.TimePickerView;

public class TimePickerTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final TimePickerView timePickerView;

    public TimePickerTouchListener(TimePickerView timePickerView, GestureDetector gestureDetector) {
        this.timePickerView = timePickerView;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must implement Checkable, or this cast throws ClassCastException.
        if (!((Checkable) v).isChecked()) {
            return false;
        }
        return this.gestureDetector.onTouchEvent(event);
    }
}
