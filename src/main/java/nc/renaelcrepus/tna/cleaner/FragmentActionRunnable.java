/*
 * Runnable that, when run, passes its stored fragment and CancellationSignal to the callback's
 * onComplete, so completion can be handed to any executor or handler.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.core.os.CancellationSignal;

public class FragmentActionRunnable implements Runnable {
    public final CancellationSignal action;
    public final BaseFragment fragment;
    public final TransitionHelper.FragmentTransitionCallback manager;

    public FragmentActionRunnable(TransitionHelper.FragmentTransitionCallback manager, BaseFragment fragment, CancellationSignal transaction) {
        this.manager = manager;
        this.fragment = fragment;
        this.action = transaction;
    }

    @Override
    public void run() {
        this.manager.onComplete(this.fragment, this.action);
    }
}
