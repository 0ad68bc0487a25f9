/*
 * Holds preference key strings and two ConfigFactory stores, all set up once in the static
 * initializer. At class load a string set is read from the first store's MMKV and copied into
 * cachedSet. saveStringSet later writes a set to that same store and announces the change through
 * a content URI so observers can react.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public final class SettingsStore {
    public static final SettingsStore INSTANCE;
    public static final String KEY_COUNT;
    public static final String KEY_ENABLED;
    public static final String KEY_LABEL;
    public static final String KEY_STATE;
    public static final String KEY_TIMESTAMP;
    public static final String KEY_TOKEN;
    public static final String KEY_VERSION;
    public static final ConfigFactory altStore;
    public static final Set<String> cachedSet;
    public static final String SET_KEY;
    public static final ConfigFactory store;
    public static final ConfigFactory prefs;
    public static final String KEY_BOOST_NOTIFY;
    public static final String KEY_CLEAN_NOTIFY;
    public static final String KEY_CPU_COOLER_NOTIFY;
    public static final String KEY_BATTERY_NOTIFY;
    public static final String KEY_SECURITY_NOTIFY;
    public static final String KEY_WEB_PAGE_NOTIFY;
    public static final String KEY_CLIPBOARD_NOTIFY;

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
        SET_KEY = StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        KEY_ENABLED = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_TIMESTAMP = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_VERSION = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_LABEL = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_STATE = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_COUNT = StringDecoder.decode(new byte[0], new byte[0]);
        KEY_TOKEN = StringDecoder.decode(new byte[0], new byte[0]);
        INSTANCE = new SettingsStore();
        ConfigFactory mmkvStore = ConfigFactory.Companion.get(StringDecoder.decode(new byte[0], new byte[0]));
        store = mmkvStore;
        String str = StringDecoder.decode(new byte[0], new byte[0]);
        Set<String> defaultSet = new HashSet();
        // A null store triggers throw null, which raises a NullPointerException and fails class
        // initialization.
        if (mmkvStore == null) {
            throw null;
        }
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[0], new byte[0]));
        // If kv is null, the read returns null or it throws, defaultSet stays the empty HashSet,
        // so cachedSet starts empty.
        try {
            MMKV mmkv = mmkvStore.kv;
            if (mmkv != null) {
                Set<String> stringSet = mmkv.getStringSet(str, defaultSet);
                if (stringSet != null) {
                    defaultSet = stringSet;
                }
            }
        } catch (Throwable unused) {
        }
        // The copy is taken once here; saveStringSet writes only to the store and leaves cachedSet
        // as it was.
        cachedSet = new HashSet(defaultSet);
        altStore = ConfigFactory.Companion.get(StringDecoder.decode(new byte[0], new byte[0]));
        // the notification switches keep their states in the second store, under its seven keys
        prefs = altStore;
        KEY_BOOST_NOTIFY = KEY_ENABLED;
        KEY_CLEAN_NOTIFY = KEY_TIMESTAMP;
        KEY_CPU_COOLER_NOTIFY = KEY_VERSION;
        KEY_BATTERY_NOTIFY = KEY_LABEL;
        KEY_SECURITY_NOTIFY = KEY_STATE;
        KEY_WEB_PAGE_NOTIFY = KEY_COUNT;
        KEY_CLIPBOARD_NOTIFY = KEY_TOKEN;
    }

    public final void saveStringSet(Set<String> set) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[0], new byte[0]));
        ConfigFactory mmkvStore = store;
        String str = SET_KEY;
        // As in the initializer, a null store makes throw null raise a NullPointerException.
        if (mmkvStore == null) {
            throw null;
        }
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[0], new byte[0]));
        // Any Throwable from the write or the notification is caught and ignored, so the method
        // returns normally either way.
        try {
            MMKV mmkv = mmkvStore.kv;
            if (mmkv != null) {
                // A null kv skips the write, but the change notification below is still sent.
                mmkv.putStringSet(str, set);
            }
            ContentResolver contentResolver = mmkvStore.context.getContentResolver();
            if (contentResolver != null) {
                // The URI path is the store name, a slash and the key, so observers can tell which
                // store and key changed.
                contentResolver.notifyChange(ValueNotifyProvider.companion.buildUri(mmkvStore.context, mmkvStore.storeName + "/" + str), null);
            }
        } catch (Throwable unused) {
        }
    }
}
