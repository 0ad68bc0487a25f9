package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.Apps;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.AppJunkGroup;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.JunkCleanCallback;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher2;
import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Special clean's home, opened by the QQ clean tile, filled by the clean service's scan callback. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCleanHomeTest {

    /** A file of the chat app as the clean service reports app junk: its group is the line's package column. */
    private static AppJunkInfo junk(Application app, String name, String group, int bytes) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        AppJunkInfo info = new AppJunkInfo();
        info.setPath(file.getPath());
        info.setPackageName(group);
        info.hidden = true;
        info.size = bytes;
        return info;
    }

    /** Hands the results to the scan's callback on the clean service's thread, as the service does. */
    private static void deliver(JunkCleanCallback.Stub callback, AppJunkInfo... found) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CleanService2.handler.post(() -> {
            try {
                for (AppJunkInfo info : found) {
                    callback.onJunkScanned(info);
                }
                callback.onError(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanFillsTheAppJunkAndCleaningItDeletesThoseFilesThenOpensTheDonePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheTarget.service = null;
        Intent bind = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, bind).create().get().onBind(bind));

        // The tools tab's QQ clean tile opens special clean in mode 1.
        ModuleLauncher.instance.openSpecialCleanModeOne(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialCleanActivity.class.getName(), opened.getComponent().getClassName());

        // The storage permission's name is hidden: not granted, the screen asks for it and does not scan.
        SpecialCleanActivity home = Robolectric.buildActivity(SpecialCleanActivity.class, opened).create().get();
        assertTrue(Apps.askedForAPermission(home));
        assertFalse(home.scanning);
        assertEquals(1, home.mode);

        // The scan's asset tag is hidden (""), so the clean service ignores the request; what it reports for
        // a messenger's folders arrives through the scan's callback.
        home.startScan();
        JunkCleanCallback.Stub callback = home.scanner.currentCallback;
        assertNotNull(callback);
        assertTrue(home.scanning);
        AppJunkInfo cache = junk(app, "a.tmp", "cache", 10);
        AppJunkInfo logs = junk(app, "b.log", "logs", 20);
        AppJunkInfo empty = junk(app, "c.tmp", "cache", 0);
        deliver(callback, cache, logs, empty);

        assertFalse(home.scanning);
        assertNull(home.scanner.currentCallback);
        assertEquals(2, home.junkGroup.groups.size());
        for (AppJunkGroup group : home.junkGroup.groups) {
            assertEquals(1, group.junkInfos.size());
            assertTrue(group.checked);
        }
        assertEquals(30, home.junkGroup.getTotalSize());
        assertEquals(30, home.totalSize);
        assertEquals(30, ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME).getLong(ModuleLauncher2.KEY_SCANNED_QQ, 0));
        assertTrue(home.bottomLayout.positive);

        // Unchecking one group leaves the other to clean.
        home.junkGroup.groups.get(1).checked = false;
        AppJunkInfo kept = home.junkGroup.groups.get(1).junkInfos.get(0);
        AppJunkInfo cleaned = home.junkGroup.groups.get(0).junkInfos.get(0);
        // Without the permission, the delete button cleans nothing (the request of onCreate is still open);
        // once it is granted, the button cleans.
        View delete = home.bottomLayout.getFlashButton();
        delete.performClick();
        assertTrue(new File(cleaned.path).exists());
        shadowOf(app).grantPermissions("");
        delete.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && new File(cleaned.path).exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(new File(cleaned.path).exists());
        assertTrue(new File(kept.path).exists());
        assertTrue(new File(empty.path).exists());
        assertEquals(cleaned.size, ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME).getLong(ModuleLauncher2.KEY_CLEANED_QQ, 0));
        Intent done = shadowOf(home).getNextStartedActivity();
        assertTrue(done.getComponent().getClassName().startsWith("com.oh.app.modules.donepage."));
        assertTrue(home.isFinishing());
    }
}
