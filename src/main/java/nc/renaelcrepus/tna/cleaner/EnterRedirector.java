/*
 * Watches for one broadcast and, after it arrives, sends the user to EnterActivity the next time a
 * dialog-style activity resumes. The constructor registers this object for application-wide
 * activity lifecycle callbacks and registers the receiver on the given activity. The receiver only
 * sets the shared pendingRedirect flag. onActivityResumed consumes the flag and schedules the
 * launch. When the constructor's activity is destroyed, both registrations are removed.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

public final class EnterRedirector implements Application.ActivityLifecycleCallbacks{
    /**
     * Owns the receiver registration, so the receiver must be unregistered through this same
     * activity; its destruction is also the signal that ends all listening.
     */
    public Activity activity;
    public static final String LOOKUP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Written by the receiver and cleared by onActivityResumed; both normally run on the main
     * thread, so no locking is used.
     */
    public boolean pendingRedirect;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (intent == null) {
                return;
            }
            // Broadcasts with any other action are ignored, so the flag changes only for the one
            // action the constructor's filter subscribes to.
            if (!Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.join(StringDecoder.decode(new byte[]{}, new byte[]{}), reason);
            // Any of three reason values arms the redirect; repeated matching broadcasts just keep
            // it true until a dialog activity resumes.
            if (Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)
                    || Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)
                    || Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), reason)) {
                pendingRedirect = true;
            }
        }
    };

    public static final void startEnterActivity(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, EnterActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new Intent());
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Has to follow startActivity directly so the fade animations replace the default
        // transition for this launch.
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Resumes of other activities leave the flag armed, so the redirect waits for the next
        // dialog activity.
        if (!(activity instanceof BaseDialogActivity)) {
            return;
        }
        if (pendingRedirect) {
            // Cleared before posting so that a second resume within the delay cannot schedule a
            // second launch.
            pendingRedirect = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    startEnterActivity(activity);
                }
            }, 200L);
        }
    }

    public void onActivityPaused(Activity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Destruction of any other activity is ignored; only the constructor's activity ends the
        // registrations.
        if (Preconditions.isEqual(activity, this.activity)) {
            AppContext.application.unregisterActivityLifecycleCallbacks(this);
            this.activity.unregisterReceiver(this.receiver);
        }
    }

    /**
     * Both registrations made here stay active until onActivityDestroyed sees this same activity.
     */
    public EnterRedirector(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        AppContext.application.registerActivityLifecycleCallbacks(this);
        this.activity.registerReceiver(this.receiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
