/*
 * Holds the views of a color chooser layout: the root, its ControlView, and the TabLayout with its
 * ViewPager2. Callers reach them through one object, and each final field is set once in the
 * constructor.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import net.mm2d.color.chooser.ControlView;

public final class ColorChooserViews {

    public final View root;
    public final ControlView controlView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ColorChooserViews(
            View root,
            ControlView controlView,
            TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.root = root;
        this.controlView = controlView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
