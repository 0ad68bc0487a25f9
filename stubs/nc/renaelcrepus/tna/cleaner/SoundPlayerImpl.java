package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): its sound and input side, which plays nothing. */
public final class SoundPlayerImpl implements SoundPlayer {

    public SoundPlayerImpl(ActivityHost host, Context context, View view, SoundConfig config) {
    }
}
