package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

/** Opens the chat app's clean, special clean's mode 0. */
public final class ModuleLauncher2 {
    public static final ModuleLauncher2 INSTANCE = new ModuleLauncher2();
    public static final ModuleLauncher2 instance = INSTANCE;

    private ModuleLauncher2() {
    }

    public void open(Activity activity) {
        ModuleLauncher.instance.openSpecialClean(activity, 0);
    }
}
