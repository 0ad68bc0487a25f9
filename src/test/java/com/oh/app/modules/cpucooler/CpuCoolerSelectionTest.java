/*
 * Builds the CPU cooler's list by hand in a RecyclerView: a select-all row on top, then one row
 * per item taken from the static state in CpuCoolerSettings. The test then checks how taps on the
 * checkbox areas change CpuCoolerSettings.selectedKeys, each row's three-state box and the counts
 * passed to the settings' listener. showList must run first, because it resets the static items
 * and keys, registers the listener that fills counts and lays the list out. tapBox lays the list
 * out again after each click, so getChildAt reads the rows as they are after the tap.
 */
package com.oh.app.modules.cpucooler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.CpuItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.SelectAllItem;
import nc.renaelcrepus.tna.cleaner.Transformer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CPU cooler's list: the apps found, each checked alone or all at once by the row on top. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerSelectionTest {

    private RecyclerView list;
    /**
     * Every value the settings' listener receives, in order; the test expects one value per tap.
     */
    private final List<Object> counts = new ArrayList<>();

    private void showList(String... keys) {
        // Items and keys are static and outlive a test, so they are cleared first; every key then
        // starts selected.
        CpuCoolerSettings.items.clear();
        CpuCoolerSettings.selectedKeys.clear();
        for (String key : keys) {
            CpuCoolerSettings.items.add(new CpuItem(key, new ItemGroup(key, 0)));
            CpuCoolerSettings.selectedKeys.add(key);
        }
        CpuCoolerSettings.setListener(new Transformer2() {
            @Override
            public Object transform(Object count) {
                counts.add(count);
                return null;
            }
        });
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<BaseItem<?>> items = new ArrayList<>();
        items.add(new SelectAllItem());
        items.addAll(CpuCoolerSettings.getItems());
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ItemAdapter<>(items));
        activity.setContentView(list);
        layout();
    }

    /**
     * Measures and lays the list out at a fixed 1080x1920 so the rows exist as child views; before
     * a layout the list has no children to read.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void tapBox(int row) {
        list.getChildAt(row).findViewById(R.id.checkbox_container).performClick();
        layout();
    }

    /**
     * Reads the row's ThreeStateView state; as the asserts pair them, 0 goes with all selected, 1
     * with none and 2 with some.
     */
    private int boxState(int row) {
        return ((ThreeStateView) list.getChildAt(row).findViewById(R.id.three_state_view)).getState();
    }

    @Test
    public void oneAppUncheckedLeavesTheTopRowHalfCheckedAndTheTopRowChecksAllAgain() {
        showList("com.example.a", "com.example.b");
        assertEquals(0, boxState(0));

        // Row 2 is the second app, because row 0 is the select-all row. Unchecking it leaves only
        // com.example.a selected, so the top row moves to state 2.
        tapBox(2);
        assertEquals(List.of("com.example.a"), new ArrayList<>(CpuCoolerSettings.selectedKeys));
        assertEquals(1, boxState(2));
        assertEquals(2, boxState(0));

        tapBox(0);
        assertEquals(2, CpuCoolerSettings.selectedKeys.size());
        assertEquals(0, boxState(2));

        // A second tap on the now fully checked top row clears every key. By this point the
        // listener has seen 1, 2 and then 0 selected, one value per tap.
        tapBox(0);
        assertEquals(0, CpuCoolerSettings.selectedKeys.size());
        assertEquals(1, boxState(0));
        assertEquals(List.of(1, 2, 0), counts);
    }
}
