package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.view.UpdateProgressBar;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher;
import nc.renaelcrepus.tna.cleaner.ToolsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen stops in onCreate at its first tab icon (Color.parseColor("")); its board, cards, tools tab and
 * shortcut dispatch are run on the screen that the failed onCreate leaves, as the home would join them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void boardCannotBeBuiltSinceItsRingsParseAHiddenColour() {
        MainActivity home = home();
        InflateException stop = assertThrows(InflateException.class,
                () -> LayoutInflater.from(home).inflate(R.layout.fragment_main_home_ant, home.constraintLayout, false));
        Throwable cause = stop;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof StringIndexOutOfBoundsException);
        assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(RippleView.class.getName())));
    }

    @Test
    public void moduleCardsOpenTheirScreensOnceTheBoardKnowsItsActivity() {
        MainActivity home = home();
        // no CPU scan has listed apps yet
        CpuCoolerSettings.items.clear();
        ModulesView cards = new ModulesView(home, null);
        // the chat clean card needs a package whose name is hidden (""), so five cards show and the sixth is blank
        List<String> titles = Arrays.asList("Phone Boost", "Space Clean", "Security", "CPU Cooler", "Battery Saver", "");
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), cards.moduleHolders.get(i).getTitleView().getText().toString());
        }

        // a tap before the board has handed the card view its activity opens nothing
        cards.findViewById(R.id.module_1_container).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        cards.setActivity(home);
        String[] opened = {"com.oh.app.modules.phoneboost.PhoneBoostScanActivity",
                "com.oh.app.modules.spaceclean.SpaceCleanActivity",
                "com.oh.app.modules.antivirus.AntiVirusScanActivity",
                "com.oh.app.modules.cpucooler.CpuScanActivity",
                "com.oh.app.modules.batterysaver.BatterySaverScanActivity"};
        int[] containers = {R.id.module_1_container, R.id.module_2_container, R.id.module_3_container,
                R.id.module_4_container, R.id.module_5_container};
        for (int i = 0; i < opened.length; i++) {
            cards.findViewById(containers[i]).performClick();
            assertEquals(opened[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        cards.findViewById(R.id.module_6_container).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // the battery saver ran a minute ago: its card goes to the done page instead of a new scan
        LastScanTimes.setTime(System.currentTimeMillis() - 60000L);
        cards.findViewById(R.id.module_5_container).performClick();
        assertEquals("com.oh.app.modules.donepage.DonePagePreActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolTilesOpenTheirScreens() {
        MainActivity home = home();
        View tab = LayoutInflater.from(home).inflate(R.layout.fragment_main_tool, home.constraintLayout, false);
        new ToolsPresenter(home, tab);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            TextView label = tile.findViewById(R.id.label_view);
            if (label == null) {
                // a section title: a tap opens nothing
                tile.performClick();
                assertNull(shadowOf(home).getNextStartedActivity());
                continue;
            }
            tile.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            opened.put(label.getText().toString(), next == null ? null : next.getComponent().getClassName());
        }

        // the QQ and short video tiles need packages whose names are hidden (""), so they are not listed
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Battery Saver", "com.oh.app.modules.batterysaver.BatterySaverScanActivity");
        expected.put("Notification Organizer", "com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity");
        expected.put("App Lock", "com.oh.app.modules.applock.guide.GuideAppLockActivity");
        expected.put("Call Assistant", "com.oh.app.modules.callassistant.home.CallAssistantActivity");
        expected.put("Download Cleaner", "com.oh.app.modules.downloadcleaner.DownloadCleanerActivity");
        expected.put("Clipboard manager", "com.oh.app.modules.clipboard.ClipboardManagerActivity");
        expected.put("Similar Photos", "com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity");
        expected.put("Unused APKs", "com.oh.app.modules.appmanager.AppManagerActivity");
        expected.put("Game Boost", "com.oh.app.modules.gameboost.GameBoostActivity");
        expected.put("Space Clean", "com.oh.app.modules.spaceclean.SpaceCleanActivity");
        expected.put("Recycle Bin", "com.oh.app.modules.recyclebin.RecycleBinActivity");
        // the update check shows its progress over the home instead of opening a screen
        expected.put("Check for Update", null);
        assertEquals(expected, opened);
        View progress = home.constraintLayout.getChildAt(home.constraintLayout.getChildCount() - 1);
        assertTrue(((ViewGroup) progress).getChildAt(0) instanceof UpdateProgressBar);
        // a new size starts its turn anew, in place of the last one
        UpdateProgressBar bar = (UpdateProgressBar) ((ViewGroup) progress).getChildAt(0);
        bar.layout(0, 0, 100, 100);
        AnimatorSet first = bar.animatorSet;
        bar.layout(0, 0, 200, 200);
        assertFalse(first.isRunning());
        assertTrue(bar.animatorSet.isRunning());
    }

    @Test
    public void shortcutIntentReachesTheDispatcherWhichMatchesNoHiddenCase() {
        MainActivity home = home();
        Intent shortcut = new Intent(home, MainActivity.class).putExtra("", "junk_clean").putExtra("from", true);

        home.onNewIntent(shortcut);

        // the dispatcher switches on the extra's hash, each case compares it with "": nothing opens
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(shortcut.hasExtra(""));
        assertTrue(home.skipNextStart);

        // what its cases open, from the launcher they call
        ModuleLauncher.instance.openJunkClean(home);
        assertEquals("com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ModuleLauncher.instance.openAppLock(home, "shortcut");
        assertEquals("com.oh.app.modules.applock.guide.GuideAppLockActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ModuleLauncher.instance.openOptimizeFromSource(home, "notification");
        assertEquals("com.oh.app.modules.donepage.DonePagePreActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home as its onCreate leaves it: the tab icons parse the colour "". */
    static MainActivity home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        return controller.get();
    }
}
