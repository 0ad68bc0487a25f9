package nc.renaelcrepus.tna.cleaner;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.center.HomeMainView;

/**
 * 页面变化监听
 */
public final class HomePageChangeListener implements ViewPager.j {
  public int lastPosition;
  public final HomeMainView view;

  @Override
  public void 㦡(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void ㅛ(int position) {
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
  public void Ꮆ(int state) {
  }

  public HomePageChangeListener(HomeMainView view) {
    this.view = view;
  }
}
