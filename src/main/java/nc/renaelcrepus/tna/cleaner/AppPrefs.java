/*
 * Keeps two long timestamps, a start time and an end time, in one private SharedPreferences file
 * reached through the shared INSTANCE. Every setter reads the static context first, so that
 * context must be assigned before either setter runs.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {

    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_END_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_START_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final AppPrefs INSTANCE = new AppPrefs();

    /**
     * Mode 0 is Context.MODE_PRIVATE. apply queues the write, so this returns before the value
     * reaches disk, although later reads in the same process already see it.
     */
    public final void setStartTime(long value) {
        SharedPreferences prefs = this.getContext().getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_START_TIME, value);
        editor.apply();
    }

    public final void setEndTime(long value) {
        SharedPreferences prefs = this.getContext().getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_END_TIME, value);
        editor.apply();
    }

    public final Context getContext() {
        Context current = context;

        // Without an assigned context the call never returns normally: it throws before any
        // preference file is opened.
        if (current == null) {
            Preconditions.throwIllegalState(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        return current;
    }

    /**
     * Starts as null and is only ever assigned from outside this class.
     */
    public static Context context;
}
