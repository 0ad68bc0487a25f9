/*
 * Tracks press state on the keyboard's Button and Key views from touch events. A down event marks
 * the view as pressed. An up or outside event clears it, starts the view's animator if its state
 * is 1002, and then sets the state to 1000. While the keyboard is disabled, every event is
 * consumed and nothing changes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.MotionEvent;
import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

public class PinKeyboardTouchListener implements View.OnTouchListener {
    public final PINKeyboardView keyboard;

    public PinKeyboardTouchListener(PINKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(final View keyButton, final MotionEvent e) {
        // Returning true consumes the event, so keys on a disabled keyboard neither change state
        // nor reach the view's own touch handling.
        if (!keyboard.enabled) return true;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (keyButton instanceof PINKeyboardView.Button) {
                    PINKeyboardView.Button btn = (PINKeyboardView.Button) keyButton;
                    btn.pressed = true;
                } else if (keyButton instanceof PINKeyboardView.Key) {
                    PINKeyboardView.Key key = (PINKeyboardView.Key) keyButton;
                    key.pressed = true;
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                if (keyButton instanceof PINKeyboardView.Button) {
                    PINKeyboardView.Button btn = (PINKeyboardView.Button) keyButton;
                    btn.pressed = false;
                    if (btn.state == 1002) {
                        btn.animator.start();
                    }
                    btn.state = 1000;
                } else if (keyButton instanceof PINKeyboardView.Key) {
                    PINKeyboardView.Key key = (PINKeyboardView.Key) keyButton;
                    key.pressed = false;
                    if (key.state == 1002) {
                        key.animator.start();
                    }
                    key.state = 1000;
                }
        }
        // Returning false lets the view's own touch handling, such as click detection, run for an
        // enabled keyboard.
        return false;
    }
}
