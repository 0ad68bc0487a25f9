/*
 * Shows the clipboard entries stored in AdTracker data as a selectable list and deletes the chosen
 * ones with a staggered slide-out animation, then opens a done page. onStart picks the mode: the
 * list through refreshList when AdTracker reports it is enabled, or otherwise a prompt whose flash
 * button shows the agree text. The flash button click reads that text to decide between turning
 * the feature on and deleting the selection. The constructor creates three callbacks that every
 * ClipboardItem and the select-all header share, so selection changes flow back into
 * SelectionChangedCallback, which keeps the header state and the button in step. Views are bound
 * in onCreate, and items is only set by refreshList, so the methods that read these fields depend
 * on that order and fail through Preconditions.fail when a field is still null.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AdShowReporter;
import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.ClipboardItem;
import kotlin.collections.CollectionsKt;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DividerDecoration;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.tna.cleaner.ListWrapper;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SelectAllHeader;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class ClipboardManagerActivity extends BaseDialogActivity {
    /**
     * View fields stay null until onCreate binds them. items stays null until refreshList runs and
     * is replaced by a new list on each refresh, so selections made on an older list are dropped.
     */
    public ViewGroup descLayout; public BottomButtonLayout bottomButtonLayout; public TextView descLabel; public ItemAdapter<BaseItem<?>> adapter; public List<ClipboardItem> items; public RecyclerView recyclerView;
    /**
     * adapterItems always holds the select-all header first, followed by the current items.
     * handler only delays the done page until the delete animations finish.
     */
    public final List<BaseItem<?>> adapterItems = new ArrayList<>(); public final Handler handler = new Handler(); public SelectAllHeader selectAllHeader;
    /**
     * Created once in the constructor and passed to every ClipboardItem, so each row reports
     * selection changes and clicks back to this activity.
     */
    public final ValueProvider<UnitValue> headerStateUpdater; public final Transformer2<ClipboardItem, UnitValue> onItemClick;
    /**
     * Only binds views and wires the flash button here; the list content is filled later by
     * onStart.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_detail);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // The status bar was just made transparent, so the root is padded by its height to keep
        // the content from drawing under it.
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View findViewById = findViewById(R.id.desc_label);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.descLabel = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.desc_layout);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.descLayout = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) findViewById3;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 != null) {
                recyclerView3.addItemDecoration(new DividerDecoration(0));
                View findViewById4 = findViewById(R.id.bottom_button_layout);
                Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.bottomButtonLayout = (BottomButtonLayout) findViewById4;
                BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
                if (bottomButtonLayout != null) {
                    // The button starts non-positive; SelectionChangedCallback turns it positive
                    // once something is selected.
                    bottomButtonLayout.setPositive(false);
                    BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                    if (bottomButtonLayout2 != null) {
                        // The same listener serves both modes, because onFlashButtonClick decides
                        // from the button's current text.
                        bottomButtonLayout2.getFlashButton().setOnClickListener(view -> onFlashButtonClick(this, view));
                        AdShowReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * In agree mode this stores the enabled flag and builds the list. Otherwise it deletes every
     * selected item from AdTracker data and animates each row away, then posts the done page. The
     * analytics event is reported in both modes.
     */
    public static final void onFlashButtonClick(ClipboardManagerActivity this_apply, View view) {
        Preconditions.checkParameter(this_apply, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = this_apply.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (Preconditions.areEqual(bottomButtonLayout.getFlashButton().getText(), this_apply.getString(R.string.agree))) {
            AdTracker.prefs.putBoolean(AdTracker.enabledKey, true);
            this_apply.refreshList();
        } else {
            // i counts the selected items processed so far and drives the timing of each
            // animation.
            int i = 0;
            List<ClipboardItem> list = this_apply.items;
            if (list != null) {
                // Selected items are gathered first, so the timing below depends only on their
                // position among the selected rows.
                ArrayList<ClipboardItem> selectedItems = new ArrayList<>();
                for (ClipboardItem clipboardItem : list) {
                    if (clipboardItem.selected) {
                        selectedItems.add(clipboardItem);
                    }
                }
                long duration = 0;
                long startDelay = 0;
                for (ClipboardItem clipboardItem : selectedItems) {
                    // Each further item slides out faster and starts after a shorter gap
                    duration = 600 - (((long) i) * 140L);
                    // From the fifth item on the formula drops below the floor (600 - 4*140 = 40),
                    // so every later item slides for 100 ms.
                    if (duration <= 100) {
                        duration = 100;
                    }
                    // The delay is cumulative: items 0..4 start at 180, 360, 540, 620 and 700 ms.
                    // Their durations of 600, 460, 320, 180 and 100 ms make the fifth one end at
                    // 800 ms.
                    startDelay += i < 3 ? 180 : 80;
                    RecyclerView.ViewHolder viewHolder = clipboardItem.viewHolder;
                    // Items without a view holder get no animation but are still removed from the
                    // data below.
                    if (viewHolder != null) {
                        AnimatorCompat alpha = ViewAnimatorFactory.animate(viewHolder.itemView);
                        // Slides the row left by its full width, so it leaves the screen
                        // completely.
                        alpha.translationX(-((float) viewHolder.itemView.getWidth()));
                        alpha.setDuration(duration);
                        alpha.setStartDelay(startDelay);
                        alpha.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                        alpha.start();
                    }
                    // Only AdTracker's stored data changes here; this.items still holds the entry
                    // until the next refreshList.
                    AdTracker.INSTANCE.remove(clipboardItem.info);
                    // If the deleted entry is what the clipboard holds right now, the clipboard is
                    // cleared as well, so the entry does not come back.
                    if (Preconditions.areEqual(clipboardItem.info.content, AdTracker.INSTANCE.currentContent())) {
                        AdTracker.INSTANCE.clearClipboard();
                    }
                    i++;
                }
                // After the loop, duration and startDelay belong to the last item, so the done
                // page opens when the last slide ends, for example after 800 ms with five items.
                // With nothing selected both are 0 and it is posted right away.
                this_apply.handler.postDelayed(() -> showDonePage(this_apply), duration + startDelay);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        AdShowReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs from the delayed post after a delete. It opens the done page titled with the clipboard
     * manager string and showing the deleted text. It closes this activity only when the list it
     * holds is empty.
     */
    public static final void showDonePage(ClipboardManagerActivity this_apply) {
        Preconditions.checkParameter(this_apply, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The post is delayed, so the activity may already be closing by the time this runs; then
        // nothing is started.
        if (!this_apply.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String string = this_apply.getString(R.string.clipboard_manager);
            Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.withTitle(string);
            String deleted = this_apply.getString(R.string.deleted);
            DonePageBuilder.setup(new byte[]{}, new byte[]{}, deleted, doneParam, deleted);
            DonePageUtils.INSTANCE.startPreActivity(this_apply, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ClipboardItem> list = this_apply.items;
            if (list == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (list.isEmpty()) {
                this_apply.finish();
            }
        }
    }

    /**
     * Static entry point that RefreshOnFocusAction calls to refresh a given activity.
     */
    public static final void callRefreshList(ClipboardManagerActivity activity) {
        activity.refreshList();
    }

    /**
     * Row click callback taking one argument: it opens ClipboardContentActivity with the clicked
     * item's info passed as an Intent extra.
     */
    public final class ItemClickCallback extends Lambda implements Transformer2 {
        public ItemClickCallback() {
            super(1);
        }

        @Override // nc.renaelcrepus.tna.cleaner.Transformer2
        public Object transform(Object item) {
            ClipboardItem clipboardItem = (ClipboardItem) item;
            Preconditions.checkParameter(clipboardItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), clipboardItem.info);
            ClipboardManagerActivity.this.startActivity(intent);
            return UnitValue.INSTANCE;
        }
    }
    /**
     * Rebuilds items from AdTracker data, treating a null data list as empty. With entries it
     * shows the list with a fresh adapter and the clean-up button. With none it hides the list and
     * the button and shows the clipboard_empty text. Needs onCreate to have bound the views first.
     */
    public final void refreshList() {
        List<ClipboardItem> list;
        Iterable<ClipboardItemInfo> arrayList2;
        Iterable<ClipboardItemInfo> list2 = AdTracker.INSTANCE.getData().items;
        if (list2 == null) {
            arrayList2 = new ArrayList<>();
        } else {
            arrayList2 = list2;
        }
        // The capacity comes from the source size when that is known, otherwise 10; this only
        // sizes the backing array.
        List<ClipboardItem> arrayList3 = new ArrayList<>(ConfigReader2.collectionSizeOrDefault(arrayList2, 10));
        for (ClipboardItemInfo clipboardItemInfo : arrayList2) {
            // Every item gets the same two shared callbacks, so a change on any row updates the
            // header and button for all of them.
            arrayList3.add(new ClipboardItem(clipboardItemInfo, this.headerStateUpdater, this.onItemClick));
        }
        Preconditions.checkParameter(arrayList3, "<this>");
        // items becomes a new mutable copy, independent of the AdTracker list it was built from.
        this.items = CollectionsKt.toMutableList(new ListWrapper<>(arrayList3));
        if (!this.items.isEmpty()) {
            ViewGroup viewGroup = this.descLayout;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.GONE);
                ViewGroup viewGroup2 = this.recyclerView;
                if (viewGroup2 != null) {
                    viewGroup2.setVisibility(View.VISIBLE);
                    BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
                    if (bottomButtonLayout != null) {
                        bottomButtonLayout.getFlashButton().setText(getString(R.string.clean_up_immediately));
                        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                        if (bottomButtonLayout2 != null) {
                            bottomButtonLayout2.setPositive(false);
                            FrameLayout frameLayout = this.bottomButtonLayout;
                            if (frameLayout != null) {
                                frameLayout.setVisibility(View.VISIBLE);
                                // Cleared first so repeated refreshes do not stack extra headers
                                // or duplicate rows.
                                this.adapterItems.clear();
                                SelectAllHeader selectAllHeader2 = this.selectAllHeader;
                                // State 1 is the value SelectionChangedCallback uses when no item
                                // is selected, matching the non-positive button set just above.
                                selectAllHeader2.state = 1;
                                this.adapterItems.add(selectAllHeader2);
                                List<BaseItem<?>> list3 = this.adapterItems;
                                list = this.items;
                                if (list != null) {
                                    list3.addAll(list);
                                    // A new adapter is created on every refresh instead of
                                    // updating the old one, so it always reflects the rebuilt
                                    // adapterItems.
                                    ItemAdapter itemAdapter = new ItemAdapter(this.adapterItems, null);
                                    this.adapter = itemAdapter;
                                    RecyclerView recyclerView2 = this.recyclerView;
                                    if (recyclerView2 != null) {
                                        recyclerView2.setAdapter(itemAdapter);
                                        return;
                                    }
                                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Empty case: the list and the button are hidden and only the description area with the
        // empty text stays visible.
        BottomButtonLayout bottomButtonLayout3 = this.bottomButtonLayout;
        if (bottomButtonLayout3 != null) {
            bottomButtonLayout3.setVisibility(View.GONE);
            ViewGroup viewGroup3 = this.recyclerView;
            if (viewGroup3 != null) {
                viewGroup3.setVisibility(View.GONE);
                TextView textView = this.descLabel;
                if (textView != null) {
                    textView.setText(getString(R.string.clipboard_empty));
                    ViewGroup viewGroup4 = this.descLayout;
                    if (viewGroup4 != null) {
                        viewGroup4.setVisibility(View.VISIBLE);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Runs after any row's selection changes and recomputes the header state from the count of
     * selected items: 0 selected gives state 1 and a non-positive button, some but not all gives
     * state 2, all gives state 0, and both of the latter make the button positive. For example, 2
     * of 3 selected gives state 2.
     */
    public final class SelectionChangedCallback extends Lambda implements ValueProvider<UnitValue> {
        public SelectionChangedCallback() {
            super(0);
        }

        @Override // nc.renaelcrepus.tna.cleaner.ValueProvider
        public Object get() {
            int i = 0;
            List<ClipboardItem> list = ClipboardManagerActivity.this.items;
            if (list != null) {
                ArrayList<ClipboardItem> selectedItems = new ArrayList<>();
                for (ClipboardItem clipboardItem : list) {
                    if (clipboardItem.selected) {
                        selectedItems.add(clipboardItem);
                    }
                }
                int size = selectedItems.size();
                if (size == 0) {
                    ClipboardManagerActivity.this.selectAllHeader.state = 1;
                    BottomButtonLayout bottomButtonLayout = ClipboardManagerActivity.this.bottomButtonLayout;
                    if (bottomButtonLayout == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    bottomButtonLayout.setPositive(false);
                } else {
                    if (1 <= size) {
                        List<ClipboardItem> list2 = ClipboardManagerActivity.this.items;
                        if (list2 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else if (size < list2.size()) {
                            // i is used as a flag here: 1 means a partial selection, fewer than
                            // all items.
                            i = 1;
                        }
                    }
                    if (i != 0) {
                        ClipboardManagerActivity.this.selectAllHeader.state = 2;
                        BottomButtonLayout bottomButtonLayout2 = ClipboardManagerActivity.this.bottomButtonLayout;
                        if (bottomButtonLayout2 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        bottomButtonLayout2.setPositive(true);
                    } else {
                        List<ClipboardItem> list3 = ClipboardManagerActivity.this.items;
                        if (list3 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        if (size == list3.size()) {
                            ClipboardManagerActivity.this.selectAllHeader.state = 0;
                            BottomButtonLayout bottomButtonLayout3 = ClipboardManagerActivity.this.bottomButtonLayout;
                            if (bottomButtonLayout3 == null) {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            bottomButtonLayout3.setPositive(true);
                        }
                    }
                }
                // The whole adapter is refreshed so the header row and every item row redraw their
                // states. If no adapter exists yet it returns null instead of failing.
                RecyclerView.Adapter<?> adapter = ClipboardManagerActivity.this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return UnitValue.INSTANCE;
                }
                return null;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Select-all callback for the header: a state of 0 marks every item selected and makes the
     * button positive, and any other value clears every selection and makes it non-positive. The
     * header state itself is not changed here.
     */
    public final class SelectAllCallback extends Lambda implements Transformer2 {
        public SelectAllCallback() {
            super(1);
        }

        @Override // nc.renaelcrepus.tna.cleaner.Transformer2
        public Object transform(Object state) {
            BottomButtonLayout bottomButtonLayout;
            boolean selected;
            if (((Number) state).intValue() == 0) {
                List<ClipboardItem> list = ClipboardManagerActivity.this.items;
                if (list != null) {
                    for (ClipboardItem clipboardItem : list) {
                        clipboardItem.selected = true;
                    }
                    bottomButtonLayout = ClipboardManagerActivity.this.bottomButtonLayout;
                    if (bottomButtonLayout != null) {
                        selected = true;
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                List<ClipboardItem> list2 = ClipboardManagerActivity.this.items;
                if (list2 != null) {
                    for (ClipboardItem clipboardItem2 : list2) {
                        clipboardItem2.selected = false;
                    }
                    bottomButtonLayout = ClipboardManagerActivity.this.bottomButtonLayout;
                    if (bottomButtonLayout != null) {
                        selected = false;
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // Both branches reach this single call, with selected matching what was just applied
            // to the items.
            bottomButtonLayout.setPositive(selected);
            RecyclerView.Adapter<?> adapter = ClipboardManagerActivity.this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return UnitValue.INSTANCE;
        }
    }

    /**
     * The callbacks are built at construction, before onCreate, so they exist by the time
     * refreshList hands them to the items. The header receives the select-all callback.
     */
    public ClipboardManagerActivity() {
        this.selectAllHeader = new SelectAllHeader(new SelectAllCallback());
        this.headerStateUpdater = new SelectionChangedCallback();
        this.onItemClick = new ItemClickCallback();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    /**
     * Home closes the activity and the settings entry opens ClipboardSettingActivity. Every
     * selection is still passed on to the superclass.
     */
    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = DonePageBuilder.getMenuId(new byte[]{}, new byte[]{}, menuItem);
        if (menuId != android.R.id.home) {
            if (menuId == R.id.setting_clipboard_manager) {
                startActivity(new Intent(this, ClipboardSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on each start, so returning from other screens rebuilds the list. When AdTracker is not
     * enabled, it shows the not-open text and sets the button to the agree text with a positive
     * style, which switches onFlashButtonClick into enable mode.
     */
    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
        if (AdTracker.INSTANCE.isEnabled()) {
            refreshList();
            return;
        }
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout != null) {
                bottomButtonLayout.getFlashButton().setText(getString(R.string.agree));
                BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
                if (bottomButtonLayout2 != null) {
                    bottomButtonLayout2.setPositive(true);
                    FrameLayout frameLayout = this.bottomButtonLayout;
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        TextView textView = this.descLabel;
                        if (textView != null) {
                            textView.setText(getString(R.string.clipboard_manager_is_not_open));
                            ViewGroup viewGroup2 = this.descLayout;
                            if (viewGroup2 != null) {
                                viewGroup2.setVisibility(View.VISIBLE);
                                return;
                            }
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Each time the window gains focus, AdTracker is asked to sync the clipboard and is handed a
     * callback that refreshes this activity's list.
     */
    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            AdTracker.INSTANCE.syncClipboard(new RefreshOnFocusAction(this));
        }
    }
}
