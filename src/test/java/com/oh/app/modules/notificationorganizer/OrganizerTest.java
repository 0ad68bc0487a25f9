package com.oh.app.modules.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.Apps;
import com.oh.app.R;
import com.oh.app.ToolsTab;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.BlockedAppEntry;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;
import nc.renaelcrepus.tna.cleaner.BlockedItem;
import nc.renaelcrepus.tna.cleaner.BlockedNotificationDao;
import nc.renaelcrepus.tna.cleaner.NotificationBlockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The notification organizer: its listener service with the block manager, the blocked list and an app's removal. */
@RunWith(RobolectricTestRunner.class)
public class OrganizerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BlockedNotificationDao.database.delete(null, null);
        // the repository's store outlives a test: the organizer starts off
        BlockedAppRepository.setEnabled(false);
        // Notification access given to the organizer's listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
    }

    /** An installed app with a launcher screen. */
    private void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static int rows() {
        try (Cursor all = BlockedNotificationDao.database.query(null, null, null, "", "", "", "")) {
            return all.getCount();
        }
    }

    @Test
    public void theServiceHandsNotificationsToTheBlockManagerWhichFindsNoTitleAndLetsThemThrough() {
        install("com.example.mail");
        install("com.example.shop");
        BlockedAppRepository.setEnabled(true);
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        assertTrue(NotificationOrganizerService.filters.contains(NotificationBlockManager.instance.notificationListener));

        Notification sale = new Notification.Builder(app, "news").setContentTitle("Sale").setContentText("Half price").build();
        shadowOf(service).addActiveNotification("com.example.mail", 1, sale);
        shadowOf(service).addActiveNotification("com.example.shop", 2, sale);
        // and one of the organizer's own app, the one app that the allowed list starts with (a list that is
        // joined and split on a hidden separator, so it reads back one character an entry)
        shadowOf(service).addActiveNotification(app.getPackageName(), 3, sale);
        service.onListenerConnected();
        ShadowLooper.idleMainLooper();

        // The manager reads the title and the text through hidden extras names and view ids, finds both empty
        // and lets every notification through: none is cancelled or stored, whether its app is allowed or not.
        assertEquals(3, service.getActiveNotifications().length);
        assertEquals(0, rows());
        StatusBarNotification mail = service.getActiveNotifications()[0];
        BlockedAppEntry read = NotificationOrganizerService.helper.buildInfo(mail);
        assertEquals("com.example.mail", read.packageName);
        assertEquals(mail.getKey(), read.key);
        assertEquals(mail.getPostTime(), read.timestamp);
        assertEquals("", read.title);
        assertEquals("", read.text);
    }

    @Test
    public void theToolsTileLeadsThroughTheGuideToTheListWhichSwipesOneAwayAndCleansTheRest() throws Exception {
        install("com.example.mail");
        install("com.example.shop");
        // The tools tab's organizer tile opens the blocked list; while the organizer is off, the list opens the guide.
        Intent open = ToolsTab.tap(R.string.main_module_notification_organizer);
        OrganizerBlockedActivity off = Robolectric.buildActivity(OrganizerBlockedActivity.class, open).setup().get();
        Intent guideOpened = shadowOf(off).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), guideOpened.getComponent().getClassName());
        assertTrue(off.isFinishing());

        // With access given, the guide's button turns the organizer on and opens the list.
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class, guideOpened).setup().get();
        guide.findViewById(R.id.flash_button).performClick();
        assertTrue(BlockedAppRepository.isEnabled());
        Intent listOpened = shadowOf(guide).getNextStartedActivity();
        assertEquals(OrganizerBlockedActivity.class.getName(), listOpened.getComponent().getClassName());

        // The list reads the table through the provider, whose paths are hidden: no address reaches it, so
        // the list stays empty.
        OrganizerBlockedActivity list = Robolectric.buildActivity(OrganizerBlockedActivity.class, listOpened).setup().get();
        Apps.waitForBackground();
        assertFalse(list.isFinishing());
        assertEquals(0, list.getAdapter().getItemCount());

        // The notifications of two apps, as the table's rows would give them.
        ArrayList<BlockedAppEntry> stored = new ArrayList<>();
        for (String pkg : new String[]{"com.example.mail", "com.example.shop"}) {
            BlockedAppEntry entry = new BlockedAppEntry();
            entry.id = stored.size() + 1;
            entry.setPackageName(pkg);
            entry.setTitle("Sale");
            entry.setText("Half price");
            entry.timestamp = System.currentTimeMillis();
            stored.add(entry);
        }
        OrganizerBlockedActivity.refreshBlockedList(stored, list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((BlockedItem) list.getAdapter().getItem(0)).checked);
        assertEquals(list.getString(R.string.notification_block_header_view_total, 2),
                ((TextView) list.findViewById(R.id.organizer_list_content_text_view)).getText().toString());

        // A tap opens the app; a swipe takes the row away.
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.example.shop", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        list.getAdapter().swipeListener.onItemSwipe(0, ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("com.example.shop", ((BlockedItem) list.getAdapter().getItem(0)).notification.packageName);
        // The swipe stores the rows left unchecked; the store's change notice has the list's own address
        // ("" + package + ""), so the list reads the table again, gets nothing, and empties: the store writes in
        // the pool, the notice comes on the main thread, the list reads in the pool and shows on the main thread.
        Apps.waitForBackground();
        Apps.waitForBackground();
        assertEquals(0, list.getAdapter().getItemCount());

        OrganizerBlockedActivity.refreshBlockedList(new ArrayList<>(stored.subList(1, 2)), list);
        list.findViewById(R.id.clean_button).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Apps.waitForBackground();
        assertEquals(0, list.getAdapter().getItemCount());
        Intent done = shadowOf(list).getNextStartedActivity();
        assertTrue(done.getComponent().getClassName().startsWith("com.oh.app.modules.donepage."));
        assertTrue(list.isFinishing());

        // The guide's button shines without end while the guide is shown, and stops once the guide is gone.
        // (The shine's frames follow the clock.)
        ShadowChoreographer.setPaused(true);
        ActivityController<OrganizerGuideActivity> again = Robolectric.buildActivity(OrganizerGuideActivity.class, guideOpened).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        FlashButton button = again.get().findViewById(R.id.flash_button);
        assertTrue(button.shineAnimator.isStarted());
        again.pause().stop().destroy();
        assertFalse(button.shineAnimator.isStarted());
    }

    @Test
    public void anAppsRemovalIsNotHeardAndItsRowsStay() {
        BlockedAppRepository.setEnabled(true);
        Robolectric.buildService(NotificationOrganizerService.class).create();
        for (String pkg : new String[]{"com.example.mail", "com.example.shop"}) {
            ContentValues values = new ContentValues();
            values.put(BlockedNotificationDao.COLUMN_PACKAGE, pkg);
            values.put(BlockedNotificationDao.COLUMN_TIME, System.currentTimeMillis());
            BlockedNotificationDao.database.getWritableDatabase().insert(BlockedNotificationDao.TABLE_NAME, null, values);
        }

        // The block manager registers the receiver for a hidden action, so the system's word that an app was
        // removed does not reach it, and handed to it directly it compares the action with "" and does nothing.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail"));
        app.sendBroadcast(removed);
        ShadowLooper.idleMainLooper();
        NotificationOrganizerReceiver receiver = new NotificationOrganizerReceiver();
        receiver.onReceive(app, removed);
        assertEquals(2, rows());
        // The delete of the app's rows that it would run goes to the provider, which no address reaches.
        NotificationOrganizerReceiver.removeNotification("com.example.mail", receiver);
        assertEquals(2, rows());
    }
}
