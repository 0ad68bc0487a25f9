/*
 * Forwards every touch on the view to PermissionGuideActivity.handleTouch together with the held
 * activity, and always reports the event as consumed.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.permission.PermissionGuideActivity;

public final class PermissionGuideTouchListener implements View.OnTouchListener {
    public final PermissionGuideActivity activity;

    public PermissionGuideTouchListener(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PermissionGuideActivity.handleTouch(this.activity, view, motionEvent);
        return true;
    }
}
