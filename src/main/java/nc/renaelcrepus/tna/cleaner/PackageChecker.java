package nc.renaelcrepus.tna.cleaner;

/** The app manager's check that a listed app is still installed (the check itself stands at its caller). */
public final class PackageChecker {
    public static final PackageChecker INSTANCE = new PackageChecker();

    private PackageChecker() {
    }
}
