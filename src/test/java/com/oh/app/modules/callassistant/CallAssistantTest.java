/*
 * Drives the call assistant's screens under Robolectric and checks what they leave in the store
 * reached through BatteryState.INSTANCE. The guide's permission flow leads into the home screen,
 * the strategy tab's rows change shouldBlock, numbers are added by typing and by importing
 * contacts, and a record is removed from the block history. The nested Contacts provider answers
 * the contacts queries with two fixed people. Its phone-number answer depends on which person row
 * the people cursor last moved to.
 */
package com.oh.app.modules.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.QueryProvider;
import com.oh.app.R;
import com.oh.app.modules.Apps;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.BlockEntry;
import nc.renaelcrepus.tna.cleaner.CallAssistantImportNumbersItem;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {

    /** The phone's contacts: Alice (555 0100) and Bob (10086), each with one number. */
    public static final class Contacts extends QueryProvider {
        /**
         * A URI under the phone-numbers content URI gets a one-row cursor holding a single number;
         * any other URI gets both people, Alice at position 0 and Bob at position 1.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URIs are compared as strings with startsWith, so a phone URI with an appended
            // path or query still counts as a numbers query.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor numbers = new MatrixCursor(new String[]{"number"});
                // The number follows the person last moved to, so a query made while on Alice
                // gives "555 0100". Any other position, or none yet while lastName is still null,
                // gives "10086".
                numbers.addRow(new Object[]{"Alice".equals(lastName) ? "555 0100" : "10086"});
                return numbers;
            }
            // This onMove records the row each move lands on, position 0 as Alice and every other
            // position as Bob. Returning true lets the move go ahead.
            MatrixCursor people = new MatrixCursor(new String[]{"id", "name"}) {
                @Override
                public boolean onMove(int oldPosition, int newPosition) {
                    lastName = newPosition == 0 ? "Alice" : "Bob";
                    return true;
                }
            };
            people.addRow(new Object[]{1L, "Alice"});
            people.addRow(new Object[]{2L, "Bob"});
            return people;
        }

        /**
         * Shared by the two cursors of one provider instance, and null until the people cursor
         * first moves.
         */
        private String lastName;
    }

    /**
     * Gives the stored black-list numbers in store order, so a test can compare them with a list
     * such as ["10086", "5550100"].
     */
    private static List<String> listedNumbers() {
        List<String> numbers = new ArrayList<>();
        for (BlackListData.Item item : BatteryState.INSTANCE.getItems()) {
            numbers.add(item.number);
        }
        return numbers;
    }

    @Test
    public void theGuideAsksForThePermissionsThenOpensTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        // The button click must have requested permissions, and the shadow captures that request
        // so its names can be granted and answered below.
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));

        // One refused: the guide stays.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // Both result arrays below are all zeros, which is PERMISSION_GRANTED for every entry, so
        // the only difference between the two calls is which permissions the application holds.
        ShadowSettings.setCanDrawOverlays(true);
        guide.onRequestPermissionsResult(0, asked, new int[asked.length]);
        assertFalse(guide.isFinishing());

        // Every asked permission is now held, so the same all-granted answer moves the guide on to
        // the home screen and sets the enabled flag.
        shadowOf(app).grantPermissions(asked);
        guide.onRequestPermissionsResult(0, asked, new int[asked.length]);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(BatteryState.INSTANCE.isEnabled());
    }

    @Test
    public void theStrategyTabSwitchesWhatIsBlocked() {
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(home.getString(R.string.call_assistant_black_list), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.call_assistant_block_strategy), tabs.getTabAt(1).getText().toString());
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // get(1) takes the second fragment the manager lists, which here is the strategy page.
        RecyclerView rows = home.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        // Without a measure and a layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition below would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(4, rows.getAdapter().getItemCount());

        BatteryState.INSTANCE.addItems(Arrays.asList(new BlackListData.Item("10086", "10086")));
        assertTrue(BatteryState.INSTANCE.shouldBlock("10086"));
        assertFalse(BatteryState.INSTANCE.shouldBlock("555"));
        // By default an empty number, as an unknown caller gives, is not blocked.
        assertFalse(BatteryState.INSTANCE.shouldBlock(""));

        // Row 1 switches on the unknown-caller check, after which the empty number is blocked.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(BatteryState.Companion.getUnknownChecked());
        assertTrue(BatteryState.INSTANCE.shouldBlock(""));
        // Row 3 toggles: the first click makes "555" blocked and the second click undoes it.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(BatteryState.INSTANCE.shouldBlock("555"));
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(BatteryState.INSTANCE.shouldBlock("555"));
    }

    @Test
    public void aTypedAndAnImportedNumberJoinTheBlackList() throws Exception {
        // The provider is registered under the contacts authority, so the import screen's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        home.findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first menu item is the typed-number entry, which opens InputNumbersActivity.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(InputNumbersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        InputNumbersActivity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        assertFalse(input.findViewById(R.id.ok_button).isEnabled());
        // With the field empty the button is disabled, so the click adds nothing and the list
        // stays empty.
        input.findViewById(R.id.ok_button).performClick();
        assertTrue(BatteryState.INSTANCE.getItems().isEmpty());
        input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.edit_text)).setText("10086");
        assertTrue(input.findViewById(R.id.ok_button).isEnabled());
        input.findViewById(R.id.ok_button).performClick();
        assertTrue(input.isFinishing());
        assertEquals(Arrays.asList("10086"), listedNumbers());

        // The contacts screen checks a permission with a hidden (empty) name, which is not granted, so it asks
        // for it as it opens; its loader is run here: the contacts not listed yet, their numbers without spaces.
        ContractsImportActivity contacts = Robolectric.buildActivity(ContractsImportActivity.class).setup().get();
        assertTrue(Apps.askedForAPermission(contacts));
        // Refused, it reads no contact; allowed, it lists them.
        contacts.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // The sleep lets the loader's work finish before idleMainLooper runs what it posted back.
        // With the permission refused, nothing is listed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(contacts.contacts.isEmpty());
        contacts.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Polls at most 100 times, 10 ms apart, so after about a second the test gives up and the
        // size assert below reports the failure.
        for (int i = 0; i < 100 && contacts.contacts.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Bob's number 10086 is already on the list, so only Alice remains.
        assertEquals(1, contacts.contacts.size());
        ArrayList<CallAssistantImportNumbersItem> loaded = new ArrayList<>();
        ArrayList<String> listed = new ArrayList<>(listedNumbers());
        // Calling loadContacts directly with a copy of the listed numbers shows the trace: Bob is
        // dropped as listed, and Alice's "555 0100" comes out as "5550100".
        ContractsImportActivity.loadContacts(contacts, listed, loaded);
        assertEquals(1, loaded.size());
        assertEquals("Alice", loaded.get(0).title);
        assertEquals("5550100", loaded.get(0).subtitle);
        // The new item is appended after the typed one, which gives the order checked next.
        BatteryState.INSTANCE.addItems(Arrays.asList(new BlackListData.Item(loaded.get(0).subtitle, loaded.get(0).title)));
        assertEquals(Arrays.asList("10086", "5550100"), listedNumbers());

        // onResume is called by hand so the black-list fragment rereads the store and shows both
        // numbers.
        home.getSupportFragmentManager().getFragments().get(0).onResume();
        ListView list = home.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void historyRemovesTheSelectedCall() {
        long now = System.currentTimeMillis();
        BlockedData data = new BlockedData();
        data.items.add(new BlockedData.Item("10086", "Bob", now));
        data.items.add(new BlockedData.Item("5550100", "", now - 60000L));
        // The records are written straight into the preferences file under the blocked-data key,
        // so the history reads them when it is created.
        ConfigFactory.Companion.get(BatteryState.PREF_FILE).putParcelable(BatteryState.KEY_BLOCKED_DATA, data);

        BlockHistoryActivity history = Robolectric.buildActivity(BlockHistoryActivity.class).setup().get();
        // There are three entries for two calls a minute apart. Removing position 1 leaves only
        // 5550100 stored, so position 1 is Bob's newer call and position 0 is a row that is not a
        // call.
        assertEquals(3, history.adapter.getItemCount());
        // Removal stays disabled until a row is selected.
        assertFalse(history.removeButton.isEnabled());
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(((BlockEntry) history.adapter.getItem(1)).selected);
        assertTrue(history.removeButton.isEnabled());
        history.removeButton.performClick();

        assertEquals(2, history.adapter.getItemCount());
        List<BlockedData.Item> stored = BatteryState.INSTANCE.getBlockedItems();
        assertEquals(1, stored.size());
        assertEquals("5550100", stored.get(0).number);
        // After the removal a row is still at position 1, the remaining call.
        assertNotNull(history.adapter.getItem(1));
    }
}
