/*
 * Walks the user through granting notification-listener access and then the notification-posting
 * permission, and finally opens the blocked-notification list. onCreate replaces the
 * blocked-notification record on a background thread and wires the shining button to
 * handleFlashClick. For each missing permission, the click asks PermissionManager and queues two
 * GuideHandler messages. One polls every second and relaunches this activity once the permission
 * appears; the other stops the polling after two minutes. onNewIntent and onResume open the list
 * when everything is in place, and onDestroy clears all four message codes.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.CacheCleaner;
import nc.renaelcrepus.tna.cleaner.LoaderRequests;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;

public final class OrganizerGuideActivity extends BaseDialogActivity {

    public final String pageTag = StringDecoder.decode(new byte[]{},new byte[]{});
    public final String serviceKey = StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Set only by the listener-access branch of handleFlashClick; onDestroy reads it to call
     * startSearchLoader once for serviceKey and then resets it.
     */
    public boolean monitoring;
    public final GuideHandler handler = new GuideHandler(this);
    /**
     * Set by message 100 after relaunching; onResume then moves on to the posting-permission step
     * if that permission is still missing, clearing the flag so this happens once.
     */
    public boolean pendingRelaunch;

    /**
     * Deletes the rows at this activity's blocked URI, then inserts a fresh row of three fixed
     * columns plus a timestamp. The next record therefore replaces the removed ones instead of
     * piling up. A failed insert is caught and logged, which leaves newUri null.
     */
    public static final void insertBlockRecord(OrganizerGuideActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        // Remove existing records before inserting the new one
        AppContext.context.getContentResolver().delete(
                BlockedNotificationProvider.uriBuilder.getBlockedUri(activity),
                null, null);

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        // Timestamp column holds the insertion time in epoch milliseconds.
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), System.currentTimeMillis());
        Uri newUri = null;
        try {
            ContentResolver contentResolver = AppContext.context.getContentResolver();
            Context context = AppContext.context;
            Preconditions.checkState(context, StringDecoder.decode(new byte[]{},new byte[]{}));
            // Called from the thread started in onCreate, so this provider work stays off the main
            // thread.
            newUri = contentResolver.insert(
                    BlockedNotificationProvider.uriBuilder.getBlockedUri(context),
                    values
            );
            Preconditions.logValue(StringDecoder.decode(new byte[]{},new byte[]{}), newUri);
        } catch (Exception e) {
            Preconditions.logValue(StringDecoder.decode(new byte[]{},new byte[]{}), e);
        }
        if (newUri != null) {
            ContentUris.parseId(newUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup rootView = findViewById(R.id.root_view);
        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        // Top padding equal to the status-bar height keeps content below the now transparent
        // status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        FlashButton flashBtn = findViewById(R.id.flash_button);
        flashBtn.startShine();
        flashBtn.setOnClickListener(v -> handleFlashClick(OrganizerGuideActivity.this, v));
        StringDecoder.decode(new byte[]{},new byte[]{});
        new Thread(() -> insertBlockRecord(OrganizerGuideActivity.this)).start();
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        BackgroundRunner.release();
    }

    /**
     * Checks listener access, then the posting permission, then neither. Each call therefore
     * starts at most one permission flow, or goes straight to the list when both permissions are
     * already granted.
     */
    public static final void handleFlashClick(OrganizerGuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        if (!CacheCleaner.isListenerEnabled(activity)) {
            LoaderRequests.startQueryLoader(activity.serviceKey);
            activity.monitoring = true;
            PermissionManager.INSTANCE.requestPermission(activity, PermissionManager.PermissionType.NOTIFICATION_ACCESS, null);
            // Removing pending messages first means repeated clicks restart the timers instead of
            // stacking extra pollers. The first check runs after 1000 ms and the cutoff after
            // 120000 ms, that is two minutes.
            activity.handler.removeMessages(100);
            activity.handler.removeMessages(101);
            activity.handler.sendEmptyMessageDelayed(100, 1000L);
            activity.handler.sendEmptyMessageDelayed(101, 120000L);
        } else if (!CacheCleaner.isPermissionGranted(activity)) {
            // Listener access is already on, so only the posting permission remains.
            activity.startRetryTimer();
        } else {
            // Both permissions are granted: set the repository flag that onResume also checks, and
            // leave for the list.
            BlockedAppRepository.setEnabled(true);
            activity.openBlockedList();
        }
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        BackgroundRunner.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // startSearchLoader pairs with the startQueryLoader call that set this flag, both using
        // serviceKey.
        if (monitoring) {
            monitoring = false;
            LoaderRequests.startSearchLoader(serviceKey);
        }
        // Clears every code this class posts, so no poller can relaunch the guide after it is
        // destroyed.
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Message 102 sets this extra after the posting permission appears, so that relaunch goes
        // straight to the list.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{},new byte[]{}), false)) {
            openBlockedList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button closes the guide.
        if (StringUtils2.menuItemId(new byte[]{},new byte[]{},item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{},new byte[]{});
        // Refreshes before the checks below so they see permissions granted while the user was in
        // system settings.
        PermissionManager.INSTANCE.refresh();
        // Example: listener access was granted, message 100 relaunched the guide and set the flag,
        // and posting is still denied. This resume then starts the second step once.
        if (pendingRelaunch && !CacheCleaner.isPermissionGranted(this)) {
            pendingRelaunch = false;
            startRetryTimer();
        }
        // All three must hold; the repository flag is set only by the click or handler paths
        // above.
        if (CacheCleaner.isListenerEnabled(this) && CacheCleaner.isPermissionGranted(this) && BlockedAppRepository.isEnabled()) {
            openBlockedList();
            StringDecoder.decode(new byte[]{},new byte[]{});
        }
    }

    /**
     * Finishing the guide keeps the back button from returning to it once the list is open.
     */
    public final void openBlockedList() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        finish();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Mirrors the listener flow for the posting permission, using codes 102 and 103 so both timer
     * pairs can coexist and be cancelled separately.
     */
    public final void startRetryTimer() {
        PermissionManager.INSTANCE.requestPermission(this, PermissionManager.PermissionType.POST_NOTIFICATION, null);
        handler.removeMessages(102);
        handler.removeMessages(103);
        handler.sendEmptyMessageDelayed(102, 1000L);
        handler.sendEmptyMessageDelayed(103, 120000L);
    }

    /**
     * Holds the activity only weakly, so delayed messages queued for up to two minutes don't keep
     * a destroyed activity alive. A cleared reference makes every message a no-op.
     */
    public static final class GuideHandler extends Handler {

        public final String logTag = StringDecoder.decode(new byte[]{},new byte[]{});
        public final WeakReference<OrganizerGuideActivity> activityRef;

        @Override
        public void handleMessage(Message message) {
            OrganizerGuideActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (message == null) {
                return;
            }
            switch(message.what) {
                // Re-posts itself every second until listener access is on, unless message 101
                // removes it first.
                case 100:
                    if (!CacheCleaner.isListenerEnabled(activity)) {
                        sendEmptyMessageDelayed(100, 1000L);
                        return;
                    } else {
                        StringDecoder.decode(new byte[]{},new byte[]{});
                        Intent restart = new Intent(activity, OrganizerGuideActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings the existing guide instance forward
                        // instead of stacking a new one. NEW_TASK is included alongside them.
                        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(restart);
                        // Signals onResume to continue with the posting-permission step when that
                        // permission is still missing.
                        activity.pendingRelaunch = true;
                        if (CacheCleaner.isPermissionGranted(activity)) {
                            BlockedAppRepository.setEnabled(true);
                            return;
                        } else {
                            return;
                        }
                    }
                // Two-minute cutoff: with a click at 0 s, polls run at 1 s, 2 s and so on, and
                // this removes whichever one is pending at 120 s.
                case 101:
                    StringDecoder.decode(new byte[]{},new byte[]{});
                    removeMessages(100);
                    return;
                // Same polling pattern as 100, but for the posting permission.
                case 102:
                    if (!CacheCleaner.isPermissionGranted(activity)) {
                        sendEmptyMessageDelayed(102, 1000L);
                        return;
                    } else {
                        Intent launch = new Intent(activity, OrganizerGuideActivity.class);
                        launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Read in onNewIntent to open the blocked list directly.
                        launch.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}), true);
                        activity.startActivity(launch);
                        BlockedAppRepository.setEnabled(true);
                        return;
                    }
                // Two-minute cutoff for the posting-permission poll.
                case 103:
                    removeMessages(102);
                    return;
                default:
                    return;
            }
        }

        public GuideHandler(OrganizerGuideActivity owner) {
            super();
            Preconditions.checkNotNull(owner, StringDecoder.decode(new byte[]{},new byte[]{}));
            this.activityRef = new WeakReference<>(owner);
        }
    }
}
