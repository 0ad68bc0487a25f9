/*
 * Adapts an Android Activity to HostApi and builds the shared runtime objects once, in the
 * constructor: a task queue, a listener set, an engine configured by a SoundConfig, a sound player
 * fed by the engine's mixer, an asset loader and a sound registry. The constructor also stores
 * this host, its asset loader and its engine in static fields of ConfigReader2. Code that reads
 * those statics therefore needs a host built first, and each new host replaces them. The getters
 * return these fields, except getContext and getWindowManager, which query the activity on every
 * call.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ActivityHost implements HostApi {

    public final Activity activity;
    public final HostAdapter adapter;
    /**
     * Not final, unlike activity and adapter, so the player, engine, asset loader and registry can
     * be replaced after construction; the getters always return the current value.
     */
    public SoundPlayer soundPlayer;
    public final TaskQueue<Runnable> taskQueue;
    public final Listeners<Listener> listeners;
    public EngineImpl engine;
    public AssetLoader assetLoader;
    public SoundRegistry sounds;

    static {
        // Any Throwable from loading the native library is swallowed, so class initialisation, and
        // with it construction, goes on even when the load fails.
        try {
            System.loadLibrary("");
        }catch (Throwable ignored){
        }
    }

    public ActivityHost(Activity activity, HostAdapter adapter) {
        Preconditions.checkNotNull(activity, "activity");
        Preconditions.checkNotNull(adapter, "adapter");
        this.activity = activity;
        this.adapter = adapter;
        this.taskQueue = new TaskQueue<>();
        this.listeners = new Listeners<>();
        new Handler();
        SoundConfig config = new SoundConfig();
        // The same SoundConfig instance goes to the engine, the sound player and the sound
        // registry, so these four sizes of 8 apply to all three.
        config.cacheSize = 8;
        config.threadCount = 8;
        config.bufferSize = 8;
        config.queueSize = 8;
        // The engine must exist before the sound player is built, because the player receives
        // engine.mixer.
        this.engine = new EngineImpl(this, config, new TimeSource());
        this.soundPlayer = new SoundPlayerImpl(this, getContext(), engine.mixer, config);
        Context context = getContext();
        new ArrayList<>();
        if (!config.headless) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(config.maxStreams).build();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (context instanceof Activity) {
                ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            }
        }
        // Assets are read through the application's AssetManager, with the app-private files
        // directory path as the second argument.
        assetLoader = new AssetLoader(getContext().getAssets(), getContext().getFilesDir().getAbsolutePath());
        sounds = new SoundRegistry(this, config);
        // These static assignments come last, so ConfigReader2 sees this host only after its asset
        // loader and engine exist.
        ConfigReader2.host = this;
        ConfigReader2.assetLoader = assetLoader;
        ConfigReader2.engine = this.engine;
    }

    /**
     * Returns the same queue as getTaskQueue; each host owns a single queue.
     */
    @Override
    public TaskQueue<Runnable> getMainQueue() {
        return taskQueue;
    }

    /**
     * Events and messages are accepted and ignored.
     */
    @Override
    public void onEvent(String eventName, String eventData) {
    }

    @Override
    public void onMessage(String tag, String message) {
    }

    @Override
    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    public TaskQueue<Runnable> getTaskQueue() {
        return taskQueue;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public PlatformInfo.Kind getPlatform() {
        return PlatformInfo.Kind.Android;
    }

    @Override
    public Listeners<Listener> getListeners() {
        return listeners;
    }

    /**
     * Looks up the application context on every call instead of caching it. That context lives
     * longer than any single Activity. A null result is passed to Preconditions.requireNonNull
     * with the label shown.
     */
    @Override
    public Context getContext() {
        Context context = activity.getApplicationContext();
        Preconditions.requireNonNull(context, "activity.applicationContext");
        return context;
    }

    @Override
    public Engine getEngine() {
        return engine;
    }

    /**
     * Fetched from the activity on every call, and checked the same way as getContext.
     */
    @Override
    public WindowManager getWindowManager() {
        WindowManager windowManager = activity.getWindowManager();
        Preconditions.requireNonNull(windowManager, "activity.windowManager");
        return windowManager;
    }

}
