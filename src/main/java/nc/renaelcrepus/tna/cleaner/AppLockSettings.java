/*
 * Keeps the app lock's settings in ConfigFactory preference stores: enabled, locked and
 * prompt-shown flags, the last lock time, and a recent list saved as one separator-joined string.
 * The accessors are static and, apart from isFeatureAvailable, read or write storage on every call
 * instead of caching values in fields. The recent list methods load the whole string, change the
 * list in memory and write the whole string back.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppLockSettings {
    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ENABLED;
    public static final String KEY_LOCKED;
    public static final String KEY_LOCK_TIME;
    public static final String KEY_PROMPT_SHOWN;
    public static final String KEY_RECENT_LIST;
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fetched once when the class loads and used only for the lock time; the other accessors ask
     * ConfigFactory for the PREFS_NAME store on each call.
     */
    public static final ConfigFactory store;

    // The lock times out 30 minutes after it was last set
    public static final boolean isLockTimedOut() {
        long j = store.getLong(KEY_LOCK_TIME, 0L);
        // A stored time of 0 means no lock was ever recorded and counts as timed out. Otherwise
        // 1800000 ms is 30 minutes, so a lock set 29 minutes ago is still active and one set 31
        // minutes ago has timed out.
        return j == 0L || System.currentTimeMillis() - j >= 1800000L;
    }

    public static final void setPromptShown(boolean z) {
        ConfigFactory.Companion.get(PREFS_NAME).putBoolean(KEY_PROMPT_SHOWN, z);
    }

    public static final boolean isPromptShown() {
        return ConfigFactory.Companion.get(PREFS_NAME).getBoolean(KEY_PROMPT_SHOWN, false);
    }

    public static final ArrayList<String> getRecentList() {
        ArrayList<String> arrayList = new ArrayList<>();
        String string = ConfigFactory.Companion.get(PREFS_NAME).getString(KEY_RECENT_LIST, "");
        // Empty pieces are skipped below, so a stored value that ends in a separator, or no stored
        // value at all, adds no blank entries.
        Iterator iterator = StringUtils.split((CharSequence) (string != null ? string : ""), new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (str.length() > 0) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    /** Whether the security checks that the home's security card counts can be made here: on every system. */
    public static final boolean isFeatureAvailable() {
        return true;
    }

    public static final boolean isEnabled() {
        return ConfigFactory.Companion.get(PREFS_NAME).getBoolean(KEY_ENABLED, false);
    }

    public static final void setLocked(boolean z) {
        ConfigFactory.Companion.get(PREFS_NAME).putBoolean(KEY_LOCKED, z);
    }

    public static final boolean isLocked() {
        return ConfigFactory.Companion.get(PREFS_NAME).getBoolean(KEY_LOCKED, false);
    }

    /**
     * Duplicates are kept: adding a name that is already present stores it twice, and removeRecent
     * then drops only the first of them.
     */
    public static final void addRecent(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> recentList = getRecentList();
        recentList.add(str);
        saveRecentList(recentList);
    }

    /**
     * Rewrites the whole list as one string, with the separator after every entry, the last one
     * included. For example, entries a and b become a, separator, b, separator.
     */
    public static final void saveRecentList(ArrayList<String> arrayList) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ConfigFactory prefs = ConfigFactory.Companion.get(PREFS_NAME);
        String str = KEY_RECENT_LIST;
        String joined = sb.toString();
        Preconditions.checkNotEmpty(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putString(str, joined);
    }

    public static final void removeRecent(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> recentList = getRecentList();
        // Writes back only when something was removed, so removing a name that is not in the list
        // leaves storage untouched.
        if (recentList.remove(str)) {
            saveRecentList(recentList);
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LOCK_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_PROMPT_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_RECENT_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
        store = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
