package nc.renaelcrepus.tna.cleaner;

import java.io.File;

/** Deletes a junk path: a file, or a folder with all it holds. */
public final class PathCleaner {

    public final void clean(String path) {
        delete(new File(path));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
