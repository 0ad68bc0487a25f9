/*
 * Starts one activity under Robolectric and prints its visible view tree, one line per view,
 * indented two spaces per level, with its id name and any text. The screen comes from the screen
 * system property or, when that is unset or empty, from the launcher activity the package manager
 * reports. The test passes when more than one visible view is printed, meaning the decor view and
 * at least one descendant.
 */
package com.oh.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app at the screen named by -Dscreen (a class name; the launcher screen by default) and prints
 * what it shows: each visible view with its id and text. tools/start.sh runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startsTheScreenAndPrintsItsViews() throws Exception {
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            Application app = RuntimeEnvironment.getApplication();
            screen = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        }
        Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
        // setup takes the activity through to resumed and visible, so its layout is in place
        // before the tree is read.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        StringBuilder out = new StringBuilder(screen).append('\n');
        int shown = print(activity.getWindow().getDecorView(), 1, out);
        System.out.print(out);
        assertTrue(shown > 1);
    }

    private static int print(View view, int depth, StringBuilder out) {
        // An invisible view hides its whole subtree: it and its children count zero.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        int shown = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown += print(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
        return shown;
    }
}
