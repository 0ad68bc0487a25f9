package nc.renaelcrepus.tna.cleaner;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager$d;

public class TransitionEndListener implements Animation.AnimationListener {

    public final ViewGroup container;

    public final FragmentInfo fragment;

    public final TransitionHelper.FragmentTransitionCallback callback;

    public final Transaction context;

    public TransitionEndListener(ViewGroup viewGroup, FragmentInfo fragmentInfo,
            TransitionHelper.FragmentTransitionCallback transitionCallback, Transaction transaction) {
        container = viewGroup;
        fragment = fragmentInfo;
        callback = transitionCallback;
        context = transaction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new Runnable() {
            public void run() {
                if (fragment.getAnimation() != null) {
                    fragment.setAnimation(null);
                    ((FragmentManager$d) callback).㦡(fragment, context);
                }
            }
        });
    }

}
