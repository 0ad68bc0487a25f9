/*
 * One test builds a single app-junk kind holding two groups: an installed app's checked 100-byte
 * cache and an uninstalled app's leftover with one 400-byte file. It shows the kind through the
 * item adapter in a RecyclerView, then taps the kind row and the check boxes. After each tap the
 * list is rebound and laid out again, so child indexes match the rows shown at the next check. The
 * checks follow box states, the kind's total and the number of listener calls.
 */
package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.JunkCategory;
import nc.renaelcrepus.tna.cleaner.JunkGroup;
import nc.renaelcrepus.tna.cleaner.JunkItem;
import nc.renaelcrepus.tna.cleaner.PackageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A kind of junk on the junk list: its rows open below it, each selected as a whole, and its size follows. */
@RunWith(RobolectricTestRunner.class)
public class JunkListSelectionTest {

    private RecyclerView list;
    /**
     * The number of calls to the kind's listener. Opening the kind adds none, while each box tap
     * below adds one.
     */
    private int changes;

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void tap(int row, int id) {
        View view = list.getChildAt(row);
        (id == 0 ? view : view.findViewById(id)).performClick();
        list.getAdapter().notifyDataSetChanged();
        layout();
    }

    private int boxState(int row) {
        // As the checks below show, the kind's box reads 2 when only part of it is checked and 1
        // when everything is unchecked.
        return ((ThreeStateView) list.getChildAt(row).findViewById(R.id.three_state_view)).getState();
    }

    @Test
    public void uncheckingARowLeavesTheKindHalfCheckedAndCountsOnlyWhatIsChecked() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        JunkCategory category = new JunkCategory(activity, "App junk", R.drawable.svg_junk_clean_app_junk);
        category.listener = () -> changes++;
        JunkGroup cache = new JunkGroup("com.example.notes", "Notes", 0);
        cache.storageInfo = new AppStorageInfo();
        cache.storageInfo.cacheSize = 100;
        cache.setChecked(true);
        JunkGroup residue = new JunkGroup("com.gone.game", "Game", 2);
        AppJunkInfo save = new AppJunkInfo();
        save.size = 400;
        PackageGroup files = new PackageGroup(activity, "files");
        files.addItem(new JunkItem(activity, save));
        residue.addChild(files);
        category.addGroup(cache);
        category.addGroup(residue);
        // After refresh both groups are counted, although only the cache group called setChecked:
        // 100 + 400 = 500.
        category.refresh();
        assertEquals(500, category.getTotalSize());

        List<BaseItem<?>> items = new ArrayList<>();
        items.add(category);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ItemAdapter<>(items));
        activity.setContentView(list);
        layout();

        // Opening the kind lists its two groups below it, three children in all, with Game
        // directly under the kind.
        tap(0, 0);
        assertEquals(3, list.getChildCount());
        assertEquals("Game", ((TextView) list.getChildAt(1).findViewById(R.id.title_label)).getText().toString());

        // Unticking Game's box leaves only the 100-byte cache counted and the kind half checked,
        // and Game's files group moves to state 1.
        tap(1, R.id.checkbox_container);
        assertEquals(1, files.state);
        assertEquals(100, category.getTotalSize());
        assertEquals(2, boxState(0));
        assertEquals(1, changes);

        // The first tap on the kind's box brings the total back to 500 and Game's check state to
        // 0, and the second leaves 0 counted. Each of the three box taps called the listener once.
        tap(0, R.id.checkbox_container);
        assertEquals(0, residue.getCheckState());
        assertEquals(500, category.getTotalSize());
        tap(0, R.id.checkbox_container);
        assertEquals(0, category.getTotalSize());
        assertEquals(1, boxState(0));
        assertEquals(3, changes);
    }
}
