package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

/** Opens special clean in the mode it starts in when none is asked for. */
public final class SpecialCleanLauncher {
    public static final SpecialCleanLauncher instance = new SpecialCleanLauncher();

    private SpecialCleanLauncher() {
    }

    public void launch(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, ModuleLauncher.SPECIAL_CLEAN)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
