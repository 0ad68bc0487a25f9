/*
 * After every layout change of the watched view, calls a static TabLayout.i helper with the tab
 * and that view, but only while the view is VISIBLE; invisible or gone views are skipped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabViewLayoutListener implements View.OnLayoutChangeListener {

    public final TabLayout.i tab;
    public final View view;

    public TabViewLayoutListener(TabLayout.i tab, View view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        if (view.getVisibility() == View.VISIBLE) {
            TabLayout.i.Ꮆ(tab, view);
        }
    }
}
