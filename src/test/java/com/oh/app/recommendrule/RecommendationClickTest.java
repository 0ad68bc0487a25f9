package com.oh.app.recommendrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.oh.app.recommendrule.notification.NotificationClickReceiver;

import nc.renaelcrepus.tna.cleaner.CleanConfig;
import nc.renaelcrepus.tna.cleaner.EventLogger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A tap on a recommendation notification, which its click broadcast brings to NotificationClickReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationClickTest {

    @Test
    public void aClickOfAnyKindTakesNoBranchSinceTheKindsAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = new Notification.Builder(app, "recommend").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        notifications.notify(860504, shown);
        notifications.notify(860507, shown);
        int clicks = CleanConfig.configRoot.getInt(CleanConfig.LABEL_04, 0);

        // Two kinds and one that is none of the nine, under the receiver's extras key (hidden, ""): each of its
        // nine kinds is a hidden string matched by its hash, and "".hashCode() is 0, which none has, so every
        // click takes the default branch: nothing is counted, no notification cancelled, no home opened.
        for (String kind : new String[]{"junk", "boost", "no such kind"}) {
            app.sendBroadcast(new Intent(app, NotificationClickReceiver.class).putExtra("", kind));
            ShadowLooper.idleMainLooper();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(clicks, CleanConfig.configRoot.getInt(CleanConfig.LABEL_04, 0));
        assertNotNull(shadowOf(notifications).getNotification(null, 860504));

        // A kind's branch, past that, cancels its own notification through the app's notifier and no other.
        new EventLogger2(app).logEvent(860504);
        assertNull(shadowOf(notifications).getNotification(null, 860504));
        assertNotNull(shadowOf(notifications).getNotification(null, 860507));
    }
}
