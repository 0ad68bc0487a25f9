package nc.renaelcrepus.tna.cleaner;

/** A file that the download cleaner lists: its type (as {@link MediaScanner} sorts it), path, name, time and size. */
public final class MediaItem {
    public final int type;
    public final String path;
    public final String name;
    public final long lastModified;
    public final long size;

    public MediaItem(int type, String path, String name, long lastModified, long size) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
    }
}
