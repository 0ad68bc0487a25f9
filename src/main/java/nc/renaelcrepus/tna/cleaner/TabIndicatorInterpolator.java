package nc.renaelcrepus.tna.cleaner;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorInterpolator extends TabIndicatorRenderer {
  @Override
  public void updateIndicator(
      TabLayout tabLayout,
      View start,
      View end,
      float fraction,
      Drawable indicator) {
    RectF startIndicator = TabIndicatorRenderer.getIndicatorBounds(tabLayout, start);
    RectF endIndicator = TabIndicatorRenderer.getIndicatorBounds(tabLayout, end);
    float left;
    float right;
    if (startIndicator.left < endIndicator.left) {
      // Moving to the right, right moves faster.
      left = easeInSine(fraction);
      right = (float) Math.sin(fraction * Math.PI / 2);
    } else {
      // Moving to the left, left moves faster.
      left = (float) Math.sin(fraction * Math.PI / 2);
      right = easeInSine(fraction);
    }
    indicator.setBounds(
        AnimUtils.lerp((int) startIndicator.left, (int) endIndicator.left, left),
        indicator.getBounds().top,
        AnimUtils.lerp((int) startIndicator.right, (int) endIndicator.right, right),
        indicator.getBounds().bottom);
  }

  public static float easeInSine(float input) {
    return (float) (1 - Math.cos(input * Math.PI / 2));
  }
}
