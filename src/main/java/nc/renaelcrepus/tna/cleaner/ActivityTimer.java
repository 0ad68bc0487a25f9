/*
 * Holds an activity together with a Handler bound to the constructing thread's looper, plus a
 * Timer that starts null and is assigned by callers.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;

public final class ActivityTimer {
    public final Activity activity;
    public final Handler handler;
    public Timer timer;

    public ActivityTimer(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.handler = new Handler();
    }
}
