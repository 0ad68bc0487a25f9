/*
 * Shows the user's blocked notifications in a checkable list, lets the user delete checked rows,
 * and opens each row's notification or its app on tap. onResume loads the entries on
 * BackgroundExecutor, and loadBlockedList posts them to the main-thread handler for
 * refreshBlockedList to build BlockedItems. The content observer repeats that load whenever the
 * blocked-notification provider changes, unless a clear is in progress. Which ids the user has
 * unchecked is kept as one separator-joined string under prefName/prefKey. saveBlockedList writes
 * that string and refreshBlockedList reads it back, so checkbox state survives reloads.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BlockedAppEntry;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;
import nc.renaelcrepus.tna.cleaner.BlockedItem;
import nc.renaelcrepus.tna.cleaner.CacheCleaner;
import nc.renaelcrepus.tna.cleaner.ChangeType;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.IntegerDescendingComparator;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.StringUtils;

public class OrganizerBlockedActivity
        extends BaseDialogActivity {

    public final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Base duration in milliseconds for every item animation; onClearButtonClick waits twice this
     * (400 ms) before opening the done page.
     */
    public final long animationDuration = 200L;

    public ViewGroup adContainer;
    public View adArea;
    public CheckBox selectAllCheckBox;
    public TextView headerText;
    public ViewGroup headerView;
    public Button clearButton;
    public ImageView clearButtonBackground;
    public View emptyView;

    public View tipContainer;

    /**
     * Set by onClearButtonClick so the content observer stops reloading the list while removal
     * animations run and the activity heads to the done page.
     */
    public boolean isProcessing;

    /**
     * Used both as the join text in saveBlockedList and as a regular expression in
     * refreshBlockedList.
     */
    public final String separatorPattern = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final String prefName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public final String prefKey = StringDecoder.decode(new byte[]{},
            new byte[]{});


    /**
     * Created in onCreate and read through getAdapter by every method and listener in this class.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Created on the thread that builds the activity, so Runnables posted here run on the UI
     * thread.
     */
    public final Handler handler = new Handler();


    /**
     * Gets a system service, loads a class by name, and reflectively invokes one of its
     * no-argument methods on that service. Any failure is printed and ignored. It then calls the
     * organizer bar provider's URI with a named method and no argument or extras.
     */
    public static final void openNotificationSettings(OrganizerBlockedActivity activity)
    {
        try {
            Object systemService = activity.getSystemService(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Class managerClass = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Method method = managerClass.getMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            method.invoke(systemService);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationOrganizerBarProvider.BarUpdater barUpdater = NotificationOrganizerBarProvider.companion;
        Context context = AppContext.appContext;
        Uri uri = barUpdater.buildUri(context);
        ConfigReader2.callProvider(uri, StringDecoder.decode(new byte[]{},
                new byte[]{}), null, null);
    }

    /**
     * Runs on the UI thread with the result of loadBlockedList. An empty list clears the adapter,
     * hides the header and shows the empty view. Otherwise the BlockedItems are rebuilt, unless
     * the adapter already shows the same ids in the same order.
     */
    public static final void refreshBlockedList(ArrayList list, OrganizerBlockedActivity activity) {
        if (list.isEmpty()) {
            activity.getAdapter().updateDataSet(null, false);
            activity.updateHeaderCount(0, false);
            activity.updateEmptyView();
            return;
        }

        // Copies the entries into a typed list so that ids can be read without casts below.
        ArrayList<BlockedAppEntry> entries = new ArrayList<>();
        entries.addAll(list);
        // Nothing to refresh when the adapter already shows exactly these entries
        if (activity.getAdapter().getItemCount() == entries.size() + 1) {
            int size = entries.size();
            boolean unchanged = true;
            for (int i = 0; i < size; i++) {
                // Entry i is compared with adapter position i + 1, because the count check above
                // expects exactly one extra item ahead of the entries.
                BaseItem item = activity.getAdapter().getItem(i + 1);
                if (!(item instanceof BlockedItem) || ((BlockedItem) item).notification.id != entries.get(i).id) {
                    unchanged = false;
                    break;
                }
            }
            if (unchanged) {
                return;
            }
        }

        ArrayList items = new ArrayList<>();
        ArrayList<Long> uncheckedIds = new ArrayList<>();
        ConfigFactory store = ConfigFactory.Companion.get(activity.prefName);
        String key = activity.prefKey;
        CharSequence savedIds = "";
        CharSequence stored = store.getString(key, "");
        if (stored != null) {
            savedIds = stored;
        }

        // Splits the saved string by hand, which behaves like String.split with a limit of -1. For
        // example, the ids 5 and 9 joined by the separator give the parts "5" and "9", and a
        // string with no separator gives one part.
        Pattern pattern = Pattern.compile(activity.separatorPattern);
        StringUtils.ensureCapacity(0);
        Matcher matcher = pattern.matcher(savedIds);
        Collection parts;
        if (!matcher.find()) {
            parts = Collections.singletonList(savedIds.toString());
        } else {
            ArrayList<String> split = new ArrayList<>(10);
            int start = 0;
            do {
                split.add(savedIds.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            split.add(savedIds.subSequence(start, savedIds.length()).toString());
            parts = split;
        }

        // Any part that is not a long is printed and skipped. The default empty string therefore
        // gives an empty set of unchecked ids, and every entry starts checked.
        String[] idStrings = (String[]) parts.toArray(new String[0]);
        for (String idString : idStrings) {
            try {
                uncheckedIds.add(Long.valueOf(Long.parseLong(idString)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: entries 3 and 5 with saved unchecked id 5 give item 3 checked and item 5
        // unchecked, so allChecked ends up false and the header box is cleared.
        boolean allChecked = true;
        for (BlockedAppEntry entry : entries) {
            boolean checked = !uncheckedIds.contains(entry.id);
            if (allChecked && !checked) {
                allChecked = false;
            }

            BlockedItem blockedItem = new BlockedItem(entry, checked);
            CompoundButton.OnCheckedChangeListener listener = activity.selectAllListener;
            // Each row reports its toggles to selectAllListener, which recomputes the header box
            // and saves the unchecked ids.
            blockedItem.checkedListener = listener;
            items.add(blockedItem);
        }

        // The header is updated before the data set is replaced, and updateEmptyView runs last so
        // that it sees the new items.
        activity.updateHeaderCount(entries.size(), allChecked);
        activity.getAdapter().updateDataSet(items, false);
        activity.updateEmptyView();
    }


    /**
     * Runs on BackgroundExecutor. With deleteAll it removes every row at the blocked URI.
     * Otherwise it builds a selection from a prefix, the ids joined by a separator, and a suffix.
     * The non-deleteAll path reads list.get(0), so it needs at least one id, which deleteBlocked
     * ensures. Provider exceptions are caught, and the strings from stringPlus are not used.
     */
    public static final void deleteBlockedNotifications(boolean deleteAll, OrganizerBlockedActivity activity, List<Long> list) {
        if (deleteAll) {
            try {
                int deleted = AppContext.appContext.getContentResolver().delete(BlockedNotificationProvider.uriBuilder.getBlockedUri(activity), null, null);
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                        new byte[]{}), deleted);
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                        new byte[]{}), e);
            }
            return;
        }

        // The first id goes in with the prefix, and each later id gets a separator in front of it.
        StringBuilder selection = new StringBuilder(Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                new byte[]{}), list.get(0)));

        int size = list.size();
        for (int i = 1; i < size; i++) {
            selection.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            selection.append(String.valueOf(((Number) list.get(i)).longValue()));
        }

        selection.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                new byte[]{}), selection);

        try {
            int deleted = AppContext.appContext.getContentResolver().delete(BlockedNotificationProvider.uriBuilder.getBlockedUri(activity), Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), selection), null);

            Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), deleted);
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), e);
        }
    }


    /**
     * Collects the ids of unchecked BlockedItems in adapter order and stores them as one joined
     * string; when every item is checked, an empty string is stored. Items that are not
     * BlockedItems are skipped.
     */
    public static final void saveBlockedList(OrganizerBlockedActivity activity) {
        ArrayList<Long> uncheckedIds = new ArrayList<>();
        int count = activity.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            BaseItem item = activity.getAdapter().getItem(i);
            if (item instanceof BlockedItem && !((BlockedItem) item).checked) {
                uncheckedIds.add(Long.valueOf(((BlockedItem) item).notification.id));
            }
        }

        ConfigFactory store_instance = ConfigFactory.Companion.get(activity.prefName);
        String pref_key = activity.prefKey;
        // TextUtils.join uses the separator literally, while refreshBlockedList splits on it as a
        // regex, so the two must match for ids to survive.
        String temp = TextUtils.join(activity.separatorPattern, uncheckedIds);
        store_instance.putString(pref_key, temp);
    }

    public OrganizerBlockedActivity()
    {
        super();
    }

    /**
     * Posted 500 ms after onCreate when the filter preference is on. It turns that flag off, tints
     * the status bar, shows the tip container, and then opens notification settings after another
     * second.
     */
    public static final void showBlockListTip(OrganizerBlockedActivity activity) {
        if (!activity.isFinishing()) {
            StatusBarHelper.Companion.from(activity).addColorOverlay(PermissionChecker3.getColor((Context) activity, R.color.notification_block_list_tip_statue_bg));
            BlockedAppRepository.setFilterEnabled(false);
            activity.tipContainer = activity.findViewById(R.id.notification_block_tip_container);
            View view = activity.tipContainer;
            if (view != null) {
                view.setVisibility(0);
            }
            view = activity.tipContainer;
            if (view != null) {
                view.setBackgroundColor(PermissionChecker3.getColor((Context) activity, R.color.notification_block_list_tip_bg));
            }
            View menuView = activity.findViewById(R.id.block_list_menu);
            View parent = activity.tipContainer;
            if (parent != null) {
                // Any touch on the container hides the tip, and onTipTouch decides whether the
                // touch is consumed.
                parent.setOnTouchListener((touchedView, event) -> onTipTouch(activity, menuView, touchedView, event));
            }
            ViewStub viewStub = activity.findViewById(R.id.block_list_tip_view);
            // A ViewStub inflates only once, so this method must run at most once per activity
            // instance. The inflated tip consumes every touch so it does not pass through to views
            // below.
            viewStub.inflate().setOnTouchListener(OrganizerBlockedActivity::consumeTouch);
            ((TextView) activity.findViewById(R.id.notification_block_list_tip_action)).setOnClickListener(clicked -> onTipActionClick(activity, clicked));

            activity.handler.postDelayed(() -> openNotificationSettings(activity), 1000L);
        }
    }

    /**
     * Does nothing when the package has no launch intent. A failure to start the app is printed
     * and ignored.
     */
    public static final void launchApp(OrganizerBlockedActivity activity, String packageName) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            // The intent is started from the application context, which is not an activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                activity.getApplicationContext().startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Ignored while the adapter reports an operation in progress. It deletes the checked rows from
     * the provider, removes them from the adapter with animation, clears the saved unchecked ids,
     * and opens the done page after 400 ms.
     */
    public static final void onClearButtonClick(OrganizerBlockedActivity activity, View view) {
        if (activity.getAdapter().isInProgress()) {
            return;
        }
        Button button = activity.clearButton;
        // The button stays unclickable from here on, which prevents a second clear, because the
        // activity finishes once the done page opens.
        button.setClickable(false);

        activity.isProcessing = true;

        ArrayList<Integer> positions = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        int blockedCount = 0;

        int count = activity.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            BaseItem item = activity.getAdapter().getItem(i);
            // blockedCount counts every BlockedItem, while positions and ids collect only the
            // checked ones.
            if (item instanceof BlockedItem) {

                if (((BlockedItem) item).checked) {
                    positions.add(Integer.valueOf(i));
                    ids.add(Long.valueOf(((BlockedItem) item).notification.id));
                }

                blockedCount++;
            }
        }

        // When every blocked row is checked, including the case of no rows at all, the provider is
        // wiped in one call and the header shows zero. The header box listener is detached first
        // so that unchecking it does not reach itemCheckedListener.
        if (positions.size() == blockedCount) {
            activity.deleteBlocked(true, new ArrayList<>());
            activity.headerText.setText((CharSequence) AppContext.appContext.getString(R.string.notification_block_header_view_total, new Object[]{0}));
            activity.selectAllCheckBox.setOnCheckedChangeListener(null);
            activity.selectAllCheckBox.setChecked(false);
        } else {
            // Only the checked ids are deleted, and the header shows how many rows remain.
            activity.deleteBlocked(false, ids);
            activity.updateHeaderCount(blockedCount - positions.size(), false);
        }

        ItemAdapter<BaseItem<?>> itemAdapter = activity.getAdapter();
        ChangeType changeType = ChangeType.REM_SUB_ITEM;
        if (!positions.isEmpty()) {
            if (positions.size() > 1) {
                // The loop below expects positions in descending order, so that removing the lower
                // rows never shifts the ones still to be removed.
                Collections.sort(positions, new IntegerDescendingComparator(itemAdapter));
            }
            // Remove the selected positions in runs of adjacent items
            int groupStart = positions.get(0).intValue();
            itemAdapter.batchMode = true;
            Iterator<Integer> iterator = positions.iterator();
            int groupSize = 0;
            int lastPosition = 0;

            while (iterator.hasNext()) {
                Integer position = iterator.next();
                // Adjacent positions join the current run. Example: positions 7, 6, 5 and 2 build
                // a run of 3 ending at 5. When 2 arrives, 7 - 3 = 4 does not equal 2, so
                // removeRange(5, 3) runs and a new run starts at 2.
                if (groupStart - groupSize == position.intValue()) {
                    groupSize++;
                    lastPosition = position.intValue();
                } else {
                    if (groupSize > 0) {
                        itemAdapter.removeRange(lastPosition, groupSize, changeType);
                    }

                    groupStart = position.intValue();
                    lastPosition = groupStart;
                    groupSize = 1;
                }

                itemAdapter.removeFromSelection(position.intValue());
            }

            // Batch mode is switched off before the last run is removed, so that final removeRange
            // runs outside batch mode.
            itemAdapter.batchMode = false;
            if (groupSize > 0) {
                itemAdapter.removeRange(lastPosition, groupSize, changeType);
            }
        }
        activity.handler.postDelayed(() -> showDonePage(activity), activity.animationDuration * 2);

        // The removed ids no longer exist, and any remaining rows are stored as checked again.
        ConfigFactory.Companion.get(activity.prefName).putString(activity.prefKey, "");

        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(positions.size());
        BackgroundRunner.release();
    }

    @Override
    public void onBackPressed() {
        // A visible tip takes the back press: it is hidden and the filter flag is cleared instead
        // of closing the activity.
        View view = tipContainer;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            View container = tipContainer;
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            BlockedAppRepository.setFilterEnabled(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        // Pads the root by the status bar height, because the status bar is made transparent
        // above.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        View view = findViewById(R.id.notification_block_empty);
        emptyView = view;
        view = findViewById(R.id.clean_button);
        clearButton = (Button) view;
        view = this.findViewById(R.id.clear_button_background);
        clearButtonBackground = (ImageView) view;
        view = this.findViewById(R.id.header_view);
        headerView = (ViewGroup) view;
        view = this.findViewById(R.id.organizer_list_content_text_view);
        headerText = (TextView) view;
        view = this.findViewById(R.id.organizer_list_check_box);
        selectAllCheckBox = (CheckBox) view;
        // Runs only after the header views are bound, which it needs; a count of 0 keeps the
        // header hidden until data arrives.
        updateHeaderCount(0, false);
        view = this.findViewById(R.id.ad_area);
        adArea = view;
        view = this.findViewById(R.id.ad_container);
        adContainer = (ViewGroup) view;
        ((AppBarLayout) this.findViewById(R.id.appbar)).addOnOffsetChangedListener(
                (AppBarLayout appBarLayout, int verticalOffset) -> updateToolbarElevation(toolbar, appBarLayout, verticalOffset));

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // AdapterEventHandler receives both item clicks and swipes.
        ItemAdapter<BaseItem<?>> adapter = new ItemAdapter<>(null,
                new AdapterEventHandler());
        this.adapter = adapter;
        adapter = getAdapter();
        recyclerView.setHasFixedSize(true);
        adapter = getAdapter();
        adapter.selectionMode = 1;
        adapter = getAdapter();
        // The second assignment replaces the first, so the adapter ends in selection mode 2.
        adapter.selectionMode = 2;
        adapter = this.getAdapter();
        if (!adapter.hasStableIds()) {
            adapter.setHasStableIds(true);
        }

        getAdapter().setHasStableIds(false);
        // The adapter is set once its stable-id choice is made, which a list with an adapter refuses.
        recyclerView.setAdapter(getAdapter());
        // SwipeActionCallback slides rows horizontally, and all four durations use
        // animationDuration.
        RecyclerView.ItemAnimator itemAnimator = new SwipeActionCallback();
        long duration = animationDuration;
        itemAnimator.setAddDuration(duration);
        itemAnimator.setRemoveDuration(duration);
        itemAnimator.setMoveDuration(duration);
        itemAnimator.setChangeDuration(duration);
        recyclerView.setItemAnimator(itemAnimator);
        Button btn = clearButton;
        btn.setOnClickListener(btn_clear -> onClearButtonClick(this, btn_clear));
        // Registered for descendant URIs as well; onDestroy unregisters the same observer.
        getContentResolver().registerContentObserver(BlockedNotificationProvider.uriBuilder.getBlockedUri(this),
                true, contentObserver);

        // The filter flag defaults to true, so a first visit shows the tip. showBlockListTip then
        // switches the flag off.
        if (BlockedAppRepository.prefs.getBoolean(BlockedAppRepository.FILTER_KEY, true)) {
            handler.postDelayed(() -> showBlockListTip(this), 500L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BlockedAppRepository.prefs.putBoolean(BlockedAppRepository.PREFS_NAME, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the list only when the cleaner is supported and the blocked repository is enabled.
        // Otherwise it sends the user to OrganizerGuideActivity and finishes, so each resume
        // rechecks this.
        if (CacheCleaner.isSupported(this) && BlockedAppRepository.isEnabled()) {
            BackgroundExecutor.executor.execute(() -> loadBlockedList(this));
            BlockedAppRepository.prefs.putBoolean(BlockedAppRepository.PREFS_NAME, false);
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent((Context) this, OrganizerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * A count of 0 only hides the header. Otherwise it shows the count and sets the box.
     */
    public final void updateHeaderCount(int count, boolean checked)
    {
        if (count == 0) {
            this.headerView.setVisibility(View.GONE);
        } else {
            this.headerView.setVisibility(View.VISIBLE);
            headerText.setText((CharSequence) AppContext.appContext.getString(R.string.notification_block_header_view_total, new Object[]{count}));
            // The listener is detached during setChecked, so that a programmatic change does not
            // run itemCheckedListener, which would recheck every row and save.
            this.selectAllCheckBox.setOnCheckedChangeListener(null);
            this.selectAllCheckBox.setChecked(checked);
            this.selectAllCheckBox.setOnCheckedChangeListener(itemCheckedListener);
        }
    }

    /**
     * Skips the work when there is nothing to delete by id. This keeps deleteBlockedNotifications
     * from reading the first element of an empty list.
     */
    public final void deleteBlocked(boolean deleteAll, List<Long> items)
    {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + deleteAll + StringDecoder.decode(new byte[]{}, new byte[]{}) + items;
        if (!deleteAll && items.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        BackgroundExecutor.executor.execute(() -> deleteBlockedNotifications(deleteAll, OrganizerBlockedActivity.this, items));
    }

    public final void updateEmptyView()
    {
        View view = emptyView;
        // Visibility constants are used as raw ints: 0 is VISIBLE and 8 is GONE, so the empty view
        // shows only when the adapter has no items.
        view.setVisibility(getAdapter().getItemCount() <= 0 ? 0 : 8);

        boolean hasChecked = false;
        int count = this.getAdapter().getItemCount();
        // Checked state is read from the items rather than from any selection, and any single
        // checked BlockedItem enables the clear button.
        for (int i = 0; i < count; i++) {
            BaseItem item = this.getAdapter().getItem(i);
            if (item instanceof BlockedItem && ((BlockedItem) item).checked) {
                hasChecked = true;
            }
        }

        Button button = clearButton;
        button.setClickable(hasChecked);
        button = clearButton;
        if (hasChecked) {
            button.setBackgroundResource(R.drawable.button_custom);
            clearButtonBackground.setVisibility(View.VISIBLE);
        } else {
            button.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
            clearButtonBackground.setVisibility(8);
        }
    }

    /**
     * Returning true consumes every touch on the inflated tip view.
     */
    public static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Hides the tip and clears the filter flag, which is the same effect as a back press while the
     * tip is shown.
     */
    public static final void onTipActionClick(OrganizerBlockedActivity activity, View view) {
        View container = activity.tipContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        BlockedAppRepository.setFilterEnabled(false);
    }

    /**
     * Posted 400 ms after a clear; it does nothing if the activity is already finishing. Otherwise
     * it starts the done page and finishes, so the user does not return to the emptied list.
     */
    public static final void showDonePage(OrganizerBlockedActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.withTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.withDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.startDonePage(activity, param,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /**
     * Any touch hides the tip. The touch is consumed (true) when its point falls outside
     * menuView's left, top, right and bottom bounds. It is passed on (false) when the point is
     * inside them, so the menu still receives it.
     */
    public static final boolean onTipTouch(OrganizerBlockedActivity activity, View menuView, View view, MotionEvent event) {
        View container = activity.tipContainer;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        BlockedAppRepository.setFilterEnabled(false);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Consume the touch unless it lands on the menu view
        return x < menuView.getLeft() || x > menuView.getRight() || y < menuView.getTop() || y > menuView.getBottom();
    }

    public static final void updateToolbarElevation(Toolbar toolbar, AppBarLayout layout, int verticalOffset) {
        // Example: with a total scroll range of 200, an offset of -200 gives a 4 dp elevation,
        // while -150 gives 0. A range of 0 always gives 4 dp.
        toolbar.setElevation(Math.abs(verticalOffset) >= layout.getTotalScrollRange() ? ConfigReader2.dp(4) : 0.0F);
    }

    /**
     * Runs on BackgroundExecutor from onResume and from the content observer. It queries the
     * repository off the UI thread and posts the result to the main-thread handler, because
     * refreshBlockedList touches views.
     */
    public static final void loadBlockedList(OrganizerBlockedActivity activity)
    {
        ArrayList blocked_notifications = BlockedAppRepository.getBlockedNotifications(true);

        Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                new byte[]{}), blocked_notifications.size());

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (!blocked_notifications.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        BackgroundRunner.release();
        activity.handler.post(() -> refreshBlockedList(blocked_notifications, activity));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so that provider changes stop triggering
        // reloads for a destroyed activity.
        this.getContentResolver().unregisterContentObserver(this.contentObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // A boolean extra, false by default, decides whether a broadcast is sent when the activity
        // is re-delivered an intent.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), false)) {
            this.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{})));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu id is read through StringUtils2.getItemId rather than directly from the
        // MenuItem.
        int itemId = StringUtils2.getItemId(new byte[]{},
                new byte[]{}, item);
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == R.id.notification_setting) {
            Intent intent = new Intent((Context) this, OrganizerSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final ItemAdapter<BaseItem<?>> getAdapter() {
        return this.adapter;
    }

    /**
     * Its Handler is created with the activity, so onChange arrives on the UI thread and then
     * moves the reload to the background.
     */
    public final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reloads are skipped during a clear and while finishing, so the list is not rebuilt
            // under the removal animations or after the activity is gone.
            if (!isProcessing && !isFinishing()) {
                BackgroundExecutor.executor.execute(() -> loadBlockedList(OrganizerBlockedActivity.this));
            }
        }
    };

    /**
     * Attached to each BlockedItem row despite its name. A row toggle recomputes the header box,
     * the clear button and the saved unchecked ids.
     */
    public final CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!adapter.isInProgress()) {
                boolean allChecked = false;
                // An unchecked row means not everything is checked, so the scan runs only when
                // this row became checked.
                if (isChecked) {
                    allChecked = true;
                    for (int i = 0, count = adapter.getItemCount(); i < count; i++) {
                        BaseItem item = adapter.getItem(i);
                        if ((item instanceof BlockedItem) && !((BlockedItem) item).checked) {
                            allChecked = false;
                            break;
                        }
                    }
                }
                // The count comes from adapter.getItemCount, which includes every item in the
                // adapter and not only BlockedItems.
                updateHeaderCount(adapter.getItemCount(), allChecked);
                updateEmptyView();
                saveBlockedList(OrganizerBlockedActivity.this);
            }
        }
    };

    /**
     * Attached to the header check box by updateHeaderCount. It sets every BlockedItem to the
     * box's state, redraws, and saves.
     */
    public final CompoundButton.OnCheckedChangeListener itemCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!adapter.isInProgress()) {
                int i;
                int count;
                if (isChecked) {
                    for (i = 0, count = adapter.getItemCount(); i < count; ++i) {
                        BaseItem item = adapter.getItem(i);
                        if (item instanceof BlockedItem) {
                            BlockedItem blockedItem = (BlockedItem) item;
                            if (!blockedItem.checked) {
                                blockedItem.checked = true;
                            }
                        }
                    }
                } else {
                    for (i = 0, count = adapter.getItemCount(); i < count; ++i) {
                        BaseItem item = adapter.getItem(i);
                        if (item instanceof BlockedItem) {
                            BlockedItem blockedItem = (BlockedItem) item;
                            if (blockedItem.checked) {
                                blockedItem.checked = false;
                            }
                        }
                    }
                }
                // Items are changed in place, so the adapter must be told so that rows redraw
                // their check boxes.
                adapter.notifier.notifyChanged();
                updateEmptyView();
                saveBlockedList(OrganizerBlockedActivity.this);
            }
        }
    };

    /**
     * Handles taps and swipes for the adapter; both ignore positions outside the list and items
     * that are not BlockedItems.
     */
    public final class AdapterEventHandler
            implements ItemAdapter.OnItemClickListener, ItemAdapter.SwipeListener {
        /**
         * Runs on BackgroundExecutor and deletes the single provider row that matches the item's
         * notification id, passed as a selection argument.
         */
        public static final void deleteBlockedItem(BaseItem item, OrganizerBlockedActivity activity) {
            BlockedItem blockedItem = (BlockedItem) item;
            int deleted = activity.getContentResolver().delete(BlockedNotificationProvider.uriBuilder.getBlockedUri(activity),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}), new String[]{String.valueOf(blockedItem.notification.id)});

            Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), deleted);
        }

        @Override
        public void onItemSwipe(int position, int direction) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), position);
            if (position >= 0 && position < getAdapter().getItemCount()) {
                BaseItem item = getAdapter().getItem(position);
                if ((item instanceof BlockedItem)) {
                    item = (BlockedItem) item;
                } else {
                    item = null;
                }

                if (item == null) {
                    return;
                }


                // The UI is updated and the unchecked ids are saved before the provider delete
                // runs in the background. The content observer's reload then finds the list
                // already matching.
                getAdapter().removeItem(position);
                emptyView.setVisibility(getAdapter().isInProgress() ? View.VISIBLE : View.GONE);
                OrganizerBlockedActivity.this.updateEmptyView();
                OrganizerBlockedActivity.saveBlockedList(OrganizerBlockedActivity.this);
                BaseItem finalItem = item;
                OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
                BackgroundExecutor.executor.execute(() -> deleteBlockedItem(finalItem, activity));
            }
        }

        @Override
        public boolean onItemClick(View view, int position) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                    new byte[]{}), position);
            if (position >= 0 && position < getAdapter().getItemCount()) {
                BaseItem item = getAdapter().getItem(position);
                if (!(item instanceof BlockedItem)) {
                    return false;
                }

                BlockedAppEntry entry = ((BlockedItem) item).notification;
                PendingIntent pendingIntent = entry.contentIntent;
                // Sends the notification's own content intent first. The app's launch intent is
                // used when there is no content intent or it was canceled.
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send();
                        return false;
                    } catch (PendingIntent.CanceledException e) {
                        launchApp(OrganizerBlockedActivity.this, entry.packageName);
                        return false;
                    }
                }

                launchApp(OrganizerBlockedActivity.this, entry.packageName);
            }
            // Always returns false, whether or not anything was opened.
            return false;
        }

        @Override
        public void onSwipeStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }
    }
}
