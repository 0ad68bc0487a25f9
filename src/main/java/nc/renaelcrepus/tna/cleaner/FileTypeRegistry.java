/*
 * Keeps two shared static lists of FileTypeInfo entries. getFileTypes returns the live fileTypes
 * list, so callers see and change the same list.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

public final class FileTypeRegistry {
    public static final FileTypeRegistry INSTANCE = null;
    public static final ArrayList<FileTypeInfo> fileTypes = new ArrayList<>();
    public static final ArrayList<FileTypeInfo> pendingFileTypes = new ArrayList<>();

    public static final ArrayList<FileTypeInfo> getFileTypes() {
        return fileTypes;
    }
}
