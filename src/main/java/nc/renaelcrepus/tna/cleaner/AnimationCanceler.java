package nc.renaelcrepus.tna.cleaner;

import android.view.View;

public class AnimationCanceler implements Transaction.Callback {

    public final BaseFragment owner;

    public AnimationCanceler(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationDone() {
        if (owner.getAnimationView() != null) {
            final View view = owner.getAnimationView();
            owner.setAnimationView(null);
            view.clearAnimation();
        }
        owner.setAnimator(null);
    }
}
