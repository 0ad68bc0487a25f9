/*
 * ViewPager whose paging can be turned off by clearing swipeEnabled. While disabled, each scroll
 * query and touch handler returns false without reaching the superclass. The pager then neither
 * intercepts nor consumes touches and reports that it cannot scroll.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeableViewPager
extends ViewPager {

  public boolean swipeEnabled = true;

  @Override
  public boolean canScrollHorizontally(int i) {
    return swipeEnabled && super.canScrollHorizontally(i);
  }

  @Override
  public boolean canScrollVertically(int i) {
    return swipeEnabled && super.canScrollVertically(i);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Short-circuiting skips ViewPager's handling entirely while disabled, leaving touches to
    // child views.
    return swipeEnabled && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return swipeEnabled && super.onTouchEvent(event);
  }

  public SwipeableViewPager(Context context) {
    super(context);
  }
}
