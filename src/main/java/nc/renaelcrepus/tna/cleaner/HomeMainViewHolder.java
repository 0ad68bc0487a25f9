/*
 * A PagerViewAdapter subclass that keeps one HomeMainView in its final homeView field.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.center.HomeMainView;

public final class HomeMainViewHolder extends PagerViewAdapter {

    public final HomeMainView homeView;

    public HomeMainViewHolder(HomeMainView homeMainView) {
        this.homeView = homeMainView;
    }
}
