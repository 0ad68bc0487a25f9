package com.oh.app.modules.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The boost screen opens the done page when it ends, so it joins the build with the start cycle; here its
 * steps up to that point: the apps it is handed to stop, its rocket screen, and the boost time it stores.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    private static void install(Application app, String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void theBoostStopsTheUserAppsButNotItselfOnItsRocketScreen() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat", 0);
        install(app, "com.example.maps", 0);
        install(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install(app, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);

        List<String> names = new ArrayList<>();
        for (ItemGroup group : ProcessCleaner.listCleanableApps()) {
            names.add(group.name);
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("com.example.chat") && names.contains("com.example.maps"));
        assertFalse(names.contains(app.getPackageName()));

        View screen = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_phone_boost_emit, null);
        RocketView rocket = screen.findViewById(R.id.rocket_view);
        assertTrue(rocket.rocketBitmap != null && rocket.fireBitmap != null);
    }

    @Test
    public void aBoostIsDueAgainTwoMinutesAfterTheLast() {
        ConfigFactory store = ConfigFactory.Companion.get(BoostPolicy.PREF_FILE);
        store.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis());
        assertFalse(BoostPolicy.INSTANCE.isBoostNeeded());
        store.putLong(BoostPolicy.KEY_LAST_BOOST_TIME, System.currentTimeMillis() - 121000L);
        assertTrue(BoostPolicy.INSTANCE.isBoostNeeded());
    }
}
