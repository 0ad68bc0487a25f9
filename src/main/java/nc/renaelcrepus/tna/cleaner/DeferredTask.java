/*
 * Wraps one transition callback call as a Runnable, so it can be queued or run later: run hands
 * the stored fragment and cancellation signal to the callback's onComplete exactly as they were
 * captured at construction.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.core.os.CancellationSignal;

public class DeferredTask implements Runnable {
    public final TransitionHelper.FragmentTransitionCallback target;
    public final BaseFragment arg;
    public final CancellationSignal listener;

    public DeferredTask(TransitionHelper.FragmentTransitionCallback target, BaseFragment arg, CancellationSignal listener) {
        this.target = target;
        this.arg = arg;
        this.listener = listener;
    }

    @Override
    public void run() {
        target.onComplete(arg, listener);
    }
}
