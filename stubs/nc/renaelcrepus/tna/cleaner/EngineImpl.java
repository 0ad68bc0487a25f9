package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): the renderer's surface is a plain, empty view that the screen fades in. */
public final class EngineImpl implements Engine {
    public final View view;
    public final View mixer;

    public EngineImpl(ActivityHost host, SoundConfig config, TimeSource timeSource) {
        view = new View(host.activity);
        mixer = view;
    }
}
