/*
 * Reacts to home-screen page selection by passing the new position to HomeMainView, then, when
 * there are at least two pages, calling BackgroundRunner.release on a move forward or back. The
 * previous position is kept to tell the two directions apart.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.main.home.ant.center.HomeMainView;

public final class HomePageChangeListener2 implements ViewPager.OnPageChangeListener {

    /**
     * Starts at 0, so the first selection of any page above 0 counts as a forward move.
     */
    public int lastPosition;

    public final HomeMainView homeMainView;

    public HomePageChangeListener2(HomeMainView homeMainView) {
        this.homeMainView = homeMainView;
    }

    /**
     * Scroll progress and scroll state are not needed, so these callbacks do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeMainView.onPageSelected(this.homeMainView, position);
        // With fewer than two pages, or on reselecting the same position, release is not called.
        if (this.homeMainView.pageViews.size() >= 2) {
            if (position > this.lastPosition) {
                StringCodec.decode(new byte[]{}, new byte[]{});
                StringCodec.decode(new byte[]{}, new byte[]{});
                StringCodec.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (position < this.lastPosition) {
                StringCodec.decode(new byte[]{}, new byte[]{});
                StringCodec.decode(new byte[]{}, new byte[]{});
                StringCodec.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        }
        // Updated after the comparison, so the next selection is compared with this one.
        this.lastPosition = position;
    }
}
