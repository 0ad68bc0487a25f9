/*
 * Holds the public DCIM and Pictures storage paths, plus the MediaStore column lists used to query
 * images and videos. isInMediaDir tests whether a file's path begins with either folder's path.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaDirs {
    public static final MediaDirs INSTANCE = new MediaDirs();

    public static final String dcimDirJoined = Preconditions.joinPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Read once, when the class is initialised.
     */
    public static final String dcimDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    public static final String[] excludedDirs = {};
    public static final String[] excludedNames = {};
    /** The columns that the media scan reads: size, date added and path. */
    public static final String[] imageProjection = {MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATA};
    /**
     * This is the same array object as imageProjection, so changing an element of one changes the
     * other.
     */
    public static final String[] videoProjection = imageProjection;

    public static final String picturesDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

    @SuppressLint({"DefaultLocale"})
    public final boolean isInMediaDir(File file) {
        boolean result = false;
        try {
            // Both sides are lowercased first, so the match ignores case.
            if (StringUtils.startsWith(file.getPath().toLowerCase(), dcimDirPath.toLowerCase(), false, 2)
                    || StringUtils.startsWith(file.getPath().toLowerCase(), picturesDirPath.toLowerCase(), false, 2)) {
                result = true;
            }
        } catch (Exception e) {
            // any failure counts as outside the media folders
        }
        return result;
    }
}
