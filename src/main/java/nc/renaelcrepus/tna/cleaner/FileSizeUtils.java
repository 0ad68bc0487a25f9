package nc.renaelcrepus.tna.cleaner;

import java.io.File;

public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** The bytes of a file, or of all the files under a folder. */
    public static long computeSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0L;
        for (File child : children) {
            size += computeSize(child);
        }
        return size;
    }
}
