/*
 * Keeps a pattern view and listener so that run starts the view's animation at half its width and
 * height, handing it the listener; integer division truncates odd sizes.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.applock.view.LockPatternView;

public class PatternRunnable implements Runnable {
    public final LockPatternView patternView;
    public final LockPatternView.Listener listener;

    public PatternRunnable(LockPatternView patternView, LockPatternView.Listener listener) {
        this.patternView = patternView;
        this.listener = listener;
    }

    @Override
    public void run() {
        patternView.startAnimation(patternView.width / 0X00000002, patternView.height / 0X00000002, 0X000000C0L, null, listener, null);
    }
}
