/*
 * Drives the clipboard setting screen under Robolectric and checks the recording state kept in the
 * AdTracker singleton. Before the switch is turned on, a sync records nothing. Once it is on, a
 * clip already on the clipboard is recorded once however often it is synced, and a newer clip is
 * listed ahead of it.
 */
package com.oh.app.modules.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AdTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardSettingTest {

    @Test
    public void theSwitchTurnsRecordingOnAndOnlyNewTextIsRecorded() {
        ClipboardSettingActivity activity = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "first"));
        // Recording is still off here, so this sync must leave the list empty even though the
        // clipboard holds text.
        AdTracker.INSTANCE.syncClipboard(null);
        assertTrue(AdTracker.INSTANCE.getData().items.isEmpty());

        SwitchCompat toggle = activity.findViewById(R.id.clipboard_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(AdTracker.INSTANCE.isEnabled());

        // The unchanged clip is synced twice but counted once: the size of 2 below is "first" plus
        // "second", not three entries.
        AdTracker.INSTANCE.syncClipboard(null);
        AdTracker.INSTANCE.syncClipboard(null);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second"));
        AdTracker.INSTANCE.syncClipboard(null);

        assertEquals(2, AdTracker.INSTANCE.getData().items.size());
        // The newest entry sits at index 0, so removing it moves "first" up to index 0.
        assertEquals("second", AdTracker.INSTANCE.getData().items.get(0).content);
        AdTracker.INSTANCE.remove(AdTracker.INSTANCE.getData().items.get(0));
        assertEquals("first", AdTracker.INSTANCE.getData().items.get(0).content);
    }
}
