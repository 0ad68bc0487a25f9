package com.oh.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.CleanToolFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The home's tools tab, in a host of its own: the home cannot be built, since its tab views' colours are hidden strings. */
public final class ToolsTab {

    public static final class Host extends BaseDialogActivity {
    }

    private ToolsTab() {
    }

    /** Opens the tools tab, taps the tile that shows this label, and gives the screen that the tap starts. */
    public static Intent tap(int label) throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CleanToolFragment tools = new CleanToolFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        // the tab's layout is inflated off the main thread
        for (int i = 0; i < 500 && tools.presenter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView tiles = host.findViewById(R.id.recycler_view);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 8000);
        String wanted = host.getString(label);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView shown = tiles.getChildAt(i).findViewById(R.id.label_view);
            if (shown != null && wanted.contentEquals(shown.getText())) {
                tiles.getChildAt(i).performClick();
                return shadowOf(host).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + wanted);
    }
}
