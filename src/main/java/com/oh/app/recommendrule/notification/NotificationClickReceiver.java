/*
 * Handles taps on the app's notifications by reading a type string from the broadcast and running
 * one of nine branches for it. Each branch increments a per-type counter in
 * CleanConfig.configRoot, logs a numeric event through EventLogger2 and opens MainActivity. Before
 * the type is looked at, a second string extra is passed to Preconditions.put, so that step runs
 * for every non-null intent. The launch goes through a PendingIntent whose request code equals the
 * branch's event code, and a direct startActivity is used if sending it throws. A type that is
 * missing, unknown or merely shares a hash with a known one ends the method without counting,
 * logging or launching.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.CleanConfig;
import nc.renaelcrepus.tna.cleaner.EventLogger2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * 点击通知栏广播接收器
 */
public final class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Runs once for each delivered broadcast. Both arguments are checked for null first because
     * every later step dereferences one of them. Control ends either in a return (null input or
     * unrecognised type) or in exactly one launch attempt after the switch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        // getStringExtra yields null when the key is absent, and that null is passed to
        // Preconditions.put as it is. This store happens before the type check, so broadcasts
        // later rejected by the default branch still record it.
        String extra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
        // The type selects the branch. A null type skips both the switch and the launch, so only
        // the store above takes effect.
        String notificationType = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Declared without values because every path through the switch either assigns both or
        // returns, which lets the try block below use them.
        PendingIntent pendingIntent;
        Intent mainIntent;
        if (notificationType != null) {
            // Dispatch takes two steps: the hash picks a candidate case cheaply, then equals
            // confirms the exact string. A different string with the same hash reaches the else
            // and returns, so it never takes another type's counter or event code. For example, a
            // type matching case 142608117 moves LABEL_07 from n to n+1, logs 860503 and launches
            // with request code 860503.
            switch (notificationType.hashCode()) {
                // This branch counts under LABEL_04 and uses 860504 as both event code and request
                // code.
                case -1822989053:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        // Called in every branch before the counter write and the launch.
                        BackgroundRunner.release();
                        // Read-modify-write of the per-type tap counter. A missing key reads as
                        // the default 0 and is stored as 1, and a stored 5 becomes 6.
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_04, CleanConfig.configRoot.getInt(CleanConfig.LABEL_04, 0) + 1);
                        // The same number is passed as the PendingIntent request code below, which
                        // keeps each type's logged event and its launch slot paired.
                        new EventLogger2(context).logEvent(860504);
                        // Built on the application context held in AppContext, not the receiver's
                        // context. The same Intent object is also what the catch block starts.
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        // Adds a string extra and a boolean extra set to true for MainActivity to
                        // read when it is opened from a notification.
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        // NEW_TASK is needed because a broadcast receiver has no activity task to
                        // launch into. CLEAR_TOP together with SINGLE_TOP means that if
                        // MainActivity is already in the task, the activities above it are removed
                        // and the existing instance receives the intent in onNewIntent instead of
                        // being recreated.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Intents that differ only in their extras count as the same
                        // PendingIntent, so the branch-specific request code keeps the branches
                        // apart. FLAG_UPDATE_CURRENT replaces the extras of an existing match with
                        // the ones set above.
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860504, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Kept so the catch block can start the same intent directly.
                        mainIntent = launchIntent;
                        // break leads to the send after the switch. Every other exit from a case
                        // returns, which is why both variables are always set when the send runs.
                        break;
                    } else {
                        return;
                    }
                // Same steps as the first branch, with LABEL_03 as the counter key and 860507 as
                // both event code and request code.
                case -1537940312:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_03, CleanConfig.configRoot.getInt(CleanConfig.LABEL_03, 0) + 1);
                        new EventLogger2(context).logEvent(860507);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860507, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_09 as the counter key and 860502 as both event code and
                // request code.
                case -890866744:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_09, CleanConfig.configRoot.getInt(CleanConfig.LABEL_09, 0) + 1);
                        new EventLogger2(context).logEvent(860502);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860502, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_06 as the counter key and 860501 as both event code and
                // request code.
                case -887595327:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_06, CleanConfig.configRoot.getInt(CleanConfig.LABEL_06, 0) + 1);
                        new EventLogger2(context).logEvent(860501);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860501, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_05 as the counter key and 860506 as both event code and
                // request code.
                case -431309474:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_05, CleanConfig.configRoot.getInt(CleanConfig.LABEL_05, 0) + 1);
                        new EventLogger2(context).logEvent(860506);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860506, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_01 as the counter key and 860505 as both event code and
                // request code.
                case -95324997:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_01, CleanConfig.configRoot.getInt(CleanConfig.LABEL_01, 0) + 1);
                        new EventLogger2(context).logEvent(860505);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860505, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_07 as the counter key and 860503 as both event code and
                // request code.
                case 142608117:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_07, CleanConfig.configRoot.getInt(CleanConfig.LABEL_07, 0) + 1);
                        new EventLogger2(context).logEvent(860503);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860503, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_08 as the counter key and 860509 as both event code and
                // request code.
                case 403570038:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_08, CleanConfig.configRoot.getInt(CleanConfig.LABEL_08, 0) + 1);
                        new EventLogger2(context).logEvent(860509);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860509, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // Same steps, with LABEL_02 as the counter key and 860508 as both event code and
                // request code. Together the nine branches use 860501 through 860509 once each.
                case 870470348:
                    if (notificationType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String firstItemName = CleanConfig.firstItemName;
                        BackgroundRunner.release();
                        CleanConfig.configRoot.putInt(CleanConfig.LABEL_02, CleanConfig.configRoot.getInt(CleanConfig.LABEL_02, 0) + 1);
                        new EventLogger2(context).logEvent(860508);
                        Intent launchIntent = new Intent(AppContext.application, MainActivity.class);
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pendingIntent = PendingIntent.getActivity(AppContext.application, 860508, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mainIntent = launchIntent;
                        break;
                    } else {
                        return;
                    }
                // A hash that matches none of the nine cases returns here, so no counter changes,
                // no event is logged and nothing is launched.
                default:
                    return;
            }
            // send() fires the PendingIntent built in the chosen branch. It throws
            // PendingIntent.CanceledException if that intent has been cancelled, and the broad
            // catch also covers any other exception thrown by the call.
            try {
                pendingIntent.send();
            } catch (Exception e) {
                // Fall back to starting the activity directly
                context.startActivity(mainIntent);
            }
        }
    }

    /**
     * Evaluated once for each receiver instance when it is constructed, before onReceive can run
     * on that instance.
     */
    public final String actionTag = StringDecoder.decode(new byte[]{}, new byte[]{});
}
