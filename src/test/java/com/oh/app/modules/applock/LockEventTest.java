package com.oh.app.modules.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;

import nc.renaelcrepus.tna.cleaner.AppLockManager;
import nc.renaelcrepus.tna.cleaner.LockWindow;
import nc.renaelcrepus.tna.cleaner.LockWindowController;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** App lock's event receiver, which the lock back end registers when it starts, and the lock it would show. */
@RunWith(RobolectricTestRunner.class)
public class LockEventTest {

    @Test
    public void lockEventsDoNotReachTheReceiverAndTheLockItWouldShowCoversTheLockedApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockManager.INSTANCE.start();
        try {
            // the app locked once the back end runs (its store's keys are all "", so the start's writes would
            // replace a list written before)
            SettingsChecks.addCleanRecords(new ArrayList<>(Collections.singletonList("com.example.bank")));
            // The receiver is registered for three hidden actions, which are one, "", so the system's events do not
            // reach it; handed one, it compares the action with "" in its first branch and takes none.
            IntentFilter filter = null;
            for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (wrapper.broadcastReceiver == AppLockManager.eventReceiver) {
                    filter = wrapper.intentFilter;
                }
            }
            assertEquals(1, filter.countActions());
            assertEquals("", filter.getAction(0));
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            AppLockManager.eventReceiver.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
            ShadowLooper.idleMainLooper();
            assertNull(LockWindowController.lockWindow);

            // Its second branch, from its classes: a locked app in front, with a label, gets the lock over it.
            // Whether an app is locked stops too: a locked app's record keeps its name and its time under one
            // hidden key, so the time replaces the name and no app is found locked.
            assertEquals(1, SettingsChecks.getCleanRecordCount());
            assertFalse(SettingsChecks.isPathCached("com.example.bank"));
            LockWindowController.INSTANCE.showLock("Bank", "com.example.bank");
            ShadowLooper.idleMainLooper();
            LockWindow lock = LockWindowController.lockWindow;
            assertEquals("com.example.bank", lock.packageName);
            assertTrue(lock.shown);
            assertEquals("Bank", lock.view.titleAppName.getText().toString());
            // a second event for the app keeps the lock that is up
            LockWindowController.INSTANCE.showLock("Bank", "com.example.bank");
            ShadowLooper.idleMainLooper();
            assertSame(lock, LockWindowController.lockWindow);
        } finally {
            AppLockManager.INSTANCE.stop();
        }
        assertNull(LockWindowController.lockWindow);
    }
}
