package nc.renaelcrepus.tna.cleaner;

/** Where a file handle's path is rooted. */
public final class FileHandle {
    private FileHandle() {
    }

    public enum Type {
        Classpath, Internal, External, Absolute, Local
    }
}
