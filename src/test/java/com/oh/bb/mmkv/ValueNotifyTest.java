/*
 * Checks that a write to a ConfigFactory store notifies only the content observers registered for
 * that store and key. Each observer receives the Uri that ValueNotifyProvider builds for
 * "store/key". A second test shows that querying ValueNotifyProvider returns null and that
 * UserPresentProvider's call hands back an empty Bundle.
 */
package com.oh.bb.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.ContentObserver;
import android.net.Uri;

import com.oh.app.userpresent.UserPresentProvider;

import nc.renaelcrepus.tna.cleaner.ConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValueNotifyTest {

    @Test
    public void aPutNotifiesTheObserversOfThatStoreAndKeyOnly() {
        List<Uri> heard = new ArrayList<>();
        // Two observers watch the same key in different stores, showing that the store name is
        // part of the match.
        ConfigFactory.Companion.registerObserver("settings", "sound", new Recorder(heard));
        List<Uri> otherStore = new ArrayList<>();
        ConfigFactory.Companion.registerObserver("other", "sound", new Recorder(otherStore));

        ConfigFactory store = ConfigFactory.Companion.get("settings");
        // putBoolean and putString on "sound" notify the observer, but putInt on "volume" does
        // not, so exactly two equal Uris arrive.
        store.putBoolean("sound", true);
        store.putInt("volume", 3);
        store.putString("sound", "on");

        Uri expected = ValueNotifyProvider.companion.buildUri(RuntimeEnvironment.getApplication(), "settings/sound");
        assertEquals(List.of(expected, expected), heard);
        assertTrue(otherStore.isEmpty());
        // The later putString replaced the boolean stored under the same key.
        assertEquals("on", ConfigFactory.Companion.get("settings").getString("sound", ""));
    }

    @Test
    public void theProvidersOnlyAnswerCalls() {
        ValueNotifyProvider notify = Robolectric.setupContentProvider(ValueNotifyProvider.class, "com.oh.app.bb.mmkv");
        assertNull(notify.query(Uri.parse("content://com.oh.app.bb.mmkv/settings/sound"), null, null, null, null));
        UserPresentProvider present = Robolectric.setupContentProvider(UserPresentProvider.class, "com.oh.app.userpresent");
        assertTrue(present.call("present", null, null).isEmpty());
        // A null method name throws NullPointerException instead of returning an empty Bundle.
        assertThrows(NullPointerException.class, () -> present.call(null, null, null));
    }

    static class Recorder extends ContentObserver {
        final List<Uri> heard;

        Recorder(List<Uri> heard) {
            // With a null Handler, onChange runs on whichever thread dispatches the change, so
            // there is no looper to idle before checking the list.
            super(null);
            this.heard = heard;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            heard.add(uri);
        }
    }
}
