/*
 * Classifies files into MediaItem records by their lowercased extension, and builds a fixed list
 * of scan roots under the external storage directory. scanFile tests a file against four extension
 * sets in a fixed order. If none match, it falls back to one more single extension, and it appends
 * the resulting item to a list the caller supplies. getAccessibleRoots runs two permission checks
 * and returns the names that still need requesting. All state is static and is built once when the
 * class loads.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Sorts files below external storage into media item types by their extension.
 */
public final class MediaScanner {

    /**
     * Shared instance; the class keeps no per-instance state, so this one object serves every
     * caller.
     */
    public static final MediaScanner INSTANCE = new MediaScanner();

    public static final Set<String> type2Extensions = ConfigReader2.setOf(new String[]{});
    public static final Set<String> type6Extensions = ConfigReader2.setOf(new String[]{});
    /**
     * The only extension set filled here, with eight decoded entries; a matching file becomes type
     * 5 unless the type2 or type6 set matched first.
     */
    public static final Set<String> type5Extensions = ConfigReader2.setOf(new String[]{
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})});
    public static final Set<String> type4Extensions = ConfigReader2.setOf(new String[]{});

    /**
     * Read once at class load, so every scan root below keeps the path seen at that moment.
     */
    public static final File externalStorage = Environment.getExternalStorageDirectory();

    /**
     * Directories below external storage.
     */
    public static final List<String> scanRoots;

    static {
        // Sixteen roots, each built from a fresh StringBuilder that already holds the external
        // storage path and is then passed to StringHelper.appendDecoded; ConfigReader2.listOf
        // wraps the array into scanRoots.
        String[] roots = new String[16];
        roots[0] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[1] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[2] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[3] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[4] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[5] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[6] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[7] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[8] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[9] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[10] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[11] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[12] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[13] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[14] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        roots[15] = StringHelper.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(externalStorage));
        scanRoots = ConfigReader2.listOf(roots);
    }

    /**
     * Collects the permissions that are not yet granted.
     *
     * @param context Context used for the permission checks.
     * @return The permissions that still have to be requested.
     */
    public final String[] getAccessibleRoots(Context context) {
        // The list collects permission strings, not directories; it stays empty when both checks
        // pass, which yields a zero-length array.
        ArrayList accessibleRoots = new ArrayList<>();

        int status = PermissionChecker3.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A non-zero status counts as not granted, so the decoded name on the next line is queued
        // for a request.
        if (status != 0) {
            accessibleRoots.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        status = PermissionChecker3.checkSelfPermission(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same rule as the first check; the two results are independent, so zero, one or two names
        // can be returned.
        if (status != 0) {
            accessibleRoots.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Passing a String[0] makes toArray return a real String[], which is why the cast below
        // cannot fail.
        Object[] result = accessibleRoots.toArray(new String[0]);
        return (String[]) result;
    }

    public final void scanFile(File file, ArrayList<MediaItem> mediaItems) {
        // The extension is lowercased with the default locale before every set lookup, so
        // upper-case and lower-case forms of an extension classify the same way.
        Locale locale = Locale.getDefault();
        MediaItem mediaItem;
        // The first extension set that contains the lowercased extension decides the item type.
        if (type2Extensions.contains(ConfigReader2.getExtension(file).toLowerCase(locale))) {
            mediaItem = new MediaItem(2, file.getAbsolutePath(),
                    file.getName(), file.lastModified(), file.length());
        } else if (type6Extensions.contains(ConfigReader2.getExtension(file).toLowerCase(locale))) {
            mediaItem = new MediaItem(6, file.getAbsolutePath(),
                    file.getName(), file.lastModified(), file.length());
        } else if (type5Extensions.contains(ConfigReader2.getExtension(file).toLowerCase(locale))) {
            mediaItem = new MediaItem(5, file.getAbsolutePath(),
                    file.getName(), file.lastModified(), file.length());
        } else if (type4Extensions.contains(ConfigReader2.getExtension(file).toLowerCase(locale))) {
            mediaItem = new MediaItem(4, file.getAbsolutePath(),
                    file.getName(), file.lastModified(), file.length());
        } else {
            // An extension found in none of the four sets is kept only if it equals one further
            // decoded extension, which makes a type 1 item; anything else returns without touching
            // the list.
            if (!Preconditions.areEqual(ConfigReader2.getExtension(file).toLowerCase(locale),
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{})))
                return;
            mediaItem = new MediaItem(1, file.getAbsolutePath(),
                    file.getName(), file.lastModified(), file.length());
        }
        // Appends without checking for an existing entry, so scanning the same file twice adds two
        // items; the caller owns and allocates the list.
        mediaItems.add(mediaItem);
    }

}
