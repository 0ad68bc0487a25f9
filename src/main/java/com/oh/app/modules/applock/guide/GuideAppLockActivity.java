/*
 * Shows a list of apps the user can pick to lock, then passes the chosen package names on to the
 * password setup screen. onCreate sets up the views and starts two background loaders: one fills
 * the label and icon maps, the other fills the ordered description map. It then runs LoadTask,
 * which waits on a shared two-count latch until both loaders finish, then builds the pre-selected
 * and unselected rows. Back on the main thread, LoadTask sorts and merges the rows into
 * AppAdapter. Tapping a row flips its selection and refreshes the next button, which replaces
 * PendingAppStore's pending list with the selection.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseActivity2;
import nc.renaelcrepus.tna.cleaner.LockRecommendations;
import nc.renaelcrepus.tna.cleaner.PendingAppStore;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

/**
 * The three maps below are written only by the background loaders, before they count down the
 * latch. They are read later by LoadTask and by the adapter's binding, so the rows must not be
 * built before the latch is released.
 */
public final class GuideAppLockActivity extends BaseActivity2 {
    /**
     * Created in onCreate before any loading starts, so LoadTask and the button helpers can assume
     * it is non-null.
     */
    public GuideAppLockActivity.AppAdapter adapter;

    // 推荐应用中最多默认选中的个数
    public int maxItemCount = 6;

    /**
     * Package name to display label; LoadTask also uses key presence to decide which packages may
     * appear as rows.
     */
    public final HashMap<String, String> labels = new HashMap<>();
    /**
     * Package name to icon, read only when a row is bound.
     */
    public final HashMap<String, Drawable> icons = new HashMap<>();
    /**
     * Keeps the insertion order of the recommendation source, and that order decides which
     * packages fill the first pre-selected slots.
     */
    public final LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();

    /**
     * Hidden at start, shown by LoadTask.onPreExecute while loading, and hidden again when results
     * arrive.
     */
    public ProgressBar progressBar;
    public View buttonShadowView;
    /**
     * Its clickability, background and shine are switched together by updateNextButton according
     * to the selection count.
     */
    public FlashButton nextButton;

    /**
     * Kept so onDestroy can cancel it if it has not finished.
     */
    public GuideAppLockActivity.LoadTask loadTask;

    /**
     * Used by LoadTask to order the pre-selected rows.
     */
    public final Comparator<GuideAppLockActivity.AppItem> indexComparator = GuideAppLockActivity::compareByIndex;
    /**
     * Captures this activity because the comparison looks up labels in its map.
     */
    public final Comparator<GuideAppLockActivity.AppItem> labelComparator = (first, second) -> compareByLabel(this, first, second);

    /**
     * Called after every selection change and once after loading. With zero selected, the button
     * stops taking clicks and loses its shadow; otherwise it shines and shows the shadow. The
     * label is always rewritten with the current count.
     */
    public static final void updateNextButton(GuideAppLockActivity activity) {
        if (activity.adapter.getSelectedCount() == 0) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            activity.nextButton.shining = false;
            activity.buttonShadowView.setVisibility(View.GONE);
        }
        else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
            activity.nextButton.startShine();
            activity.buttonShadowView.setVisibility(View.VISIBLE);
        }
        final Button button = activity.nextButton;
        // A fixed English locale keeps the count in ASCII digits whatever the device language; for
        // example, 3 selected puts "3" into the format string's placeholder.
        final Locale locale = Locale.ENGLISH;
        final String format = activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next);
        final Object[] args = new Object[1];
        args[0] = activity.adapter.getSelectedCount();
        button.setText(String.format(locale, format, args));
    }

    /**
     * Stays a no-op while nothing is selected, which backs up the button's non-clickable state.
     */
    public static final void onNextClick(GuideAppLockActivity activity, View view) {
        if (activity.adapter.getSelectedCount() == 0) {
            return;
        }
        // Copies the selection so the adapter's list is not shared with the store.
        final ArrayList<String> list = new ArrayList<>(activity.adapter.selectedPackages);
        // Depending on LockRecommendations, one extra package name is appended to the selection
        // handed on.
        if (LockRecommendations.shouldAddExtraPackage()) {
            list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Clears first, so the store holds exactly this selection and nothing from earlier runs.
        PendingAppStore.pendingPackages.clear();
        PendingAppStore.pendingPackages.addAll(list);
        // The store must be filled before the password screen starts, since the selection reaches
        // it through the store and not through the intent.
        activity.startActivity(new Intent(activity, GuidePasswordSetActivity.class));
        // Finishing removes this screen from the back stack, so going back from password setup
        // does not return here.
        activity.finish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(activity.adapter.getSelectedCount());
        BackgroundRunner.release();
    }

    // 有标签的排在后面，标签之间忽略大小写比较
    public static final int compareByLabel(GuideAppLockActivity activity, GuideAppLockActivity.AppItem first, GuideAppLockActivity.AppItem second) {
        // Both labels are looked up by package. A package with no label sorts before one with a
        // label, and two unlabelled packages count as equal.
        final String firstLabel = activity.labels.get(first.packageName);
        final String secondLabel = activity.labels.get(second.packageName);
        if (firstLabel == null && secondLabel == null) {
            return 0;
        }
        if (firstLabel == null) {
            return -1;
        }
        if (secondLabel == null) {
            return 1;
        }
        // Only the sign of the result is kept: a raw result of 7 becomes 1, and -4 becomes -1.
        final int result = StringUtils.compare(firstLabel, secondLabel, true);
        if (result > 0) {
            return 1;
        }
        if (result == 0) {
            return 0;
        }
        return -1;
    }

    // 空包名排在前面，其余按 index 升序
    public static final int compareByIndex(GuideAppLockActivity.AppItem first, GuideAppLockActivity.AppItem second) {
        // Rows with an empty or null package name sort first. For example, a row with index 2
        // sorts before one with index 5, and two rows with equal index compare as 0.
        final boolean firstEmpty = TextUtils.isEmpty(first.packageName);
        if (firstEmpty && TextUtils.isEmpty(second.packageName)) {
            return 0;
        }
        if (firstEmpty) {
            return -1;
        }
        if (TextUtils.isEmpty(second.packageName)) {
            return 1;
        }
        if (first.index == second.index) {
            return 0;
        }
        return first.index > second.index ? 1 : -1;
    }

    /**
     * The comparator accessors are used by the static LoadTask, which holds the activity only
     * through a weak reference.
     */
    public static final Comparator getIndexComparator(GuideAppLockActivity activity) {
        return activity.indexComparator;
    }

    /**
     * Fades the toolbar background in as the app bar collapses, reaching full opacity at 80% of
     * the scroll range.
     */
    public static final void updateToolbarAlpha(View view, AppBarLayout layout, int offset) {
        // Worked example: with a total range of 200 and an offset of -80, alpha is 80 / 160 = 0.5;
        // at offset -160 it is 1.0.
        view.setAlpha(Math.abs(offset) * 1.0F / (layout.getTotalScrollRange() * 0.8F));
    }

    public static final Comparator getLabelComparator(GuideAppLockActivity activity) {
        return activity.labelComparator;
    }

    public static final ProgressBar getProgressBar(GuideAppLockActivity activity) {
        return activity.progressBar;
    }

    public static final GuideAppLockActivity.AppAdapter getAdapter(GuideAppLockActivity activity) {
        return activity.adapter;
    }

    /**
     * Runs on the background executor and is one of the two latch holders.
     */
    public static final void loadDescriptions(GuideAppLockActivity activity, CountDownLatch latch) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final long startTime = System.currentTimeMillis();
        // The map is filled before the latch is counted down, so LoadTask sees the complete
        // descriptions once await returns.
        activity.descriptions.putAll(LockRecommendations.getDescriptions());
        // Counts down even though timing work follows, so LoadTask is not kept waiting for it.
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Passes the elapsed milliseconds since loading began to Preconditions.concat.
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - startTime);
    }

    /**
     * The second latch holder. It copies every label and icon from AppSettings into this
     * activity's maps.
     */
    public static final void loadLabelsAndIcons(GuideAppLockActivity activity, CountDownLatch latch) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        activity.labels.putAll(AppSettings.INSTANCE.getLabelMap());
        activity.icons.putAll(AppSettings.INSTANCE.getIconMap());
        // Both maps are filled before this countdown. Together with loadDescriptions, this brings
        // the latch from 2 to 0.
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
    }

    /**
     * Sets up the screen, then starts loading. The two loaders are submitted before LoadTask, and
     * LoadTask blocks until both have counted down.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // A missing source extra is treated as an empty string before comparing. The nested
            // branches also read a second extra in the same way, and on a match they read
            // Build.BRAND and call BackgroundRunner.release.
            final String sourceExtra = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String detailExtra = "";
            if (Preconditions.areEqual(sourceExtra == null ? "" : sourceExtra,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                final String extra = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (extra != null) {
                    detailExtra = extra;
                }
                if (Preconditions.areEqual(detailExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    final String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BackgroundRunner.release();
                }
                else if (Preconditions.areEqual(detailExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    final String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BackgroundRunner.release();
                }
            }
        }

        setContentView(R.layout.activity_guide_app_lock);

        {
            // With a transparent status bar, the root is padded by the bar's height so the content
            // starts below it.
            final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
            statusBarHelper.makeStatusBarTransparent();
            statusBarHelper.addDimOverlay();

            final ViewGroup rootView = findViewById(R.id.root_view);

            rootView.setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Enables the up arrow, which onOptionsItemSelected handles.
        setSupportToolbar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        {
            final View view = findViewById(R.id.guide_app_lock_progressbar);
            final ProgressBar progressBar = (android.widget.ProgressBar) view;
            this.progressBar = progressBar;
            // Stays hidden until LoadTask.onPreExecute shows it.
            this.progressBar.setVisibility(View.GONE);

            final View shadowView = findViewById(R.id.button_shadow_view);
            this.buttonShadowView = shadowView;
        }


        // The adapter starts empty with no selection. LoadTask fills it later on the main thread.
        adapter = new GuideAppLockActivity.AppAdapter();

        {
            final RecyclerView recyclerView = findViewById(R.id.guide_app_lock_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

        {
            final AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            final View toolbarBackground = findViewById(R.id.toolbar_background);
            // The toolbar fade is recalculated on every app bar offset change.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> updateToolbarAlpha(toolbarBackground, layout, offset));
        }

        final View view = findViewById(R.id.guide_app_lock_next_button);
        nextButton = (FlashButton) view;
        // Clicks go through onNextClick, which also ignores them while the selection is empty.
        nextButton.setOnClickListener((v) -> onNextClick(this, v));
        // Limits how many times the shine effect repeats once it starts.
        nextButton.setRepeatCount(5);
        {
            final Button button = nextButton;
            final Resources resources = this.getResources();
            final Object[] args = new Object[1];
            // This is always 0 here, because the adapter was just created, so the first label
            // shows a zero count.
            final int selectedCount = this.adapter.getSelectedCount();
            args[0] = selectedCount;
            button.setText(resources.getString(R.string.guide_app_protected_bottom_button_new_next, args));
        }

        // Starts disabled to match the empty selection; updateNextButton changes this once rows
        // load.
        nextButton.setClickable(false);
        ((AppCompatButton) nextButton).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_corner_app_lock_button_disable));

        // 两个加载任务都完成后 LoadTask 才继续整理列表
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        {
            // A count of 2 matches the two loader runnables; each calls countDown once after
            // filling its maps.
            final Runnable runnable = () -> loadLabelsAndIcons(this, countDownLatch);
            BackgroundExecutor.INSTANCE.getExecutor().execute(runnable);
        }
        {
            final Runnable runnable = () -> loadDescriptions(this, countDownLatch);
            BackgroundExecutor.INSTANCE.getExecutor().execute(runnable);
        }

        // The task holds the activity weakly and uses the same latch the loaders count down.
        this.loadTask = new GuideAppLockActivity.LoadTask(this, countDownLatch);

        AsyncTask async = this.loadTask;
        if (async != null) {
            // Runs on the shared background executor rather than AsyncTask's default serial
            // executor.
            async.executeOnExecutor(BackgroundExecutor.INSTANCE.getExecutor(), new Void[0]);
            return;
        }

        return;
    }

    /**
     * Cancels a running load without interrupting its thread. After cancel, AsyncTask delivers the
     * result to onCancelled instead of onPostExecute, so a finished load never touches this
     * screen's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final AsyncTask async = this.loadTask;
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED) {
            async.cancel(false);
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one; a null intent leaves
     * the old one in place.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Closes the screen on the up arrow, and still passes every item to the superclass.
        if (StringUtils2.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the rows in display order and the selected package names. The selection is kept by
     * package name, so it survives rebinding and view recycling.
     */
    public final class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Replaced all at once by setItems; it is not edited row by row.
         */
        public final ArrayList<GuideAppLockActivity.AppItem> items = new ArrayList<>();
        /**
         * A list, not a set: contains and remove scan it, and remove drops only the first match.
         */
        public final ArrayList<String> selectedPackages = new ArrayList<>();

        /**
         * Flips one package's selection. It updates the holder's check icon directly instead of
         * notifying the adapter, then refreshes the next button so its count and enabled state
         * follow.
         */
        public static final void toggleSelection(GuideAppLockActivity.AppAdapter adapter, GuideAppLockActivity.AppItem item,
                RecyclerView.ViewHolder holder, GuideAppLockActivity activity, View view) {
            final boolean contains = adapter.selectedPackages.contains(item.packageName);
            final GuideAppLockActivity.AppAdapter.AppViewHolder viewHolder = (GuideAppLockActivity.AppAdapter.AppViewHolder) holder;
            if (contains) {
                viewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                adapter.selectedPackages.remove(item.packageName);
            }
            else {
                viewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                adapter.selectedPackages.add(item.packageName);
            }
            GuideAppLockActivity.updateNextButton(activity);
        }

        /**
         * The next button's label and enabled state rest on this count.
         */
        public final int getSelectedCount() {
            final ArrayList<String> list = this.selectedPackages;
            final int size = list.size();
            return size;
        }

        /**
         * Clears, then copies, so the adapter does not share the caller's list; callers must still
         * call notifyDataSetChanged.
         */
        public final void setItems(final ArrayList<GuideAppLockActivity.AppItem> list) {
            final ArrayList<GuideAppLockActivity.AppItem> that = this.items;
            that.clear();

            that.addAll(list);
            return;
        }

        /**
         * Replaces the whole selection with a copy of the given list.
         */
        public final void setSelectedPackages(final ArrayList<String> list) {
            selectedPackages.clear();
            selectedPackages.addAll(list);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
            // Each row is inflated without a parent view group.
            final View view = View.inflate(GuideAppLockActivity.this,  R.layout.item_guide_app_lock_content, null);
            return (RecyclerView.ViewHolder)(new GuideAppLockActivity.AppAdapter.AppViewHolder(view));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder proto, final int position) {
            // Binds only AppViewHolder instances; any other holder is left untouched.
            if (proto instanceof GuideAppLockActivity.AppAdapter.AppViewHolder) {
                final Object obj = this.items.get(position);
                final GuideAppLockActivity.AppItem item = (GuideAppLockActivity.AppItem) obj;

                final GuideAppLockActivity.AppAdapter.AppViewHolder viewHolder = (GuideAppLockActivity.AppAdapter.AppViewHolder) proto;
                // A package with no label or icon, such as a pending package that AppSettings did
                // not report, shows an empty name and no icon.
                viewHolder.nameView.setText(labels.get(item.packageName));
                viewHolder.iconView.setImageDrawable(icons.get(item.packageName));

                // LoadTask always supplies a non-null description, using "" when none exists; rows
                // without one hide the description view.
                if (item.description.length() == 0) {
                    viewHolder.descView.setText("");
                    viewHolder.descView.setVisibility(View.GONE);
                }
                else {
                    viewHolder.descView.setText(item.description);
                    viewHolder.descView.setVisibility(View.VISIBLE);
                }

                // The check icon is reset on every bind, because recycled holders keep whatever
                // icon they last showed.
                if (selectedPackages.contains(item.packageName)) viewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                else viewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                // The listener is replaced on every bind, so a click always toggles the item
                // currently bound to this holder.
                proto.itemView.setOnClickListener((v) -> toggleSelection(this, item, proto, GuideAppLockActivity.this, v));
            }
        }

        /**
         * Caches the row's four child views once per inflated row.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView iconView;
            public AppCompatImageView lockStateView;
            public TextView nameView;
            public TextView descView;

            public AppViewHolder(final View view) {
                super(view);
                View child = view.findViewById(R.id.guide_app_lock_item_app_icon);
                this.iconView = (AppCompatImageView) child;
                child = view.findViewById(R.id.guide_app_lock_item_lock_state);
                this.lockStateView = (AppCompatImageView) child;
                child = view.findViewById(R.id.guide_app_lock_item_app_name);
                this.nameView = (TextView) child;
                child = view.findViewById(R.id.guide_app_lock_item_app_desc);
                this.descView = (TextView) child;
            }
        }
    }

    /**
     * A static class holding the activity only through a weak reference, so the task does not keep
     * a closed screen from being garbage collected. It runs the setup in onPreExecute, the
     * building in doInBackground and the merge in onPostExecute.
     */
    public static final class LoadTask extends AsyncTask {
        /**
         * Shared with the two loaders; doInBackground waits on it before reading the maps.
         */
        public final CountDownLatch latch;
        public WeakReference<GuideAppLockActivity> activityRef;

        /**
         * Runs on the main thread. It does nothing if the task was cancelled or the activity has
         * been collected.
         */
        @Override
        public void onPostExecute(final Object o) {
            final Bundle bundle = (Bundle) o;

            final boolean cancelled = this.isCancelled();

            if (!cancelled) {
                WeakReference activityRef = this.activityRef;
                GuideAppLockActivity activity = null;
                if (activityRef != null) {
                    activity = (GuideAppLockActivity) activityRef.get();
                }
                // Reads the three lists from the bundle under decoded keys, sorts them, and loads
                // the adapter with the rows and the default selection.
                if (activity != null) {
                    ProgressBar progressBar = GuideAppLockActivity.getProgressBar(activity);
                    progressBar.setVisibility(View.GONE);

                    final Serializable serializable = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final ArrayList<GuideAppLockActivity.AppItem> freeItems = (ArrayList<GuideAppLockActivity.AppItem>) serializable;
                    final ArrayList<GuideAppLockActivity.AppItem> labeledItems = (ArrayList<GuideAppLockActivity.AppItem>) bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The pre-selected rows already carry indexes 1, 2, 3 and so on in build
                    // order, so this sort keeps that order; it only moves rows with empty package
                    // names to the front.
                    Collections.sort(freeItems, GuideAppLockActivity.getIndexComparator(activity));
                    // All unselected rows share index Integer.MAX_VALUE, so they are ordered by
                    // label instead.
                    Collections.sort(labeledItems, GuideAppLockActivity.getLabelComparator(activity));

                    //自由项和有标签项的合并
                    final ArrayList<GuideAppLockActivity.AppItem> list = new ArrayList<>();
                    // Pre-selected rows go first, then the unselected rows.
                    list.addAll(freeItems);
                    list.addAll(labeledItems);
                    GuideAppLockActivity.AppAdapter adapter = GuideAppLockActivity.getAdapter(activity);

                    adapter.setItems(list);
                    adapter = GuideAppLockActivity.getAdapter(activity);

                    final ArrayList<String> selected = (ArrayList<String>) bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The adapter gets the selection before notifyDataSetChanged, so the first
                    // bind after loading already shows the right check icons.
                    adapter.setSelectedPackages(selected);
                    adapter = GuideAppLockActivity.getAdapter(activity);

                    // Notifying the adapter and refreshing the button together keep the list and
                    // the button count in step.
                    adapter.notifyDataSetChanged();
                    GuideAppLockActivity.updateNextButton(activity);

                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    final int size = freeItems.size();
                    String.valueOf(size);

                    BackgroundRunner.release();

                    return;
                }
            }
        }

        /**
         * Runs on the main thread before the background work; it shows the progress bar if the
         * activity is still alive.
         */
        @Override
        public void onPreExecute() {
            ProgressBar progressBar = null;

            WeakReference activityRef = this.activityRef;
            if (activityRef != null) {
                GuideAppLockActivity activity = (GuideAppLockActivity) activityRef.get();
                if (activity != null) {
                    progressBar = activity.progressBar;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }

        /**
         * Runs on a background thread. If the activity is already gone, it returns an empty bundle
         * without waiting on the latch.
         */
        @Override
        public Object doInBackground(Object[] objArr) {
            final WeakReference<GuideAppLockActivity> ref = this.activityRef;
            final GuideAppLockActivity activity = ref == null ? null : ref.get();
            if (activity == null) {
                return new Bundle();
            }

            try {
                // Blocks until both loaders count down. If interrupted, it logs and goes on with
                // whatever the maps hold at that moment.
                this.latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 默认选中的包名
            final ArrayList<String> appAppPackages = new ArrayList<>();

            // Collects the pre-selected rows; every package added here is also recorded in the
            // default selection list above.
            final ArrayList<GuideAppLockActivity.AppItem> freeItems = new ArrayList<>();

            //自由项：有标签的推荐应用，最多 maxItemCount 个
            int index = 1;

            // Walks descriptions in insertion order. Only packages that also have a label count,
            // and only while index is at most maxItemCount. For example, with maxItemCount 6, the
            // first six labelled packages get indexes 1 to 6. Later ones are skipped, though the
            // loop still runs to the end.
            final Iterator<String> it = activity.descriptions.keySet().iterator();
            while (it.hasNext()) {
                final String appPackage = it.next();
                if ((activity.labels.containsKey(appPackage)) && index <= activity.maxItemCount) {
                    appAppPackages.add(appPackage);
                    // Stores "" for a missing description, so binding never sees null.
                    final String desc = activity.descriptions.get(appPackage) != null ? activity.descriptions.get(appPackage) : "";

                    freeItems.add(new GuideAppLockActivity.AppItem(appPackage, desc, index));

                    index += 1;
                }
            }

            // 之前待加锁的应用也默认选中
            final ArrayList<String> pkgs = new ArrayList<>(PendingAppStore.pendingPackages);
            // Pending packages from an earlier pass through this screen are pre-selected as well.
            // They continue the index numbering and need no label.
            final Iterator<String> iterator = pkgs.iterator();

            while (iterator.hasNext()) {
                final String appPackage = iterator.next();
                // Skips packages already chosen above, so neither the selection nor the rows get
                // duplicates.
                if (appAppPackages.contains(appPackage)) continue;
                appAppPackages.add(appPackage);

                final String desc = activity.descriptions.get(appPackage) != null ? activity.descriptions.get(appPackage) : "";
                freeItems.add(new GuideAppLockActivity.AppItem(appPackage, desc, index));
                index += 1;
            }

            // 其余应用（不含本应用）不选中
            final ArrayList<GuideAppLockActivity.AppItem> labeledItems = new ArrayList<>();
            {
                // Every other labelled package becomes an unselected row. This app's own package
                // is always left out.
                for (final String appPackage : activity.labels.keySet()) {
                    if (appAppPackages.contains(appPackage)) continue;
                    if (TextUtils.equals(appPackage, activity.getPackageName())) continue;

                    // Integer.MAX_VALUE places these after every numbered row, and an empty
                    // description keeps their description view hidden.
                    labeledItems.add(new GuideAppLockActivity.AppItem(appPackage, "", Integer.MAX_VALUE));
                }
            }

            // The selection and both row lists go back to onPostExecute together in one bundle.
            final Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), appAppPackages);
            bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), freeItems);
            bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), labeledItems);
            return bundle;
        }

        /**
         * Only a weak reference to the activity is stored; the latch is kept as given.
         */
        public LoadTask(GuideAppLockActivity activity, CountDownLatch latch) {
            super();
            WeakReference<GuideAppLockActivity> ref;
            this.latch = latch;

            ref = new WeakReference<>(activity);
            this.activityRef = ref;
        }
    }

    /**
     * One row of the list. The index orders the pre-selected rows, and Integer.MAX_VALUE marks an
     * unselected extra.
     */
    public static final class AppItem {
        public String packageName;
        public String description;
        /**
         * Starts at 1 for pre-selected rows and increases by one for each row added.
         */
        public int index;

        public AppItem(final String packageName, final String desc, final int index) {
            this.packageName = packageName;
            this.description = desc;
            this.index = index;
        }
    }
}
