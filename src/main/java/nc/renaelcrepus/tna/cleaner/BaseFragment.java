package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments: a support fragment that can report its screen. */
public class BaseFragment extends Fragment {

    public void reportScreen() {
    }

    /** The view whose animation takes this fragment away, and the animator that does it, while they run. */
    public View animationView;
    public Animator animator;

    public View getAnimationView() {
        return animationView;
    }

    public void setAnimationView(View view) {
        animationView = view;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }
}
