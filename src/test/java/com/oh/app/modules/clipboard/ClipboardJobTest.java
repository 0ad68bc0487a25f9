/*
 * Exercises the clipboard manager opened from the tools tab's tile, whose onCreate throws inside
 * DividerDecoration. listed() completes the rest of that setup by hand before a test goes on.
 * Clips enter the history through copy(), which sets the system clipboard and calls
 * AdTracker.INSTANCE.syncClipboard. history() reads back the stored texts and shown() reads the
 * displayed ones for comparison. The store lives in AdTracker.prefs and is cleared before and
 * after each test, and its enabled key decides whether clips are recorded and listed.
 */
package com.oh.app.modules.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.DividerDecoration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The clipboard manager, opened from the tools tab's tile: its history, an entry's page, deleting, its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardJobTest {

    private Application app;
    /**
     * This is the application's clipboard service, used by copy() and to place a clip that the
     * history has not yet synced.
     */
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing here as well as after each test means a test starts empty whatever ran before
        // it in the same process.
        clearStore();
    }

    /** The store is held by a static field, which outlives a test. */
    @After
    public void clearStore() {
        // With both keys removed the manager is back to not agreed, the state
        // aManagerNotYetAgreedToAsksFirstAndThenRecordsTheClip relies on.
        AdTracker.prefs.remove(AdTracker.historyKey);
        AdTracker.prefs.remove(AdTracker.enabledKey);
    }

    @Test
    public void toolTileOpensTheManagerWhichStopsWhereItsDividerParsesAHiddenColour() {
        ActivityController<ClipboardManagerActivity> controller = openFromTile();

        ClipboardManagerActivity manager = controller.get();
        assertTrue(manager.findViewById(R.id.recycler_view) instanceof RecyclerView);
        BottomButtonLayout buttons = manager.findViewById(R.id.bottom_button_layout);
        // The button view is found, so the layout was inflated before the throw, but the field and
        // the button's listener were never set.
        assertNull(manager.bottomButtonLayout);
        assertFalse(buttons.getFlashButton().hasOnClickListeners());
    }

    @Test
    public void historyListsTheCurrentClipFirstAndDeletesTheChosenEntries() {
        // The manager is enabled before copying, so each copy is recorded.
        AdTracker.prefs.putBoolean(AdTracker.enabledKey, true);
        copy("first");
        copy("second");
        ClipboardManagerActivity manager = listed();
        // "third" goes onto the clipboard without a sync. The focus change below makes the manager
        // take it up, and it is listed first.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "third"));
        manager.onWindowFocusChanged(true);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // The list is laid out so that shown() and row() find its rows among the children.
        HomeEntry.layout(list);

        assertEquals(List.of("third", "second", "first"), shown(list));
        // With nothing chosen, the delete button is not clickable.
        assertFalse(manager.bottomButtonLayout.getFlashButton().isClickable());

        row(list, "first").findViewById(R.id.check_box).performClick();
        row(list, "third").findViewById(R.id.check_box).performClick();
        // With two of the three entries chosen, the header's state reads 2.
        assertEquals(2, manager.selectAllHeader.state);
        assertTrue(manager.bottomButtonLayout.getFlashButton().isClickable());
        manager.bottomButtonLayout.getFlashButton().performClick();
        // Two seconds of main-looper time are run, so posted work such as starting the done page
        // takes place before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(List.of("second"), history());
        // "third" was the current clip, so deleting it also clears the clipboard.
        assertNull(AdTracker.INSTANCE.currentContent());
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());

        shadowOf(manager).clickMenuItem(R.id.setting_clipboard_manager);
        assertEquals(ClipboardSettingActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllThenDeleteClearsTheWholeHistory() {
        AdTracker.prefs.putBoolean(AdTracker.enabledKey, true);
        copy("first");
        copy("second");
        ClipboardManagerActivity manager = listed();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        HomeEntry.layout(list);

        // Child 0 is the select-all header. Clicking it chooses every entry, and its state then
        // reads 0.
        list.getChildAt(0).performClick();
        assertEquals(0, manager.selectAllHeader.state);
        manager.bottomButtonLayout.getFlashButton().performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(history().isEmpty());
        assertNull(AdTracker.INSTANCE.currentContent());
    }

    @Test
    public void aManagerNotYetAgreedToAsksFirstAndThenRecordsTheClip() {
        // This copy happens before the manager is enabled, so it is not recorded and the history
        // stays empty.
        copy("before");
        ClipboardManagerActivity manager = listed();
        TextView desc = manager.findViewById(R.id.desc_label);
        assertEquals(app.getString(R.string.clipboard_manager_is_not_open), desc.getText().toString());
        assertEquals(View.GONE, manager.findViewById(R.id.recycler_view).getVisibility());
        assertTrue(history().isEmpty());

        // The click agrees to the manager and enables it. The text reads empty until the focus
        // change reads the clip that copy() left on the clipboard.
        manager.bottomButtonLayout.getFlashButton().performClick();
        assertTrue(AdTracker.INSTANCE.isEnabled());
        assertEquals(app.getString(R.string.clipboard_empty), desc.getText().toString());
        manager.onWindowFocusChanged(true);

        assertEquals(View.VISIBLE, manager.findViewById(R.id.recycler_view).getVisibility());
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        HomeEntry.layout(list);
        assertEquals(List.of("before"), shown(list));
    }

    @Test
    public void anEntryOpensOnItsPageAndDeletingItLeavesAClipThatIsNotIt() {
        AdTracker.prefs.putBoolean(AdTracker.enabledKey, true);
        copy("older");
        copy("current");
        ClipboardManagerActivity manager = listed();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        HomeEntry.layout(list);
        row(list, "older").performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(ClipboardContentActivity.class.getName(), open.getComponent().getClassName());

        ClipboardContentActivity page = Robolectric.buildActivity(ClipboardContentActivity.class, open).setup().get();
        assertEquals("older", ((TextView) page.findViewById(R.id.content_label)).getText().toString());
        // Index 1 holds "older", so the store keeps the newest entry first.
        ClipboardItemInfo entry = AdTracker.INSTANCE.getData().items.get(1);
        assertEquals(AdTracker.INSTANCE.formatTime(entry.time), ((TextView) page.findViewById(R.id.time_label)).getText().toString());
        page.findViewById(R.id.delete_button).performClick();

        assertEquals(List.of("current"), history());
        // The deleted entry was not the current clip, so the clipboard keeps "current".
        assertEquals("current", AdTracker.INSTANCE.currentContent());
        assertEquals(DonePagePreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void deletingTheCurrentClipOnItsPageClearsTheClipboard() {
        AdTracker.prefs.putBoolean(AdTracker.enabledKey, true);
        copy("older");
        copy("current");
        ClipboardManagerActivity manager = listed();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        HomeEntry.layout(list);
        row(list, "current").performClick();

        ClipboardContentActivity page = Robolectric.buildActivity(ClipboardContentActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.delete_button).performClick();

        assertEquals(List.of("older"), history());
        // Deleting the entry that is the current clip clears the clipboard as well as the history.
        assertNull(AdTracker.INSTANCE.currentContent());
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        // The null argument is accepted, and the sync reads the clip just set.
        AdTracker.INSTANCE.syncClipboard(null);
    }

    private static ActivityController<ClipboardManagerActivity> openFromTile() {
        Intent open = HomeEntry.tile(HomeEntry.home(), R.string.clipboard_manager);
        assertEquals(ClipboardManagerActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ClipboardManagerActivity> controller = Robolectric.buildActivity(ClipboardManagerActivity.class, open);
        // create runs onCreate until the divider throws. thrownIn checks that the stack passes
        // through DividerDecoration, so any other exception fails the test.
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, controller::create);
        assertTrue(HomeEntry.thrownIn(stop, DividerDecoration.class));
        return controller;
    }

    /**
     * The manager that the stopped onCreate leaves, with the steps that follow the divider done as onCreate
     * does them (its button bar and the bar's click), then started.
     */
    private static ClipboardManagerActivity listed() {
        ActivityController<ClipboardManagerActivity> controller = openFromTile();
        ClipboardManagerActivity manager = controller.get();
        // These steps mirror onCreate after the divider: assign the bar, set it not positive, and
        // route the button to onFlashButtonClick. Without them the bar's field is null and its
        // button does nothing.
        manager.bottomButtonLayout = manager.findViewById(R.id.bottom_button_layout);
        manager.bottomButtonLayout.setPositive(false);
        manager.bottomButtonLayout.getFlashButton().setOnClickListener(v -> ClipboardManagerActivity.onFlashButtonClick(manager, v));
        // start runs only after the bar is in place, so whatever starting does with the bar finds
        // it set.
        controller.start();
        return manager;
    }

    private static List<String> history() {
        List<String> texts = new ArrayList<>();
        // The texts are returned in store order, which is newest first.
        for (ClipboardItemInfo info : AdTracker.INSTANCE.getData().items) {
            texts.add(info.content);
        }
        return texts;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content_label);
            // Children without a content label, such as the select-all header, are skipped.
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content_label);
            // contentEquals compares the CharSequence directly. A missing text ends in an
            // AssertionError that names it.
            if (content != null && text.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not listed");
    }
}
