package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes photos and videos into the recycle bin: each file is moved into the app's bin folder and recorded
 * in {@link RecycleBinRepository} with its original path, its path in the bin, its size and the time, so
 * that the recycle bin can restore it or delete it for good. The items are paths or media entries.
 */
public final class FileDeleter {
    public static final FileDeleter INSTANCE = new FileDeleter();

    /** Told which of the items went to the bin. */
    public interface Callback {
        void onDeleted(List<?> deleted);
    }

    private FileDeleter() {
    }

    public static void deleteFiles(List<?> items, Callback callback) {
        ArrayList<Object> deleted = new ArrayList<>();
        ArrayList<RecycleBinItemInfo> infos = new ArrayList<>();
        File binDir = binDir();
        for (Object item : items) {
            File file = new File(item instanceof TimedEntry ? ((TimedEntry) item).getName() : String.valueOf(item));
            long size = file.length();
            File binFile = new File(binDir, System.nanoTime() + "_" + file.getName());
            if (file.isFile() && FileRestorer.move(file, binFile)) {
                infos.add(new RecycleBinItemInfo(file.getAbsolutePath(), binFile.getAbsolutePath(), size, System.currentTimeMillis()));
                deleted.add(item);
            }
        }
        RecycleBinRepository.INSTANCE.addItems(infos);
        if (callback != null) {
            callback.onDeleted(deleted);
        }
    }

    public static void delete(List<?> items, Callback callback) {
        deleteFiles(items, callback);
    }

    public void deleteFiles(ArrayList<String> paths) {
        deleteFiles(paths, null);
    }

    /** The bin folder: under the app's external files folder, which lies on the media's volume, else its files folder. */
    private static File binDir() {
        Context context = AppContext.context;
        File dir = context.getExternalFilesDir("recycle_bin");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "recycle_bin");
        }
        dir.mkdirs();
        return dir;
    }

    /** Deletes a junk file, or a folder with all it holds, for good: junk goes to no bin. */
    public void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public void deleteFile(File file) {
        delete(file);
    }
}
