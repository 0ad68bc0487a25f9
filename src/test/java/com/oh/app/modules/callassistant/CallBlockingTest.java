package com.oh.app.modules.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.oh.app.QueryProvider;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.CallBlockHelper;
import nc.renaelcrepus.tna.cleaner.CallStateTracker;
import nc.renaelcrepus.tna.cleaner.ContactNameLookup;

/** The call assistant at work: a ringing call, the blocking decision, the blocked call's record and the call report. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {

    /** The phone's contacts, kept in SQLite as the contacts provider keeps them: Bob (10086) and Alice (555 0100). */
    public static final class Contacts extends QueryProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, number TEXT)");
            String[][] people = {{"Bob", "10086"}, {"Alice", "555 0100"}};
            for (String[] person : people) {
                ContentValues contact = new ContentValues();
                contact.put("display_name", person[0]);
                ContentValues phone = new ContentValues();
                phone.put("contact_id", db.insert("contacts", null, contact));
                phone.put("number", person[1]);
                db.insert("phones", null, phone);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? "phones" : "contacts";
            return db.query(table, projection, selection, args, null, null, order);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // set up through the guide, with two numbers on the black list
        BatteryState.INSTANCE.setGranted(true);
        BatteryState.INSTANCE.addItems(Arrays.asList(new BlackListData.Item("10086", "Bob"), new BlackListData.Item("5550100", "Alice")));
    }

    /** A call from the number rings and ends, as the receiver tells the tracker; the report that follows opens. */
    private Intent call(String number) {
        CallStateTracker.INSTANCE.onCallStateChanged(1, number);
        CallStateTracker.INSTANCE.onCallStateChanged(0, "");
        ShadowLooper.idleMainLooper();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CallReportActivity.class.getName(), report.getComponent().getClassName());
        return report;
    }

    private static List<String> listedNumbers() {
        List<String> numbers = new ArrayList<>();
        for (BlackListData.Item item : BatteryState.INSTANCE.getItems()) {
            numbers.add(item.number);
        }
        return numbers;
    }

    @Test
    public void aRingingListedNumberIsToBeEndedAndItsRecordShowsInHistoryAndTheReportNotification() throws Exception {
        // The system's phone-state broadcast: the receiver compares its action with a hidden one and ignores it.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
            ShadowLooper.idleMainLooper();
        }
        assertNull(shadowOf(app).getNextStartedActivity());

        // Told by the receiver: a listed number is to be ended, but the telephony methods that end a call have
        // hidden names, so it rings on and nothing is recorded; the report after it has it as blocked.
        assertTrue(call("10086").getBooleanExtra(CallReportActivity.EXTRA_IS_BLOCKED, false));
        assertTrue(BatteryState.INSTANCE.getBlockedItems().isEmpty());
        // An unlisted number, the strategy off: let through.
        assertFalse(call("555").getBooleanExtra(CallReportActivity.EXTRA_IS_BLOCKED, true));

        // What an ended call goes on to: its record, with the contact's name. The lookup's query has a hidden
        // (empty) selection and passes the number as its argument, which the contacts' SQLite refuses, so
        // Bob's call is recorded without his name.
        try (Cursor bob = app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "number = ?", new String[]{"10086"}, null)) {
            assertEquals(1, bob.getCount());
        }
        assertThrows(IllegalArgumentException.class, () -> app.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{}, "", new String[]{"%1%0%0%8%6%"}, null));
        assertNull(ContactNameLookup.INSTANCE.findContactName("10086"));
        Thread ended = new Thread(() -> CallBlockHelper.recordBlockedCall("10086"));
        ended.start();
        ended.join();
        ShadowLooper.idleMainLooper();
        List<BlockedData.Item> blocked = BatteryState.INSTANCE.getBlockedItems();
        assertEquals(1, blocked.size());
        assertEquals("10086", blocked.get(0).number);
        assertEquals("", blocked.get(0).label);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(null, 860102));

        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        home.findViewById(R.id.block_history_label).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        BlockHistoryActivity history = Robolectric.buildActivity(BlockHistoryActivity.class, opened).setup().get();
        // the day, and the call
        assertEquals(2, history.adapter.getItemCount());
    }

    @Test
    public void theReportShowsTheLastCallAndItsBlockToggleListsTheNumber() {
        long now = System.currentTimeMillis();
        CallReportActivity report = Robolectric.buildActivity(CallReportActivity.class, call("555")).setup().get();
        // Its five extras share the hidden key "", so of the call only the blocked flag, put last, arrives.
        assertEquals("", report.phoneNumber);
        assertEquals(0, report.callTime);

        // Shown with the call it was opened for:
        report.phoneNumber = "555";
        report.callTime = now;
        report.onWindowFocusChanged(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("555", ((TextView) dialog.findViewById(R.id.title_label)).getText().toString());
        assertEquals(report.getString(R.string.block_incoming_call), ((TextView) dialog.findViewById(R.id.block_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.icon_image_view).getVisibility());

        dialog.findViewById(R.id.block_container).performClick();
        assertEquals(Arrays.asList("10086", "5550100", "555"), listedNumbers());
        // coming back to the screen does not show the report again
        report.onWindowFocusChanged(true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.close_view).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(report.isFinishing());
    }
}
