/*
 * Builds a battery-saver group by hand, a header with two checked children in an ItemAdapter on a
 * RecyclerView inside a bare BaseActivity. It taps the rows' checkbox areas and reads the header's
 * selection and three-state box. The header and both children share one ValueProvider whose get
 * counts its calls, so the test can count how many taps told the screen to refresh.
 */
package com.oh.app.modules.batterysaver;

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
import nc.renaelcrepus.tna.cleaner.BatterySaverChild;
import nc.renaelcrepus.tna.cleaner.BatterySaverHeader;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The battery saver's list: a header over the apps that drain the battery, each checked alone or all at once. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverListTest {

    private RecyclerView list;
    private int refreshes;

    /**
     * Rebinds every row and lays the list out at a fixed 1080×1920, so all three rows exist as
     * children after each change.
     */
    private void layout() {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Row 0 is the header and rows 1 and 2 are the children; the layout after the tap rebinds rows
     * so states read afterwards are current.
     */
    private void tapBox(int row) {
        list.getChildAt(row).findViewById(R.id.checkbox_container).performClick();
        layout();
    }

    @Test
    public void theHeaderChecksAllItsAppsOrNoneAndTheScreenHearsEachChange() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ValueProvider<UnitValue> refresh = new ValueProvider<UnitValue>() {
            @Override
            public Object get() {
                refreshes++;
                return UnitValue.INSTANCE;
            }
        };
        BatterySaverHeader header = new BatterySaverHeader(activity, "", refresh);
        header.addChild(new BatterySaverChild(0, activity, "com.example.a", true, refresh));
        header.addChild(new BatterySaverChild(0, activity, "com.example.b", true, refresh));
        // Expanded, so both children show under the header: 3 rows in all.
        header.setExpanded(true);
        List<BatterySaverHeader> groups = new ArrayList<>();
        groups.add(header);
        ItemAdapter<BatterySaverHeader> adapter = new ItemAdapter<>(groups);
        adapter.setup();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout();
        assertEquals(3, list.getChildCount());

        // Unchecking the second child leaves only a selected, and with one of two selected the
        // header's box reads state 2.
        tapBox(2);
        assertEquals(List.of("com.example.a"), header.getSelectedNames());
        assertEquals(2, ((ThreeStateView) list.getChildAt(0).findViewById(R.id.three_state_view)).getState());

        // On a partial selection a header tap checks all; a second tap unchecks all.
        tapBox(0);
        assertEquals(List.of("com.example.a", "com.example.b"), header.getSelectedNames());
        tapBox(0);
        assertEquals(List.of(), header.getSelectedNames());
        // Three taps give three calls: each tap, on a child or on the header, calls the provider
        // once.
        assertEquals(3, refreshes);
    }
}
