/*
 * Follows the CPU cooler from its home card through the scan and detail screens to the done page.
 * The shared Apps and HomeEntry helpers install the packages, read each next started intent and
 * lay the lists out. The scan fills CpuCoolerSettings.items, which the detail screen's list and
 * selection then read. The cooled-recently flag set at the end makes the same card open the done
 * page directly.
 */
package com.oh.app.modules.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.Apps;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.donepage.DonePagePreActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.CpuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The CPU cooler from its home card: the scan lists the user apps that run, the user picks the ones to cool
 * and the done page follows. Cooling asks for the activity manager under a hidden name, so no app is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    /**
     * Taps a row's checkbox area and lays the list out again, so the next getChildAt sees the
     * updated rows.
     */
    private static void tapBox(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.checkbox_container).performClick();
        HomeEntry.layout(list);
    }

    @Test
    public void theCardScansThePickedAppsAreCooledAndTheDonePageFollows() throws Exception {
        CpuCoolerSettings.items.clear(); // as in a fresh process: no scan yet
        Apps.install(0, "com.example.chat", "com.example.maps");
        // A package flagged as stopped is left out of the scan result; only the two other packages
        // are expected.
        Apps.install(ApplicationInfo.FLAG_STOPPED, "com.example.sleeper");

        MainActivity home = HomeEntry.home();
        Intent scanIntent = HomeEntry.card(home, R.string.main_module_cpu_cooler);
        assertEquals(CpuScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        CpuScanActivity scan = Robolectric.buildActivity(CpuScanActivity.class, scanIntent).setup().get();
        Intent detailIntent = Apps.next(scan);
        assertEquals(CpuDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        List<String> found = new ArrayList<>();
        for (CpuItem item : CpuCoolerSettings.items) {
            found.add(item.key);
        }
        // The test does not rely on scan order, so the keys are sorted before they are compared.
        found.sort(null);
        assertEquals(List.of("com.example.chat", "com.example.maps"), found);

        CpuDetailActivity detail = Robolectric.buildActivity(CpuDetailActivity.class, detailIntent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        HomeEntry.layout(list);
        // Three rows: the select-all row plus the two scanned apps.
        assertEquals(3, list.getChildCount());
        View start = detail.bottomButtonLayout.getFlashButton();
        // Unchecking everything through the top row empties the keys and makes the start button
        // unclickable.
        tapBox(list, 0);
        assertTrue(CpuCoolerSettings.selectedKeys.isEmpty());
        assertFalse(start.isClickable());
        tapBox(list, 2);
        // Row 2 shows items.get(1), because row 0 is the select-all row. Rechecking that row makes
        // its key the only selection.
        String picked = CpuCoolerSettings.items.get(1).key;
        assertEquals(List.of(picked), new ArrayList<>(CpuCoolerSettings.selectedKeys));
        // checkedPerformClick fails on a view that is not clickable, so this also confirms that
        // the button was turned back on.
        shadowOf(start).checkedPerformClick();

        Intent done = Apps.next(detail);
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(detail.isFinishing());
        ActivityManager activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        assertNull(shadowOf(activityManager).getBackgroundPackage());
        assertTrue(CpuCoolerSettings.isCooledRecently());
        // With the flag set, the same home card now leads straight to the done page instead of the
        // scan.
        assertEquals(DonePagePreActivity.class.getName(),
                HomeEntry.card(home, R.string.main_module_cpu_cooler).getComponent().getClassName());
    }
}
