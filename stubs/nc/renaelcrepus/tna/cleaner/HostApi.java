package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.WindowManager;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): what a host offers to the engine. */
public interface HostApi {
    TaskQueue<Runnable> getMainQueue();

    void onEvent(String eventName, String eventData);

    void onMessage(String tag, String message);

    SoundPlayer getSoundPlayer();

    TaskQueue<Runnable> getTaskQueue();

    Adapter getAdapter();

    PlatformInfo.Kind getPlatform();

    Listeners<Listener> getListeners();

    Context getContext();

    Engine getEngine();

    WindowManager getWindowManager();
}
