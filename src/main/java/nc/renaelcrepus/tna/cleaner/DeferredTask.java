package nc.renaelcrepus.tna.cleaner;

import androidx.fragment.app.FragmentManager$d;

public class DeferredTask implements Runnable {
    public final FragmentTransitions.FragmentTransitionCallback target;
    public final BaseFragment arg;
    public final Transaction listener;

    public DeferredTask(FragmentTransitions.FragmentTransitionCallback target, BaseFragment arg, Transaction listener) {
        this.target = target;
        this.arg = arg;
        this.listener = listener;
    }

    @Override
    public void run() {
        ((FragmentManager$d) target).㦡(arg, listener);
    }
}
