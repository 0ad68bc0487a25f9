package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client side of a request to the permission-acquisition service ({@link ItemLoadCallback}): whether the
 * request still runs, and the handler on which its {@link Callback} hears the service's reports.
 */
public class ItemCollection {
    public final AtomicBoolean loading = new AtomicBoolean();
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Hears how a request goes: each key's state, the keys left, and its end. */
    public interface Callback {
        /** The request ended without a full report: the keys from start, count of them, are to be read again. */
        void onRangeChanged(int start, int count);

        void onItemUpdated(int index, boolean granted, String key);

        /** No key is left to go through. */
        void onListEmpty();

        /** One key less is left; remaining keys still to go. */
        void onItemRemoved(int remaining);

        /** The service went through every key. */
        void onItemsSwapped();
    }
}
