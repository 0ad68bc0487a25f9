package nc.renaelcrepus.tna.cleaner;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor system the device runs, from android.os.Build: these systems keep permission
 * switches of their own (pop-ups in the background, auto start) beside Android's.
 */
public final class RomPermissionChecker {
    public static final RomPermissionChecker INSTANCE = new RomPermissionChecker();

    private RomPermissionChecker() {
    }

    /** The vendor system's name, or null on a system without switches of its own. */
    public String getRomName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi":
            case "redmi":
                return "miui";
            case "huawei":
            case "honor":
                return "emui";
            case "oppo":
            case "realme":
                return "coloros";
            case "vivo":
                return "funtouch";
            default:
                return null;
        }
    }

    public boolean isRom() {
        return getRomName() != null;
    }

    public boolean isOemRom() {
        return isRom();
    }

    /** Whether the system has a switch of its own for showing a screen over the lock screen. */
    public boolean isLockScreenRestricted() {
        String rom = getRomName();
        return "miui".equals(rom) || "funtouch".equals(rom);
    }
}
