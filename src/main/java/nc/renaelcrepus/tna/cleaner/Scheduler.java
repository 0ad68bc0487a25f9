package nc.renaelcrepus.tna.cleaner;

/**
 * While it runs, tells its callback the package of each app that comes to the front, as {@link TopAppManager}
 * hears it. {@link ThemeColorCache} resumes it when a locked app comes up and pauses it when its lock page's
 * theme is set.
 */
public final class Scheduler implements TopAppManager.TopAppFastListener {
    public interface Callback {
        void onResult(String value);
    }

    public final Callback callback;
    public volatile boolean running;

    public Scheduler(Callback callback) {
        this.callback = callback;
        TopAppManager.INSTANCE.addTopAppFastListener(this);
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    @Override
    public void onTopAppChanged(String packageName, String className) {
        if (running && packageName != null && !packageName.isEmpty()) {
            callback.onResult(packageName);
        }
    }
}
