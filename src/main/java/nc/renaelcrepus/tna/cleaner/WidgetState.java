package nc.renaelcrepus.tna.cleaner;

/**
 * Whether the home-screen widgets are placed: the widget providers set it, {@link HomeWidgetController}
 * reads it. Kept in a {@link ConfigFactory} store, whose puts notify the observers of each key.
 */
public final class WidgetState {

    public static final WidgetState INSTANCE = new WidgetState();
    public static final String STORE_NAME = "app_widget";
    public static final String VIEW_WIDGET_KEY = "view_widget_present";
    public static final String BANNER_WIDGET_KEY = "banner_widget_present";

    private WidgetState() {
    }

    private static ConfigFactory store() {
        return ConfigFactory.Companion.get(STORE_NAME);
    }

    public boolean isViewWidgetPresent() {
        return store().getBoolean(VIEW_WIDGET_KEY, false);
    }

    public boolean isBannerWidgetPresent() {
        return store().getBoolean(BANNER_WIDGET_KEY, false);
    }

    public boolean isWidgetPresent() {
        return isViewWidgetPresent() || isBannerWidgetPresent();
    }

    public void setViewWidgetPresent(boolean present) {
        store().putBoolean(VIEW_WIDGET_KEY, present);
    }

    public void setBannerWidgetPresent(boolean present) {
        store().putBoolean(BANNER_WIDGET_KEY, present);
    }
}
