/*
 * Builds the chooser dialog in code around an inflated layout. A ChooserLayout root holds the
 * views and both pages, and it is the ColorModel the pages find by walking up their parents. Any
 * colour dispatched to it keeps the control view's alpha, takes the new RGB, and is pushed to the
 * control view and to every page, which keeps the pages in step. The pages are fixed View
 * instances that a ViewPager shows through PageAdapter, labelled by a TabLayoutMediator.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayoutMediator;
import com.oh.app.R;

/**
 * The colour chooser dialog: the colour's preview, hex code and alpha above an HSV and an RGB page.
 * OK hands the colour to the activity, which is an {@link OnColorSelectedListener}; cancel hands nothing.
 */
public final class ColorPickerDialog {

    /**
     * Tab numbers start at 1: TAB_HSV is page 0 and TAB_RGB is page 1.
     */
    public static final int TAB_HSV = 1;
    public static final int TAB_RGB = 2;

    public interface OnColorSelectedListener {
        void onColorSelected(int requestCode, int resultCode, int color);
    }

    private ColorPickerDialog() {
    }

    public static void show(Activity activity, int requestCode, int initialColor, boolean withAlpha, int initialTab) {
        ChooserLayout root = new ChooserLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.color_chooser_dialog, root, true);
        ColorChooserViews views = new ColorChooserViews(root, root.findViewById(R.id.control_view),
                root.findViewById(R.id.tab_layout), root.findViewById(R.id.view_pager));
        // views and pages are set before dispatch runs, because dispatch reads both.
        root.views = views;
        root.pages = new View[]{new ColorPicker(activity), new ColorChooserView(activity, null, 0, 0)};
        views.controlView.setWithAlpha(withAlpha);
        // Set before dispatch, so the alpha of the initial colour is the alpha that dispatch
        // keeps.
        views.controlView.setColor(initialColor);
        // Hands the starting colour to both pages.
        root.dispatch(initialColor);
        views.viewPager.setAdapter(new PageAdapter(root.pages));
        new TabLayoutMediator(views.tabLayout, views.viewPager, (tab, position) ->
                tab.setText(position == 0 ? R.string.color_chooser_hsv : R.string.color_chooser_rgb)).attach();
        // Maps the tab number to a page index and clamps it: initialTab 2 gives 1, initialTab 0
        // gives 0, and initialTab 5 gives 1.
        views.viewPager.setCurrentItem(Math.max(0, Math.min(initialTab - TAB_HSV, root.pages.length - 1)), false);
        new AlertDialog.Builder(activity)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ((OnColorSelectedListener) activity)
                        .onColorSelected(requestCode, Activity.RESULT_OK, views.controlView.getColor()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The dialog's content, and the {@link ColorModel} that its parts find above them. */
    static final class ChooserLayout extends LinearLayout implements ColorModel {
        ColorChooserViews views;
        View[] pages;

        ChooserLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        @Override
        public void dispatch(int color) {
            // Example: a control colour of 0x80FFFFFF and an incoming colour of 0xFF00FF00 give
            // 0x8000FF00.
            int argb = (views.controlView.getColor() & 0xFF000000) | (color & 0xFFFFFF);
            views.controlView.setColor(argb);
            for (View page : pages) {
                ((ColorSetter) page).setColor(argb);
            }
        }
    }

    static final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View[] pages;

        PageAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns the existing page instead of inflating a new one, so the ColorPicker and
            // ColorChooserView that dispatch updates are the ones on screen.
            View page = pages[viewType];
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }
    }
}
