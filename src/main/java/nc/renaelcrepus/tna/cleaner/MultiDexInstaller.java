package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import java.io.File;

/**
 * Loads the APK's secondary dex files on systems that do not. Every system this app supports (Android 5 and
 * later) loads them itself, so installing only records that it is done.
 */
public final class MultiDexInstaller {
    public static boolean installed;

    private MultiDexInstaller() {
    }

    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolder, String prefsKeyPrefix, boolean reinstallOnPatch) {
        installed = true;
    }
}
