/*
 * Exercises the done pages under Robolectric, launching them from a MainActivity whose setup is
 * expected to throw StringIndexOutOfBoundsException; the partly created home can still start
 * activities. setUp denies overlay drawing and refreshes PermissionManager, so each test begins
 * with that permission missing. In these tests DonePageUtils.startDonePage leads to the promote
 * page by default. It leads to the list instead once DonePageUtils.launched is true or the config
 * marks the promote page as shown. Each step is checked by reading the next started intent through
 * shadowOf(...).getNextStartedActivity.
 */
package com.oh.app.modules.donepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import com.oh.app.permission.PermissionGuideActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.CpuTempHeader;
import nc.renaelcrepus.tna.cleaner.DoneCardItem;
import nc.renaelcrepus.tna.cleaner.DonePageConfig;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.PermissionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The done pages as a module's result opens them: the pre page, then the promote page or the list of cards. */
@RunWith(RobolectricTestRunner.class)
public class DonePagesTest {

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(false);
        // Refresh is called after the setting changes, so PermissionManager reads the denied
        // overlay state before any page checks it.
        PermissionManager.INSTANCE.refresh();
    }

    @Test
    public void prePageFromTheBatteryCardAnimatesOnceThenOpensThePromotePage() {
        MainActivity home = home();
        ModulesView cards = new ModulesView(home, null);
        cards.setActivity(home);
        // A scan time one minute in the past is stored before the click, and the battery card then
        // starts the pre page instead of a scan.
        LastScanTimes.setTime(System.currentTimeMillis() - 60000L);
        cards.findViewById(R.id.module_5_container).performClick();
        Intent pre = shadowOf(home).getNextStartedActivity();

        DonePagePreActivity page = Robolectric.buildActivity(DonePagePreActivity.class, pre).setup().get();
        // the param and the source share the key "", the source last: the page shows the default param
        assertEquals("", page.doneParam.title);
        // The size view stays hidden for this param.
        assertEquals(View.GONE, page.findViewById(R.id.format_size_view).getVisibility());
        page.onWindowFocusChanged(true);
        // focus lost and found again (a pulled-down shade) does not start the animation over
        page.onWindowFocusChanged(false);
        page.onWindowFocusChanged(true);
        // 2.5 s of main-looper time lets the single run of the animation end and the page move on.
        idle(2500);

        // a permission that the promote page asks for is still denied, so it comes first, once
        assertEquals(DonePagePromoteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A second poll returns null, so the page started exactly one activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
        assertTrue(DonePageUtils.launched);
        // launched is now true, so another done page skips the pre and promote pages and opens the
        // list.
        DonePageUtils.INSTANCE.startDonePage(home, new DonePageUtils.DoneParam(), "again");
        assertEquals(DonePageListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotePageAsksForTheDeniedPermissionThenGoesOnToTheList() throws Exception {
        MainActivity home = home();
        DonePageUtils.INSTANCE.startDonePage(home, new DonePageUtils.DoneParam().withTitle("Battery Saver"), "battery");
        ActivityController<DonePagePromoteActivity> controller =
                Robolectric.buildActivity(DonePagePromoteActivity.class, shadowOf(home).getNextStartedActivity());
        // its animation's name is hidden (""): Lottie's default failure listener throws once the load fails
        LottieCompositionFactory.clearCache(home);
        List<Runnable> loads = new ArrayList<>();
        Executor executor = LottieTask.EXECUTOR;
        // Lottie's static executor is swapped for a list, so setup returns before any load runs.
        // The saved executor is restored in finally so that later tests get the real one back.
        LottieTask.EXECUTOR = loads::add;
        try {
            controller.setup();
        } finally {
            LottieTask.EXECUTOR = executor;
        }
        // Running the held loads posts their failure to the main looper, where idling throws it as
        // IllegalStateException; the page itself is already created.
        loads.forEach(Runnable::run);
        assertThrows(IllegalStateException.class, ShadowLooper::idleMainLooper);
        DonePagePromoteActivity page = controller.get();

        // back is blocked on this page
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // OK starts the permission guide and then the overlay settings screen: two intents, read
        // in that order.
        page.findViewById(R.id.okButton).performClick();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());

        // Once overlay drawing is granted, the page's timer notices and starts the promote page
        // again with CLEAR_TOP; awaitStarted polls because that timer runs off the main thread.
        ShadowSettings.setCanDrawOverlays(true);
        Intent back = awaitStarted(page);
        assertEquals(DonePagePromoteActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // back on the page, the second denied permission, drawing over other apps, is asked for; here the
        // first one's grant gave it too, so the page comes back at once
        controller.pause().resume();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals(DonePagePromoteActivity.class.getName(), awaitStarted(page).getComponent().getClassName());

        // With nothing left to ask for, the next resume shows a toast, opens the list and finishes
        // the page.
        controller.pause().resume();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(DonePageListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void listPageShowsTheHeaderAndNoCardFromItsHiddenConfigPathWhileItsCardsOpenTheirScreens() {
        MainActivity home = home();
        // the promote page was shown before
        ConfigFactory.Companion.get(DonePageConfig.STORE_KEY).putBoolean(DonePageConfig.SHOWN_KEY, true);
        DonePageUtils.INSTANCE.startDonePage(home, new DonePageUtils.DoneParam().withTitle("Battery Saver"), "battery");
        ActivityController<DonePageListActivity> controller =
                Robolectric.buildActivity(DonePageListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        DonePageListActivity list = controller.get();
        // The last child of the app bar must be the CPU temperature header.
        assertTrue(list.appBarLayout.getChildAt(list.appBarLayout.getChildCount() - 1) instanceof CpuTempHeader);
        assertEquals(0, list.adapter.getItemCount());

        // the cards that matching config entries would add
        list.items.add(new DoneCardItem(list, 5));
        list.items.add(new DoneCardItem(list, 3));
        list.items.add(new DoneCardItem(list, 2));
        list.adapter.update(list.items, true);
        RecyclerView cards = list.recyclerView;
        // The cards become child views only after a measure and a layout at a fixed size.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        // Ids 5, 3 and 2 give these titles in this order and open these screens; each click's
        // intent is read before the next card is clicked.
        String[] titles = {"Space Clean", "Security Scan", "Battery Saver"};
        String[] opened = {"com.oh.app.modules.spaceclean.SpaceCleanActivity", "com.oh.app.modules.antivirus.AntiVirusScanActivity",
                "com.oh.app.modules.batterysaver.BatterySaverScanActivity"};
        for (int i = 0; i < titles.length; i++) {
            View card = cards.getChildAt(i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.title_label)).getText().toString());
            card.performClick();
            assertEquals(opened[i], shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }

        // on return the list is read again from the config, which gives no card
        controller.pause().resume();
        assertEquals(0, list.adapter.getItemCount());
    }

    /** The next screen that the page starts; the page's own timer looks once a second, on its own thread. */
    private static Intent awaitStarted(Activity page) throws InterruptedException {
        Intent started = null;
        // Polls every 100 ms for up to 10 s, idling the main looper each time so that work posted
        // from the timer thread runs. Returns null if nothing starts in time.
        for (long deadline = System.currentTimeMillis() + 10000L; started == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(100L);
            idle(0);
            started = shadowOf(page).getNextStartedActivity();
        }
        return started;
    }

    private static MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Setup is expected to throw StringIndexOutOfBoundsException; the controller still holds
        // the created activity, which the tests use as the source that starts the pages.
        assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        return controller.get();
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by the given time and runs whatever
        // falls due; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
