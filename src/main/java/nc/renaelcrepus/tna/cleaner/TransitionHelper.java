package nc.renaelcrepus.tna.cleaner;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

/** The fragment transition pieces that the fragment manager hands in. */
public final class TransitionHelper {
    private TransitionHelper() {
    }

    /** Hears that a fragment's animation or transition is over (or was cancelled through the signal). */
    public interface FragmentTransitionCallback {
        void onComplete(Fragment fragment, CancellationSignal signal);
    }
}
