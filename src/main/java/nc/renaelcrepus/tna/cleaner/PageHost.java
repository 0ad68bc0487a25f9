package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.ant.center.HomeMainView;

/** The home board's pager adapter: its pages are the board's page views. */
public final class PageHost extends PageAdapter {
    public final HomeMainView pages;

    public PageHost(HomeMainView pages) {
        this.pages = pages;
    }
}
