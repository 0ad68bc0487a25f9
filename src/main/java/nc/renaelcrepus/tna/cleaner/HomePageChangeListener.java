package nc.renaelcrepus.tna.cleaner;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.center.HomeMainView;

/**
 * 页面变化监听
 */
public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
  public int lastPosition;
  public final HomeMainView view;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    HomeMainView.onPageSelected(this.view, position);
    if (this.view.pages.size() >= 2) {
      if (position > this.lastPosition) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BackgroundRunner.release();
      } else if (position < this.lastPosition) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BackgroundRunner.release();
      }
    }

    this.lastPosition = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public HomePageChangeListener(HomeMainView view) {
    this.view = view;
  }
}
