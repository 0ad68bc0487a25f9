package nc.renaelcrepus.tna.cleaner;

/**
 * How the vendor system keeps its permission switches, as PermissionUtils reads them: in app ops
 * (legacy), in a provider of its own (modern), always off for apps from outside (restricted), or
 * nowhere an app can read (unsupported).
 */
public final class RomChecker {
    public static final RomChecker checker = new RomChecker();

    private RomChecker() {
    }

    private static boolean is(String rom) {
        return rom.equals(RomPermissionChecker.INSTANCE.getRomName());
    }

    public boolean isLegacyRom() {
        return is("miui");
    }

    public boolean isModernRom() {
        return is("funtouch");
    }

    public boolean isRestrictedRom() {
        return is("coloros");
    }

    public boolean isUnsupportedRom() {
        return is("emui");
    }
}
