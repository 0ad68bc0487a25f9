/*
 * Counts how many DialogHost activities are currently started, through lifecycle callbacks that
 * the lazily created singleton registers once. When that count rises from zero and no start
 * broadcast is outstanding, it raises a stored launch counter and sends a broadcast limited to
 * this package. When the count falls back to zero, it schedules a delayed idle check. The check,
 * notifyIdle, sends a second broadcast only if the first one was sent and the count is still zero,
 * so the broadcastSent flag pairs each start broadcast with at most one idle broadcast. The
 * destroy callback and a registered receiver can also trigger that check after one second.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

/**
 * Counts started {@code DialogHost} activities. Broadcasts within this package when the first one starts,
 * and again some time after none of them is started any more.
 */
@SuppressWarnings("AnonymousInnerClassMayBeStatic")
public class ActivityTracker {
    public static final String ACTION_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LAUNCH_COUNT_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @SuppressLint("StaticFieldLeak")
    public static volatile ActivityTracker instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the tracker exists, and the second check inside the lock stops two threads that both saw
     * null from each building a tracker and registering the callbacks twice.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so delayed idle checks run on the thread that delivers lifecycle
     * callbacks and read startedCount without locking.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays true from a start broadcast until the matching idle broadcast, which stops either
     * broadcast from being sent twice in a row.
     */
    public boolean broadcastSent = false;
    /**
     * Holds the last DialogHost that stopped and is cleared when any DialogHost starts, so a
     * destroy only schedules an idle check if no DialogHost started in between.
     */
    public Activity currentActivity = null;
    public int startedCount = 0;
    /**
     * Stays -1 until the first start broadcast in this process, then mirrors the stored launch
     * count.
     */
    public int launchCount = -1;

    public ActivityTracker() {
        // AppContext.application must already be set when the first getInstance call runs.
        AppContext.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Do nothing
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only DialogHost activities are counted.
                if (!(activity instanceof DialogHost)) {
                    return;
                }

                currentActivity = null;

                StringDecoder.decode(new byte[]{}, new byte[]{});

                // The pre-increment limits this block to the step from 0 to 1: if A then B start,
                // A makes the count 1 and broadcasts, while B makes it 2 and is skipped. The block
                // is also skipped if the count fell to zero and rose again before the delayed
                // check cleared broadcastSent.
                if (++startedCount == 1 && !broadcastSent) {
                    broadcastSent = true;

                    // Increase app launch count
                    ConfigFactory configFactory = ConfigFactory.Companion.get(PREFS_NAME);
                    // A missing value reads as 0, so the first launch stores 1; this local shadows
                    // the field, which is set on the next line.
                    int launchCount = configFactory.getInt(LAUNCH_COUNT_KEY, 0);
                    configFactory.putInt(LAUNCH_COUNT_KEY, ++launchCount);
                    ActivityTracker.this.launchCount = launchCount;

                    // Broadcast within this package
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(AppContext.context.getPackageName());
                    AppContext.context.sendBroadcast(intent);

                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Do nothing.
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Do nothing.
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Do nothing.
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof DialogHost)) {
                    // Only DialogHost activities are counted.
                    return;
                }

                currentActivity = activity;

                StringDecoder.decode(new byte[]{},
                        new byte[]{});

                // The check is scheduled only when the count reaches zero, 10 × 1000 = 10,000 ms
                // after the last DialogHost stops.
                if (--startedCount == 0) {
                    // Delay 10s before checking whether none is started any more.
                    handler.postDelayed(new IdleNotifier(ActivityTracker.this), 10 * DateUtils.SECOND_IN_MILLIS);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This only matches if this activity was the last DialogHost to stop and none
                // started afterwards; it then checks for idle after 1000 ms instead of waiting the
                // full ten seconds.
                if (currentActivity == activity) {
                    currentActivity = null;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIdle(ActivityTracker.this);
                        }
                    }, DateUtils.SECOND_IN_MILLIS);
                }
            }
        });

        AppContext.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both the action and a string extra must match before an idle check is scheduled.
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                    // Ignore unknown actions.
                    return;
                }

                if (!TextUtils.equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Ignore it unless the extra holds the expected value.
                    return;
                }

                // Even when it is triggered this way, notifyIdle still does nothing while any
                // DialogHost is started.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyIdle(ActivityTracker.this);
                    }
                }, 1 * DateUtils.SECOND_IN_MILLIS);
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Clearing broadcastSent before sending means the 10-second, 1-second and receiver paths
     * together send a single idle broadcast.
     */
    @SuppressWarnings("MagicNumber")
    public static void notifyIdle(ActivityTracker tracker) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int startedCount = tracker.startedCount;
        if (tracker.broadcastSent && startedCount == 0) {
            tracker.broadcastSent = false;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(AppContext.context.getPackageName());
            AppContext.context.sendBroadcast(intent);

            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
