/*
 * Wraps one named MMKV key-value store and broadcasts each write. The constructor initializes MMKV
 * at most once per process, guarded by the static initialized flag and LOCK, then opens the store
 * in single- or multi-process mode. Every put and remove writes to the store and then calls
 * notifyChange on a URI built from storeName and the key, the same URI Companion.registerObserver
 * listens on. Every get returns the caller's fallback when the store failed to open or the read
 * throws. Companion.get and getMultiProcess need appContext assigned beforehand and build a fresh
 * instance on each call.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class ConfigFactory {
    // MMKV实例
    public MMKV kv;

    // 上下文
    public final Context context;

    // MMKV存储名称
    public final String storeName;

    public ConfigFactory(Context context, String name, boolean isMultiProcess, ConstructorMarker constructorMarker) {
        this.context = context;
        this.storeName = name;
        // Double-checked test: the unsynchronized check skips the lock once initialized is set,
        // and the second check inside LOCK stops two threads that both passed the first check from
        // initializing twice.
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    // The flag is set before initialize runs, so a failed initialization is logged
                    // and not tried again by later instances in this process.
                    initialized = true;
                    try {
                        MMKV.initialize(this.context);
                    } catch (Throwable th) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                    }
                }
            }
        }
        try {
            // The multi-process flag selects mode 2 instead of mode 1. If opening throws, kv stays
            // null; the getters then return their fallbacks and the setters only send the change
            // notification.
            this.kv = isMultiProcess ? MMKV.mmkvWithID(this.storeName, 2) : MMKV.mmkvWithID(this.storeName, 1);
        } catch (Throwable th) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
        }
    }

    // MMKV存储相关方法(put, get, remove)
    public final void putString(String key, String value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                mmkv.putString(key, value);
            }
            // The notification goes out even when kv is null. For store "settings" and key
            // "count", the path passed to buildUri is "settings/count".
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable ignore) {
        }
    }


    public final String getString(String key, String defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            // A null from the store and a missing store both end in defaultValue, which may itself
            // be null.
            String value = mmkv != null ? mmkv.getString(key, defaultValue) : null;
            return value != null ? value : defaultValue;
        } catch (Throwable ignore) {
            return defaultValue;
        }
    }


    public final int getInt(String key, int fallback) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                // getInt, getLong and getBoolean follow the same shape: the fallback is returned
                // when kv is null, and also when the read throws.
                return mmkv.getInt(key, fallback);
            }
            return fallback;
        } catch (Throwable th) {
            return fallback;
        }
    }

    public final void putInt(String key, int value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                // Writes catch every Throwable, so a failed write or notification is silent to the
                // caller.
                mmkv.putInt(key, value);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable th) {
        }
    }

    public final long getLong(String key, long fallback) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                return mmkv.getLong(key, fallback);
            }
            return fallback;
        } catch (Throwable th) {
            return fallback;
        }
    }

    public final void putLong(String key, long value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                mmkv.putLong(key, value);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable th) {
        }
    }

    public final boolean getBoolean(String key, boolean fallback) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                return mmkv.getBoolean(key, fallback);
            }
            return fallback;
        } catch (Throwable th) {
            return fallback;
        }
    }

    public final void putBoolean(String key, boolean value) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                mmkv.putBoolean(key, value);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable th) {
        }
    }

    public final void putParcelable(String key, Parcelable parcelable) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parcelable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                // encode stores the parcelable under key; getParcelable reads it back with the
                // matching class.
                mmkv.encode(key, parcelable);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable th) {
        }
    }

    public final <T extends Parcelable> T getParcelable(String key, Class<T> clz, T defaultValue) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(clz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            // defaultValue is passed to decodeParcelable and also used again when that returns
            // null or kv is null.
            Object decodeParcelable = mmkv != null ? mmkv.decodeParcelable(key, clz, defaultValue) : null;
            return decodeParcelable != null ? (T) decodeParcelable : defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public final void remove(String key) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv = this.kv;
            if (mmkv != null) {
                // Removal notifies on the same URI as a write, so an observer sees it as a change
                // and must read the key to learn it is gone.
                mmkv.removeValueForKey(key);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                contentResolver.notifyChange(uriFactory.buildUri(this.context, this.storeName + '/' + key), null);
            }
        } catch (Throwable th) {
        }
    }

    // 初始化标志(是否已经初始化MMKV)
    public static boolean initialized;

    /**
     * Application-wide context used by Companion; nothing in this class assigns it, so it must be
     * set before get, getMultiProcess or registerObserver.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    public static final Companion Companion;

    /**
     * Guards the one-time MMKV initialization in the constructor; it is static so all instances
     * share it.
     */
    public static final Object LOCK;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Companion = new Companion(null);
        LOCK = new Object();
    }

    /** The store of that name (the Kotlin callers' form of {@code Companion.get}). */
    public static ConfigFactory store(String name) {
        // Each call builds a new instance over the same named single-process store.
        return Companion.get(name);
    }

    public final static class Companion {
        public Companion(ConstructorMarker constructorMarker) {
        }

        // 获取指定名称的ConfigFactory实例
        public final ConfigFactory get(String name) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = ConfigFactory.appContext;
            Preconditions.checkNotNull(context);
            // The constructor runs on every call, so callers that keep the result avoid reopening
            // the store each time.
            return new ConfigFactory(context, name, false, null);
        }

        // 获取指定名称的ConfigFactory实例, 支持多进程
        public final ConfigFactory getMultiProcess(String name) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context context = ConfigFactory.appContext;
            Preconditions.checkNotNull(context);
            // Same as get but with isMultiProcess true, so the store is opened in the
            // multi-process mode.
            return new ConfigFactory(context, name, true, null);
        }

        // 注册内容观察者
        public final void registerObserver(String name, String key, ContentObserver observer) {
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Context context = ConfigFactory.appContext;
                Preconditions.checkNotNull(context);
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    ValueNotifyProvider.UriFactory uriFactory = ValueNotifyProvider.companion;
                    Preconditions.checkNotNull(ConfigFactory.appContext);
                    // The URI path is name + '/' + key, matching what the setters notify;
                    // notifyForDescendants is true, so changes on URIs below that path also reach
                    // the observer.
                    contentResolver.registerContentObserver(uriFactory.buildUri(ConfigFactory.appContext, name + '/' + key), true, observer);
                }
            } catch (Throwable th) {
            }
        }
    }
}
