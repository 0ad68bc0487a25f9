package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class StorageScanner {

    public interface StorageScanListener {
        void onStorageInfo(AppStorageInfo info);
        void onError(CleanError error);
    }

    public final AppFilter2 filter;
    public final StorageScanListener listener;
    public final Context context;
    public final StorageCache<String, AppStorageInfo> storageCache;
    public final StorageInfoHolder storageInfoHolder;
    public boolean scanning;

    public StorageScanner(AppFilter2 filter, StorageScanListener listener) {
        Preconditions.checkNotNull(filter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.filter = filter;
        this.listener = listener;
        Context ctx = AppContext.context;
        Preconditions.checkContext(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = ctx;
        this.storageInfoHolder = new StorageInfoHolder();
        this.storageCache = new ScanTask();
    }

    /** The app-by-app scan of this scanner; `outer` is the scanner it reads its filter, context and sizes from. */
    public final class ScanTask extends StorageCache<String, AppStorageInfo> {
        public final StorageScanner outer = StorageScanner.this;

        public ScanTask() {
            super(12);
        }

        @Override
        public void onResult(boolean success, AppStorageInfo info) {
            if (info != null) {
                listener.onStorageInfo(info);
            } else if (success) {
                listener.onError(null);
            }
        }
    }
}
