package com.oh.app.modules;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.main.home.ant.board.ModulesView;

import nc.renaelcrepus.tna.cleaner.MenuItem2;
import nc.renaelcrepus.tna.cleaner.ToolsPresenter;

import org.robolectric.Robolectric;

/**
 * The home's entries to the modules, as the app shows them. The home screen stops in its onCreate (its tab
 * icons parse the colour ""), so the board and the tools tab are built on the screen that it leaves, as
 * HomeViewBinder and CleanToolFragment build them.
 */
public final class HomeEntry {

    private HomeEntry() {
    }

    public static MainActivity home() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        return controller.get();
    }

    /** Taps the home board's card with that title and returns the screen it starts. */
    public static Intent card(MainActivity home, int titleRes) {
        ModulesView board = new ModulesView(home, null);
        board.setActivity(home);
        String title = home.getString(titleRes);
        for (int i = 0; i < board.modules.size(); i++) {
            MenuItem2 module = board.modules.get(i);
            if (title.equals(module.title)) {
                board.moduleHolders.get(i).getRootView().performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError(title + " is not on the board");
    }

    /** Taps the tools tab's tile with that label and returns the screen it starts. */
    public static Intent tile(MainActivity home, int labelRes) {
        View tab = LayoutInflater.from(home).inflate(R.layout.fragment_main_tool, null);
        new ToolsPresenter(home, tab);
        RecyclerView tiles = tab.findViewById(R.id.recycler_view);
        layout(tiles);
        String label = home.getString(labelRes);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.label_view);
            if (text != null && label.contentEquals(text.getText())) {
                tiles.getChildAt(i).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError(label + " is not a tile");
    }

    /** Measures and lays out a view on a phone-sized screen, so that a list binds its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Whether the exception was thrown from that class. */
    public static boolean thrownIn(Throwable error, Class<?> type) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (frame.getClassName().equals(type.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
