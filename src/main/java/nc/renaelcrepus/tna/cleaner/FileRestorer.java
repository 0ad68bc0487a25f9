package nc.renaelcrepus.tna.cleaner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Moves files between their folders and the recycle bin. */
public final class FileRestorer {

    private FileRestorer() {
    }

    /** Puts a file of the bin back at its original path. */
    public static boolean restore(File binFile, String originalPath) {
        return move(binFile, new File(originalPath));
    }

    /** Moves a file by renaming it or, across storage volumes, by copying it and deleting the source. */
    public static boolean move(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            to.delete();
            return false;
        }
        if (!from.delete()) {
            to.delete();
            return false;
        }
        return true;
    }
}
