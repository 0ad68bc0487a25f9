package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.SpinningView;

public final class SpinningAnimatorListener extends AnimatorListenerAdapter {
    public final SpinningView spinningView;

    public SpinningAnimatorListener(SpinningView spinningView) {
        this.spinningView = spinningView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ValueAnimator valueAnimator = this.spinningView.rotateAnimator;
        if (valueAnimator != null) {
            valueAnimator.setStartDelay(0);
            ValueAnimator valueAnimator2 = this.spinningView.rotateAnimator;
            if (valueAnimator2 != null) {
                StringUtils2.setLinearInterpolator(valueAnimator2);
                ValueAnimator valueAnimator3 = this.spinningView.rotateAnimator;
                if (valueAnimator3 != null) {
                    valueAnimator3.setRepeatCount(ValueAnimator.INFINITE);
                    ValueAnimator valueAnimator4 = this.spinningView.rotateAnimator;
                    if (valueAnimator4 != null) {
                        valueAnimator4.start();
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
