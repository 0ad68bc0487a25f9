package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppStorageInfo;

/** A way to read an app's storage sizes and to clear its cache. */
public interface AppStorageProvider {
    AppStorageInfo getStorageInfo(String packageName);

    boolean deleteCache(String packageName);
}
