/*
 * Covers the boost module from two sides. The first test drives the scan screen from its home card
 * and confirms the crash comes from MemoryUsage. It then calls the screen's static animation step
 * by hand with the apps ProcessCleaner lists, and checks the done page, the stored boost value and
 * the card's badge. The second test backdates the last boost time in the boost preferences and
 * reads the card's badge. Both read the badge through boostCardBadge, which builds a fresh
 * ModulesView each time, so it reflects whatever the preferences hold at that moment.
 */
package com.oh.app.modules.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.Apps;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.tna.cleaner.AppConfig;
import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.MemoryUsage;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Phone boost from its home card. The scan screen reads the memory through MemoryUsage, which asks for the
 * activity manager as getSystemService("") and gets null, so onCreate stops there; the boost past that point
 * (the apps stopped, their icons flown into the rocket, the result stored, the done page) is run on the screen
 * that the failed onCreate leaves, with the apps that onCreate would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    @Test
    public void theCardStopsAtTheMemoryReadAndTheBoostPastItFliesTheUserAppsToTheDonePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two user apps (flags 0) and one with FLAG_SYSTEM. Only the user apps are expected in the
        // cleanable list later on.
        Apps.install(0, "com.example.chat", "com.example.maps");
        Apps.install(ApplicationInfo.FLAG_SYSTEM, "com.example.system");
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB available. onCreate's memory read never
        // reaches these values, because it fails first.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activityManager).setMemoryInfo(memory);

        Intent intent = HomeEntry.card(HomeEntry.home(), R.string.main_module_boost);
        ActivityController<PhoneBoostScanActivity> controller = Robolectric.buildActivity(PhoneBoostScanActivity.class, intent);
        // assertThrows runs setup, which throws during create. The controller still holds the
        // created activity, so the lifecycle can be continued on it below.
        NullPointerException stop = assertThrows(NullPointerException.class, controller::setup);
        // The top stack frame is inside MemoryUsage, which pins down where onCreate stops.
        assertEquals(MemoryUsage.class.getName(), stop.getStackTrace()[0].getClassName());

        PhoneBoostScanActivity boost = controller.start().resume().visible().get();
        // the rocket's trail is drawn afresh each frame, so it goes back to its shape when the progress does
        RocketView rocket = boost.findViewById(R.id.rocket_view);
        // The view is given a size so that draw has bounds to work in.
        rocket.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // The rocket is drawn at progress 0.2, then 0.8, then 0.2 again, and the path's bounds are
        // captured after each draw.
        RectF[] bounds = {new RectF(), new RectF(), new RectF()};
        float[] progress = {0.2f, 0.8f, 0.2f};
        for (int i = 0; i < 3; i++) {
            rocket.progress = progress[i];
            rocket.draw(canvas);
            rocket.rocketPath.computeBounds(bounds[i], true);
        }
        // A higher progress moves the trail upward, so the top edge at 0.8 is smaller than at 0.2.
        assertTrue(bounds[1].top < bounds[0].top);
        // Equal bounds at the two 0.2 draws show that no shape carries over from the 0.8 frame.
        assertEquals(bounds[0], bounds[2]);
        // The list's order is not fixed, so the names are sorted before comparing. The
        // system-flagged package must be absent.
        List<ItemGroup> apps = ProcessCleaner.listCleanableApps();
        List<String> names = new ArrayList<>();
        for (ItemGroup group : apps) {
            names.add(group.name);
        }
        names.sort(null);
        assertEquals(List.of("com.example.chat", "com.example.maps"), names);
        ArrayList<Object> icons = new ArrayList<>();
        // prepareScanAnimation takes a mutable Kotlin long box. It is seeded with 300L << 20,
        // which is 314,572,800 bytes.
        Ref.LongRef freed = new Ref.LongRef();
        freed.element = 300L << 20;
        TextView number = boost.findViewById(R.id.number_label);
        // The values 75 and 68 go straight in. The assertions below find 75 stored as the last
        // boost value and 68 shown in the number label.
        PhoneBoostScanActivity.prepareScanAnimation(apps, icons, (ViewGroup) boost.findViewById(R.id.root_view), boost,
                75, 68, freed, number);
        // One flying icon is made for each of the two cleanable apps.
        assertEquals(2, icons.size());
        // The shadow records the last package passed to killBackgroundProcesses. Null means no app
        // was stopped that way.
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        // The next screen started is the done pre-page, and the scan screen is finishing.
        Intent done = Apps.next(boost);
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(boost.isFinishing());
        assertNotNull(((ImageView) boost.findViewById(R.id.icon_view_2)).getDrawable());
        assertEquals("68", number.getText().toString());
        ConfigFactory store = ConfigFactory.Companion.get(BoostPolicy.PREF_FILE);
        // -1 is the default for a missing key, so reading 75 proves the value was written.
        assertEquals(75, store.getInt(AppConfig.KEY_LAST_BOOST_VALUE, -1));
        assertTrue(BoostPolicy.INSTANCE.isRecentlyBoosted());
        // the home card shows no "slow" badge right after a boost
        assertEquals(View.GONE, boostCardBadge().getVisibility());
    }

    @Test
    public void theHomeCardShowsTheSlowBadgeTwoMinutesAfterTheLastBoost() {
        // 121,000 ms is two minutes and one second, just past two minutes since the last boost.
        ConfigFactory.Companion.get(BoostPolicy.PREF_FILE).putLong(BoostPolicy.KEY_LAST_BOOST_TIME,
                System.currentTimeMillis() - 121000L);
        TextView badge = boostCardBadge();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_module_boost_badge_text), badge.getText().toString());
    }

    private static TextView boostCardBadge() {
        // The badge view is taken from the holder at the boost module's index in the board's
        // modules list.
        ModulesView board = new ModulesView(HomeEntry.home(), null);
        return board.moduleHolders.get(board.modules.indexOf(board.boostModule)).getBadgeView();
    }
}
