package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;

public class AnimatorEnder implements Transaction.Callback {

    public final Animator animator;

    public AnimatorEnder(AnimationHost owner, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void end() {
        animator.end();
    }
}
