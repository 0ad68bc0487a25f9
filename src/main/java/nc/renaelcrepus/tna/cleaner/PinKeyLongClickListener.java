/*
 * Handles a long press on one key of the PIN keyboard. It first tells the keyboard's key listener,
 * if one is set, which key code was held. It then sets a digit or action key view's state to 1002
 * and starts its press animation. It always returns true, so the long press is consumed.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

public class PinKeyLongClickListener implements View.OnLongClickListener {
    public final PINKeyboardView keyboard;
    public final int keyCode;

    public PinKeyLongClickListener(PINKeyboardView pinKeyboardView, int i) {
        this.keyboard = pinKeyboardView;
        this.keyCode = i;
    }

    @Override
    public boolean onLongClick(View view) {
        PINKeyboardView.KeyListener listener = this.keyboard.keyListener;
        if (listener != null) {
            listener.onKeyLongPressed(this.keyCode);
        }
        if (view instanceof PINKeyboardView.DigitKey) {
            PINKeyboardView.DigitKey digitKey = (PINKeyboardView.DigitKey) view;
            digitKey.state = 1002;
            digitKey.pressAnimator.start();
            return true;
        } else if (!(view instanceof PINKeyboardView.ActionKey)) {
            return true;
        } else {
            PINKeyboardView.ActionKey actionKey = (PINKeyboardView.ActionKey) view;
            actionKey.state = 1002;
            actionKey.pressAnimator.start();
            return true;
        }
    }
}
