package nc.renaelcrepus.tna.cleaner;

/** Where the space clean keeps the size of the files its last scan found. */
public final class SpaceStats {
    public static final SpaceStats INSTANCE = new SpaceStats();
    public static final String storeName = "space_clean";
    public static final String totalSizeKey = "total_size";

    private SpaceStats() {
    }
}
