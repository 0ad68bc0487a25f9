package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

/**
 * 水滴动画监听器
 */
public final class RippleEndListener extends AnimatorListenerAdapter {
  public final RippleView ripple;

  public static final void decrementCounter(RippleView view) {
    Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    --view.idleAlpha;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    RippleView view = this.ripple;
    view.post(() -> {
      decrementCounter(view);
    });
  }

  public RippleEndListener(RippleView ripple) {
    this.ripple = ripple;
  }
}
