/*
 * Static helpers that report storage sizes in bytes and return 0 instead of throwing when a lookup
 * fails. The internal figures come from StatFs on the path that getVolumePath finds by reflecting
 * over the storage manager's volume list. The external figures add the external storage
 * directory's space to those internal figures, and only when the external storage state equals the
 * expected value. getVolumePath returns null when reflection fails or no volume matches; the
 * callers catch any Exception raised from there and return 0.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageUtils {
    public static final long getTotalStorage() {
        try {
            Context context = AppContext.context;
            Preconditions.checkNotNullExpressionValue(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
            // true selects the first volume whose flag is true.
            String volumePath = getVolumePath(context, true);
            // getTotalBytes is the full capacity of the filesystem that holds the path.
            return new StatFs(volumePath).getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final long getAvailableStorage() {
        try {
            Context context = AppContext.context;
            Preconditions.checkNotNullExpressionValue(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
            String volumePath = getVolumePath(context, true);
            // getAvailableBytes counts only the free blocks open to this app, which can be fewer
            // than all free blocks.
            return new StatFs(volumePath).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final long getExternalTotal() {
        try {
            // For any other state the directory is null, and the result is 0 rather than the
            // internal total alone.
            File directory = Preconditions.areEqual(Environment.getExternalStorageState(), StringFog.decrypt(new byte[]{}, new byte[]{})) ? Environment.getExternalStorageDirectory() : null;
            if (directory != null) {
                // Sizes are summed, for example 64 GB external plus 32 GB internal gives 96 GB; if
                // getTotalStorage fails, its 0 leaves only the external figure.
                return directory.getTotalSpace() + getTotalStorage();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static final long getExternalAvailable() {
        try {
            File directory = Preconditions.areEqual(Environment.getExternalStorageState(), StringFog.decrypt(new byte[]{}, new byte[]{})) ? Environment.getExternalStorageDirectory() : null;
            if (directory != null) {
                // getUsableSpace, like getAvailableBytes, counts only space this app can write to.
                return directory.getUsableSpace() + getAvailableStorage();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Walks the storage volumes by reflection and returns the path of the first one whose flag equals matchFlag.
    public static final String getVolumePath(Context context, boolean matchFlag) {
        // When the service is missing, a NullPointerException is thrown; it is not among the
        // caught types, so it reaches the caller.
        Object systemService = context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        if (systemService != null) {
            StorageManager storageManager = (StorageManager) systemService;
            String path = null;
            try {
                Class<?> volumeClass = Class.forName(StringFog.decrypt(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullExpressionValue(volumeClass, StringFog.decrypt(new byte[]{}, new byte[]{}));
                Method volumesMethod = storageManager.getClass().getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), new Class[0]);
                Preconditions.checkNotNullExpressionValue(volumesMethod, StringFog.decrypt(new byte[]{}, new byte[]{}));
                Method pathMethod = volumeClass.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), new Class[0]);
                Preconditions.checkNotNullExpressionValue(pathMethod, StringFog.decrypt(new byte[]{}, new byte[]{}));
                Method flagMethod = volumeClass.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), new Class[0]);
                Preconditions.checkNotNullExpressionValue(flagMethod, StringFog.decrypt(new byte[]{}, new byte[]{}));
                // The result is read through java.lang.reflect.Array, so it works for any array
                // type; a result that is not an array makes getLength throw
                // IllegalArgumentException, which reaches the caller.
                Object volumes = volumesMethod.invoke(storageManager, new Object[0]);
                int length = Array.getLength(volumes);
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    int next = i + 1;
                    Object volume = Array.get(volumes, i);
                    Object pathValue = pathMethod.invoke(volume, new Object[0]);
                    if (pathValue == null) {
                        // A volume with a null path stops the whole search with an exception
                        // instead of being skipped.
                        throw new NullPointerException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    String volumePath = (String) pathValue;
                    Object flag = flagMethod.invoke(volume, new Object[0]);
                    if (flag == null) {
                        throw new NullPointerException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                    // The first match wins: with volume flags [false, true, true] and matchFlag
                    // true, the second volume's path is returned.
                    if (matchFlag == ((Boolean) flag).booleanValue()) {
                        path = volumePath;
                        break;
                    }
                    i = next;
                }

                // If no volume matches, path is still null.
                return path;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Only these four reflection failures are printed and turned into null; other runtime
            // exceptions reach the caller.
            return null;
        } else {
            throw new NullPointerException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

}
