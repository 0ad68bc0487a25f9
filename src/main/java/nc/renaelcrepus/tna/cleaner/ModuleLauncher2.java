package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

/** Opens the chat app's clean, special clean's mode 0. */
public final class ModuleLauncher2 {
    public static final ModuleLauncher2 INSTANCE = new ModuleLauncher2();
    public static final ModuleLauncher2 instance = INSTANCE;
    /** Special clean's sizes: what each mode last found and cleaned, and all it cleaned. */
    public static final String STORE_NAME = CleanModuleLauncher.STORE_NAME;
    public static final String KEY_SCANNED_WX = CleanModuleLauncher.KEY_SIZE;
    public static final String KEY_SCANNED_QQ = "scanned_qq";
    public static final String KEY_SCANNED_SHORT_VIDEO = "scanned_short_video";
    public static final String KEY_CLEANED_WX = "cleaned_wx";
    public static final String KEY_CLEANED_QQ = "cleaned_qq";
    public static final String KEY_CLEANED_SHORT_VIDEO = "cleaned_short_video";
    public static final String KEY_TOTAL_CLEANED = "total_cleaned";

    private ModuleLauncher2() {
    }

    public void open(Activity activity) {
        ModuleLauncher.instance.openSpecialClean(activity, 0);
    }
}
