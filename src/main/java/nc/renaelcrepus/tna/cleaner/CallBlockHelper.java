/*
 * Ends incoming calls from numbers with no contact name, records each ended call, and reports to
 * the user through a notification and a report screen. rejectUnknownCall looks up the number and,
 * only when no contact matches, calls endCall2. On success endCall2 starts recordBlockedCall on a
 * new thread. That method inserts the call at the front of the stored BlockedData list and, if the
 * show-notification preference allows, posts showReportNotification to the main thread. The
 * notification then reads the same list back through BatteryState, relying on that newest-first
 * order. callNumber separately starts an outgoing dial through one of two intents.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CallBlockHelper {

    public static final String TAG = Charsets.decode(new byte[]{}, new byte[]{});

    /**
     * Single shared instance; the static methods reach the instance methods endCall2 and
     * callNumber through it.
     */
    public static final CallBlockHelper INSTANCE = new CallBlockHelper();

    public static final void showReportNotification() {
        Context context = AppContext.context;
        // The channel is created only when both the device and the app's target SDK are O or
        // later, where a channel is required; any failure is only logged, and the notification is
        // still built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel notificationChannel =
                        new NotificationChannel(Charsets.decode(new byte[]{}, new byte[]{}), Charsets.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Charsets.decode(new byte[]{}, new byte[]{}));
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationBuilder builder =
                new NotificationBuilder(context, Charsets.decode(new byte[]{}, new byte[]{}));
        builder.mNotification.icon = R.drawable.call_assistant_water_mark;

        builder.setFlag(Notification.FLAG_ONGOING_EVENT, false);
        builder.mShowWhen = false;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        Intrinsics.checkNotNullExpressionValue(context, Charsets.decode(new byte[]{}, new byte[]{}));
        List<BlockedData.Item> items = BatteryState.INSTANCE.getBlockedItems();
        long now = System.currentTimeMillis();
        // The count of same-period blocked calls goes into the notification title.
        int count = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(Charsets.decode(new byte[]{}, new byte[]{}));
        String formattedNow = dateFormat.format(new Date(now));
        // Items are stored newest first, so stop at the first one older than a day
        for (BlockedData.Item item : items) {
            // 86400000 ms is 24 hours. With now = 100,000,000 and an item at 10,000,000 the gap is
            // 90,000,000, so the scan stops there and no older item is examined.
            if (now - item.timestamp > 86400000L) {
                break;
            }

            // Inside the 24-hour window, an item is counted only when its timestamp formats to the
            // same string as the current time under this pattern.
            if (Intrinsics.areEqual(formattedNow, dateFormat.format(new Date(item.timestamp)))) {
                ++count;
            }
        }
        // A notification is shown only after a call was blocked, so the title never reports zero
        // even when no item matched.
        if (count == 0) {
            count = 1;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
        Intent intent = new Intent(context, MainActivity.class);
        ConfigReader2.putFlag(intent, Charsets.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(Charsets.decode(new byte[]{}, new byte[]{}), Charsets.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(Charsets.decode(new byte[]{}, new byte[]{}), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 301 with FLAG_UPDATE_CURRENT makes a repeat notification replace the extras
        // of the earlier pending intent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 301, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title, count));
        views.setImageViewBitmap(R.id.block_notification_icon, ScreenUtils.toBitmap(PermissionChecker3.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));
        views.setOnClickPendingIntent(R.id.top_content_view, pendingIntent);
        // A custom RemoteViews layout replaces the standard content; tapping the top content view
        // opens MainActivity through the pending intent.
        builder.mNotification.contentView = views;
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, Charsets.decode(new byte[]{}, new byte[]{}));
        EventLogger2 notifier = new EventLogger2(context);
        Bundle extras = notification.extras;
        // Notifications flagged for the side channel are queued and cancelled instead of posted directly
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            // Both branches use the fixed id 860102, so each new report replaces the previous
            // notification rather than adding another.
            notifier.pushSideChannelQueue(new EventLogger2.NotifyTask(notifier.context.getPackageName(), 860102, null, notification));
            notifier.manager.cancel(null, 860102);
        } else {
            notifier.manager.notify(null, 860102, notification);
        }
    }

    /**
     * Persists one blocked call and optionally notifies. A number without a contact is stored with
     * an empty name. The list is loaded with an empty BlockedData as default, so the first ever
     * call starts a fresh list.
     */
    public static final void recordBlockedCall(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        String contactName = ContactNameLookup.INSTANCE.findContactName(phoneNumber);
        String name = contactName == null ? "" : contactName;
        BlockedData.Item item = new BlockedData.Item(phoneNumber, name, System.currentTimeMillis());
        ConfigFactory store = ConfigFactory.Companion.get(BatteryState.PREF_FILE);
        Parcelable parcelable = store.getParcelable(BatteryState.KEY_BLOCKED_DATA, BlockedData.class, new BlockedData());
        BlockedData data = (BlockedData) parcelable;
        // Inserting at index 0 keeps the list newest first, which the early break in
        // showReportNotification depends on.
        data.items.add(0, item);
        store.putParcelable(BatteryState.KEY_BLOCKED_DATA, data);
        // The preference defaults to true, so notifications appear until the user turns them off.
        if (ConfigFactory.Companion.get(BatteryState.PREF_FILE).getBoolean(BatteryState.KEY_SHOW_NOTIFICATION, true)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // This method runs on a worker thread started by endCall2, so building and posting the
            // notification is moved to the main looper.
            handler.post(CallBlockHelper::showReportNotification);
        }
    }

    /**
     * Opens the call report screen with the number, name, call time and blocked state as extras.
     * The flags let it start from a non-activity context and reuse an existing report instance.
     */
    public static final void openCallReport(String phoneNumber, String contactName, boolean blocked, long timestamp) {
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(contactName, Charsets.decode(new byte[]{}, new byte[]{}));
        Context context = AppContext.context;
        Intent intent = new Intent(context, CallReportActivity.class);
        intent.putExtra(CallReportActivity.EXTRA_CONTACT_NAME, contactName);
        intent.putExtra(CallReportActivity.EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(CallReportActivity.EXTRA_CALL_TIME, timestamp);
        intent.putExtra(CallReportActivity.EXTRA_IS_BLOCKED, blocked);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Intrinsics.checkNotNullExpressionValue(context, Charsets.decode(new byte[]{}, new byte[]{}));
        StarterNotifier.launchStarter(context, intent);
    }

    /**
     * Returns false without touching the call when the number matches a contact. Otherwise it
     * returns whether endCall2 reported the call as ended.
     */
    public static final boolean rejectUnknownCall(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        if (ContactNameLookup.INSTANCE.findContactName(phoneNumber) == null) {
            return INSTANCE.endCall2(phoneNumber);
        }
        return false;
    }

    /**
     * The contact lookup runs on the calling thread; only the activity launch is posted to the
     * main thread, with an empty name when no contact matches.
     */
    public static final void postOpenCallReport(String phoneNumber, boolean blocked, long timestamp) {
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        String contactName = ContactNameLookup.INSTANCE.findContactName(phoneNumber);
        String name = contactName == null ? "" : contactName;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            openCallReport(phoneNumber, name, blocked, timestamp);
        });
    }

    /**
     * Builds a view intent whose data URI is a fixed prefix followed by the number.
     */
    public final void launchPrimaryIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(Charsets.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Intrinsics.stringPlus(Charsets.decode(new byte[]{}, new byte[]{}), phoneNumber)));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }

    /**
     * Same structure as launchPrimaryIntent but with its own action and URI prefix; callNumber
     * uses it when the first route is not permitted or fails.
     */
    public final void launchFallbackIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(Charsets.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Intrinsics.stringPlus(Charsets.decode(new byte[]{}, new byte[]{}), phoneNumber)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }

    public final void callNumber(Context context, String phoneNumber) {
        Intrinsics.checkNotNullParameter(context, Charsets.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        // A result of 0 is PackageManager.PERMISSION_GRANTED. With the permission the primary
        // intent is tried first, and any exception falls back to the second intent, whose own
        // failure propagates to the caller.
        if (PermissionChecker3.checkSelfPermission(context, Charsets.decode(new byte[]{}, new byte[]{})) == 0) {
            try {
                launchPrimaryIntent(context, phoneNumber);
            } catch (Exception e) {
                launchFallbackIntent(context, phoneNumber);
            }

        } else {
            // Without the permission only the fallback is tried, and a failure here is swallowed,
            // so the method returns silently.
            try {
                launchFallbackIntent(context, phoneNumber);
            } catch (Exception e) {
            }

        }

    }

    @SuppressLint("DiscouragedPrivateApi")
    public final boolean endCall2(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, Charsets.decode(new byte[]{}, new byte[]{}));
        boolean succeeded = true;
        boolean ended = false;
        // Up to API 27 the call is ended through the ITelephony object obtained by reflection from
        // TelephonyManager. Success means no exception was thrown, so ended becomes true only if
        // every step completed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                Method method = TelephonyManager.class.getDeclaredMethod(Charsets.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(method, Charsets.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object telephony = method.invoke((TelephonyManager) AppContext.get().getSystemService(Charsets.decode(new byte[]{}, new byte[]{})));
                if (telephony == null) {
                    throw new NullPointerException(Charsets.decode(new byte[]{}, new byte[]{}));
                }

                ((ITelephony) telephony).endCall();
            } catch (Exception e) {
                succeeded = false;
            }
            ended = succeeded;

        } else {
            // On newer releases a TelecomManager method is invoked reflectively and its Boolean
            // result decides ended. Any throwable leaves ended false.
            try {
                Charsets.decode(new byte[]{}, new byte[]{});
                TelecomManager telecomManager = (TelecomManager) AppContext.get().getSystemService(Charsets.decode(new byte[]{}, new byte[]{}));
                Method method = TelecomManager.class.getDeclaredMethod(Charsets.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(method, Charsets.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object result = method.invoke(telecomManager);
                if (result == null) {
                    throw new NullPointerException(Charsets.decode(new byte[]{}, new byte[]{}));
                }

                ended = ((Boolean) result).booleanValue();
            } catch (Throwable e) {
                Intrinsics.stringPlus(Charsets.decode(new byte[]{}, new byte[]{}), e);
            }

        }

        // Only a call reported as ended is recorded. Recording runs on a new thread so the contact
        // lookup and preference write stay off the caller's thread, and the return value does not
        // wait for it.
        if (ended) {
            new Thread(() -> recordBlockedCall(phoneNumber)).start();
        }

        return ended;
    }
}
