package nc.renaelcrepus.tna.cleaner;

import androidx.fragment.app.FragmentManager$d;

public class FragmentActionRunnable implements Runnable {
    public final Transaction action;
    public final BaseFragment fragment;
    public final TransitionHelper.TransactionHost manager;

    public FragmentActionRunnable(TransitionHelper.TransactionHost manager, BaseFragment fragment, Transaction transaction) {
        this.manager = manager;
        this.fragment = fragment;
        this.action = transaction;
    }

    @Override
    public void run() {
        FragmentManager$d callback = (FragmentManager$d) this.manager;

        callback.㦡(this.fragment, this.action);
    }
}
