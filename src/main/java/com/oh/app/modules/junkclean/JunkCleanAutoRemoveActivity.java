/*
 * Shows four junk categories in a list, either filling them during a live scan run by
 * JunkCleanMode or building them at once from results JunkCleanMode already holds, then deletes
 * the checked entries and plays an exit animation before opening the done page. onCreate creates
 * the categories, puts them into the shared items list behind one adapter and picks scan mode or
 * loaded mode from JunkCleanMode.shouldScan(). In scan mode the listener built in startScan pushes
 * sizes and category states until onFinished clears the scanning flag. In loaded mode
 * loadJunkItems turns JunkCleanMode's lists into groups and rows. startCleaning collects paths and
 * storage infos, hands them to cleanFiles on a new thread, then posts animateListOut, which posts
 * showDonePage.
 */
package com.oh.app.modules.junkclean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AppConfig;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.CategoryListener;
import nc.renaelcrepus.tna.cleaner.Checks;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.JunkCategory;
import nc.renaelcrepus.tna.cleaner.JunkCleanMode;
import nc.renaelcrepus.tna.cleaner.JunkCleaner;
import nc.renaelcrepus.tna.cleaner.JunkGroup;
import nc.renaelcrepus.tna.cleaner.JunkItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PackageGroup;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.ScanFinishListener;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Each category gets this activity as its listener, so selection changes come back through
 * onSelectionChanged. Category, view and adapter fields stay null until onCreate assigns them, and
 * every use checks them before going on.
 */
public final class JunkCleanAutoRemoveActivity extends BaseDialogActivity implements CategoryListener {
    /**
     * Byte total on screen: set on each scan progress and finish, after loadJunkItems, and counted
     * down to zero by the exit color animation.
     */
    public FormatScaleView sizeView;
    public JunkCategory uninstallCategory;
    public TextView loadingTitle;
    public JunkCategory appJunkCategory;
    public ViewGroup rootView;
    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    /**
     * True while a scan runs; it is set from JunkCleanMode.shouldScan() in onCreate and cleared in
     * the scan listener's onFinished. It decides whether touches on the list are swallowed and
     * which exit dialog back shows.
     */
    public boolean scanning;
    public Toolbar toolbar;
    public ViewGroup scanTipContainer;
    public ScanPoleView scanPoleView;
    /**
     * Set when the scan exit dialog is first shown; a later back press while scanning then
     * finishes the activity without a dialog.
     */
    public boolean scanDialogShown;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Same role as scanDialogShown, for the dialog shown when no scan is running.
     */
    public boolean cleanDialogShown;
    public JunkCategory systemCacheCategory;
    public BottomButtonLayout bottomButtonLayout;
    public JunkCategory adCategory;
    /**
     * Sum of every size loadJunkItems reads, whether or not the entry is shown; the exit dialogs
     * and the color animation read it.
     */
    public long totalSize;
    /**
     * Created once by startScan and unregistered from JunkCleanMode in onDestroy, so JunkCleanMode
     * stops calling back after the activity is gone.
     */
    public JunkCleanMode.ScanListener scanListener;
    /**
     * Holds exactly the four categories, in the order added in onCreate; the adapter shows this
     * list, and updateDeleteButton and startCleaning walk it in the same order.
     */
    public final ArrayList<BaseItem<?>> items = new ArrayList<>();
    /**
     * Filled once in onCreate; loadJunkItems uses it to send each uninstall-info entry either to
     * the app junk category (package installed) or to the uninstall category (package not
     * installed).
     */
    public final ArrayList<String> installedPackageNames = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * delayed steps posted here run on that thread.
     */
    public final Handler handler = new Handler();

    /**
     * Installed as the touch listener of touch_view in onCreate. Returning true consumes the
     * event, and returning false lets it reach the views below.
     */
    public static final boolean handleTouch(JunkCleanAutoRemoveActivity activity, View view, MotionEvent event) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Swallow touches on the list while a scan is running
        return activity.scanning;
    }

    /**
     * Posted by animateListOut 760 ms after the exit animation starts. The isFinishing check makes
     * a call that arrives after the activity is already finishing do nothing, so the done page is
     * not opened twice.
     */
    public static final void showDonePage(JunkCleanAutoRemoveActivity activity, Ref.LongRef cleanedSize) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(cleanedSize, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.junk_clean_main_toolbar_title);
            Checks.checkExpressionValueIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.withTitle(title);
            String content = activity.getString(R.string.junk_clean_result_has_clean_junk);
            param.withDescription(content);
            // The cleaned byte count, summed in startCleaning, goes into the param field named
            // timestamp.
            param.timestamp = cleanedSize.element;
            DonePageUtils.INSTANCE.startDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Finishing right after starting the done page takes this screen off the back stack,
            // so back from the done page does not return to the emptied list.
            activity.finish();
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called from the scan listener's onStateChanged. It reads JunkCleanMode's per-part done flags
     * and moves each category whose part has finished to state 2. State 1 is set at scan start in
     * onCreate, and 0 is set when results are loaded. It then pushes the list to the adapter so
     * the rows redraw.
     */
    public static final void updateItemStates(JunkCleanAutoRemoveActivity activity) {
        if (activity == null) {
            throw null;
        }
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        if (JunkCleanMode.cacheScanDone) {
            JunkCategory systemCache = activity.systemCacheCategory;
            if (systemCache == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            systemCache.state = 2;
        }
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        if (JunkCleanMode.appJunkScanDone) {
            if (JunkCleanMode.INSTANCE == null) {
                throw null;
            }
            if (JunkCleanMode.appJunkScanDone) {
                if (JunkCleanMode.INSTANCE == null) {
                    throw null;
                }
                // The uninstall and app junk categories are both filled from the same
                // uninstall-info list in loadJunkItems, so both switch together, and only once the
                // app junk flag and the residual flag are both set.
                if (JunkCleanMode.residualScanDone) {
                    JunkCategory uninstall = activity.uninstallCategory;
                    if (uninstall == null) {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    uninstall.state = 2;
                    JunkCategory appJunk = activity.appJunkCategory;
                    if (appJunk == null) {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    appJunk.state = 2;
                }
            }
        }
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        if (JunkCleanMode.adScanDone) {
            JunkCategory ad = activity.adCategory;
            if (ad == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ad.state = 2;
        }
        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(activity.items, false);
    }

    /**
     * Runs on the worker thread started by startCleaning, never on the main thread. Each storage
     * info's name is passed to JunkCleaner.cleanPath, and then each collected path is deleted
     * through FileDeleter.
     */
    public static final void cleanFiles(ArrayList storageInfos, ArrayList paths) {
        Checks.checkParameterIsNotNull(storageInfos, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleaner junkCleaner = new JunkCleaner(null);
        for (AppStorageInfo info : (ArrayList<AppStorageInfo>) storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), info.name);
            junkCleaner.cleanPath(info.name);
        }
        // stopCleaning is called only when at least one storage info was handed to the cleaner;
        // with an empty list the cleaner gets no calls at all.
        if (!storageInfos.isEmpty()) {
            junkCleaner.stopCleaning();
        }
        for (String path : (ArrayList<String>) paths) {
            Checks.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Empty path strings are skipped, so no File is built from "".
            if (path.length() == 0) {
                continue;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Checks.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.INSTANCE.delete(new File(path));
        }
    }

    /**
     * Order matters: views must be bound and categories created before the mode branch touches
     * them, and the adapter must exist before loadJunkItems or startScan push data into it. Auto
     * cleaning comes last because it needs the loaded groups.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String source = "";
        // The intent extras only pick between two logging branches; neither branch changes the
        // layout or the mode.
        if (Checks.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String sourceExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (sourceExtra != null) {
                source = sourceExtra;
            }
            if (Checks.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.logEvent();
            } else if (Checks.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.logEvent();
            }
        }
        setContentView(R.layout.activity_junk_clean);
        View root = findViewById(R.id.root_view);
        Checks.checkExpressionValueIsNotNull(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) root;
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        // The status bar is made transparent, so the root view is padded by the status bar height
        // below to keep content out from under it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = this.rootView;
        if (rootView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View toolbarView = findViewById(R.id.toolbar);
        Checks.checkExpressionValueIsNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Home-as-up makes the toolbar's back arrow arrive in onOptionsItemSelected as
        // android.R.id.home, where it opens the same exit dialog as the back key.
        setToolbar(this.toolbar = (Toolbar) toolbarView);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View appBarView = findViewById(R.id.app_bar_layout);
        Checks.checkExpressionValueIsNotNull(appBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appBarLayout = (AppBarLayout) appBarView;
        View scanBgView = findViewById(R.id.scan_bg_view);
        Checks.checkExpressionValueIsNotNull(scanBgView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanPoleView = (ScanPoleView) scanBgView;
        View scanTipView = findViewById(R.id.scan_tip_container);
        Checks.checkExpressionValueIsNotNull(scanTipView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanTipContainer = (ViewGroup) scanTipView;
        View loadingTitleView = findViewById(R.id.loading_title_label);
        Checks.checkExpressionValueIsNotNull(loadingTitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.loadingTitle = (TextView) loadingTitleView;
        View formatSizeView = findViewById(R.id.format_size_view);
        Checks.checkExpressionValueIsNotNull(formatSizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeView = (FormatScaleView) formatSizeView;
        View recycler = findViewById(R.id.recycler_view);
        Checks.checkExpressionValueIsNotNull(recycler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) recycler;
        View bottomButtons = findViewById(R.id.bottom_button_layout);
        Checks.checkExpressionValueIsNotNull(bottomButtons, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) bottomButtons;
        // Only package names are kept; the list is read once here, so an app installed or removed
        // while this screen is open is not reflected.
        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
            this.installedPackageNames.add(packageInfo.packageName);
        }
        String systemCacheTitle = getString(R.string.junk_clean_main_type_system_cache);
        Checks.checkExpressionValueIsNotNull(systemCacheTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.systemCacheCategory = new JunkCategory(this, systemCacheTitle, R.drawable.svg_junk_clean_system_junk)).listener = this;
        String appJunkTitle = getString(R.string.junk_clean_main_type_app_junk);
        Checks.checkExpressionValueIsNotNull(appJunkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.appJunkCategory = new JunkCategory(this, appJunkTitle, R.drawable.svg_junk_clean_app_junk)).listener = this;
        String uninstallTitle = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        Checks.checkExpressionValueIsNotNull(uninstallTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.uninstallCategory = new JunkCategory(this, uninstallTitle, R.drawable.svg_junk_clean_uninstall_junk)).listener = this;
        String adTitle = getString(R.string.junk_clean_main_type_ad_junk);
        Checks.checkExpressionValueIsNotNull(adTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (this.adCategory = new JunkCategory(this, adTitle, R.drawable.svg_junk_clean_ad_junk)).listener = this;
        // The assignment stores shouldScan() in the scanning field and also picks the branch. In
        // scan mode all four categories are disabled and set to state 1, the pole and tip views
        // are shown over a transparent toolbar, the pole animation starts, and the button shows
        // scan text in an inactive style.
        if (this.scanning = JunkCleanMode.INSTANCE.shouldScan()) {
            JunkCategory systemCache = this.systemCacheCategory;
            if (systemCache == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            systemCache.enabled = false;
            JunkCategory appJunk = this.appJunkCategory;
            if (appJunk == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appJunk.enabled = false;
            JunkCategory uninstall = this.uninstallCategory;
            if (uninstall == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            uninstall.enabled = false;
            JunkCategory ad = this.adCategory;
            if (ad == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ad.enabled = false;
            if (systemCache == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            systemCache.state = 1;
            if (appJunk == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appJunk.state = 1;
            if (uninstall == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            uninstall.state = 1;
            if (ad == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ad.state = 1;
            View poleView = this.scanPoleView;
            if (poleView == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            poleView.setVisibility(View.VISIBLE);
            ViewGroup tipContainer = this.scanTipContainer;
            if (tipContainer == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            tipContainer.setVisibility(View.VISIBLE);
            ViewGroup toolbar = this.toolbar;
            if (toolbar == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ScanPoleView scanPoleView = this.scanPoleView;
            if (scanPoleView == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            scanPoleView.animator.start();
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // setPositive(false) marks the button inactive for the scan; updateDeleteButton later
            // sets it from the selected size.
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            bottomButtonLayout.getFlashButton().setTextColor(PermissionChecker3.getColor(this, R.color.black_30_transparent));
            bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            bottomButtonLayout.setElevation(0.0f);
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            JunkCategory systemCache = this.systemCacheCategory;
            if (systemCache == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            systemCache.state = 0;
            JunkCategory appJunk = this.appJunkCategory;
            if (appJunk == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            appJunk.state = 0;
            JunkCategory uninstall = this.uninstallCategory;
            if (uninstall == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            uninstall.state = 0;
            JunkCategory ad = this.adCategory;
            if (ad == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ad.state = 0;
            ViewGroup tipContainer = this.scanTipContainer;
            if (tipContainer == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            tipContainer.setVisibility(View.GONE);
            View poleView = this.scanPoleView;
            if (poleView == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            poleView.setVisibility(View.GONE);
            ViewGroup toolbar = this.toolbar;
            if (toolbar == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            toolbar.setBackgroundColor(PermissionChecker3.getColor(this, R.color.primary_red_top));
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setPositive(true);
            // The shine is delayed 800 ms through the handler; playFlashButton only starts the
            // shine effect on the flash button.
            this.handler.postDelayed(() -> playFlashButton(this), 800L);
            bottomButtonLayout.setBackgroundColor(Color.WHITE);
            LinearLayout appBarLayout = this.appBarLayout;
            if (appBarLayout == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The new height only takes effect after requestLayout on the next layout pass.
            appBarLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
            appBarLayout.requestLayout();
        }
        JunkCategory systemCache = this.systemCacheCategory;
        if (systemCache == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The add order fixes the display order: system cache, app junk, uninstall residue, ads.
        this.items.add(systemCache);
        JunkCategory appJunk = this.appJunkCategory;
        if (appJunk == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.items.add(appJunk);
        JunkCategory uninstall = this.uninstallCategory;
        if (uninstall == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.items.add(uninstall);
        JunkCategory ad = this.adCategory;
        if (ad == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.items.add(ad);
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        // Without an item animator, updateDataSet and notifyDataSetChanged redraw rows without the
        // default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // One permission name is used for the check and the request below.
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Three cases: in loaded mode results are built at once; in scan mode with the permission
        // granted the scan starts; on API 23 or later without it the permission is requested with
        // code 0 and onRequestPermissionsResult continues. Below API 23 without a grant nothing
        // starts here.
        if (!this.scanning) {
            loadJunkItems();
        } else if (PermissionChecker3.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{permission}, 0);
        }
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The delete button always goes through onDeleteClicked, which checks the permission again
        // before cleaning.
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> onDeleteClicked(this, view));
        ItemAdapter<BaseItem<?>> adapter = this.adapter;
        if (adapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(this.items, false);
        // touch_view consumes touches only while scanning is true, so the list cannot be used
        // mid-scan.
        findViewById(R.id.touch_view).setOnTouchListener((view, motionEvent) -> handleTouch(this, view, motionEvent));
        if (FeatureFlags.INSTANCE == null) {
            throw null;
        }
        // Auto cleaning is one-shot: the flag is cleared before startCleaning, so it runs once per
        // time the flag is set. It is skipped in scan mode because the groups are only filled by
        // loadJunkItems.
        if (FeatureFlags.autoJunkClean && !this.scanning) {
            if (FeatureFlags.INSTANCE == null) {
                throw null;
            }
            FeatureFlags.autoJunkClean = false;
            startCleaning();
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        Checks.checkExpressionValueIsNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.logExtras(intent);
        BackgroundRunner.logEvent();
    }

    /**
     * When ConfigReader2.needsFinish returns false, the dialog shown through showDialog is
     * dismissed as the activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        Checks.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!ConfigReader2.needsFinish(this)) {
            dismissDialog();
        }
    }

    /**
     * Both dialog models are built first, then one branch is chosen. If needsFinish is true the
     * activity finishes. While scanning, the first back press shows the scan dialog and a second
     * one finishes. Otherwise the clean dialog follows the same first-show, second-finish rule.
     * Both use the dialog_prevent_back layout, and their close, OK and cancel clicks go to
     * ConfigReader2 with the matching model.
     */
    public final void showExitDialog() {
        String sizeFormat = SizeFormatter.INSTANCE.formatSize(this.totalSize, false);
        String scanTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        String scanLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder scanBuilder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(sizeFormat);
        String scanMessage = StringUtils2.decode(new byte[]{}, new byte[]{}, scanBuilder);
        SpannableString scanText = new SpannableString(scanMessage);
        // The highlighted range starts at index 4 and covers the length of the formatted size. For
        // a 6-character size such as "120 MB" it spans indices 4 to 10, so the message must put
        // the size right after a 4-character prefix.
        ConfigReader2.setSpanColor(scanText, R.color.primary_red_top, 4, sizeFormat.length() + 4);
        String scanOkText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String scanCancelText = StringDecoder.decode(new byte[]{}, new byte[]{});
        LabeledText scanDialog = new LabeledText(scanTitle, scanLabel, scanText, scanOkText, scanCancelText, new ValueProvider<UnitValue>() {
            // OK goes on with the scan
            @Override
            public Object get() {
                return UnitValue.INSTANCE;
            }
        });
        String cleanTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cleanLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder cleanBuilder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(sizeFormat);
        String cleanMessage = StringUtils2.decode(new byte[]{}, new byte[]{}, cleanBuilder);
        SpannableString cleanText = new SpannableString(cleanMessage);
        // Same highlighting as the scan dialog, but the size is expected at index 3, so a
        // 6-character size spans indices 3 to 9.
        ConfigReader2.setSpanColor(cleanText, R.color.primary_red_top, 3, sizeFormat.length() + 3);
        String cleanOkText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cleanCancelText = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Resumes cleaning when the dialog is dismissed and the button is still active
        final class ResumeAction extends Lambda implements ValueProvider<UnitValue> {
            @Override
            public UnitValue get() {
                JunkCleanAutoRemoveActivity activity = JunkCleanAutoRemoveActivity.this;
                BottomButtonLayout layout = activity.bottomButtonLayout;
                if (layout == null) {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Cleaning restarts only while the delete button is active. startCleaning also
                // returns early when the summed size is 0.
                if (layout.positive) {
                    activity.startCleaning();
                }
                return UnitValue.INSTANCE;
            }

            public ResumeAction() {
                // Arity 0 matches the no-argument get().
                super(0);
            }
        }
        ResumeAction resumeAction = new ResumeAction();
        LabeledText cleanDialog = new LabeledText(cleanTitle, cleanLabel, cleanText, cleanOkText, cleanCancelText, resumeAction);
        Checks.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(scanDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(cleanDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ConfigReader2.needsFinish(this)) {
            finish();
        } else if (isScanning()) {
            // The flag is set before the dialog is built, so any back press after the first, while
            // scanning, finishes instead of stacking dialogs.
            if (isScanDialogShown()) {
                finish();
            } else {
                setScanDialogShown(true);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
                TextView titleLabel = (TextView) view.findViewById(R.id.titleLabel);
                TextView contentLabel = (TextView) view.findViewById(R.id.contentLabel);
                Button okButton = (Button) view.findViewById(R.id.okButton);
                Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
                okButton.setText(scanDialog.iconUrl);
                cancelButton.setText(scanDialog.tag);
                titleLabel.setText(scanDialog.title);
                contentLabel.setText(scanDialog.description);
                ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                        .setOnClickListener(v -> ConfigReader2.onCleanDialogClose(this, scanDialog, v));
                okButton.setOnClickListener(v -> ConfigReader2.onCleanDialogConfirm(this, scanDialog, v));
                cancelButton.setOnClickListener(v -> ConfigReader2.onCleanDialogCancel(this, scanDialog, v));
                Dialog dialog = new Dialog(this);
                dialog.setContentView(view);
                showDialog(dialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window width is derived from the screen width, with 24 passed as the
                    // margin argument and the height left as wrap content.
                    StringUtils2.setDialogWindowSize(24, BitmapUtils.getScreenWidth(), window, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.logEvent();
            }
        } else if (isCleanDialogShown()) {
            finish();
        } else {
            // Mirrors the scan branch, with the clean model; its OK handler gets the model that
            // carries ResumeAction.
            setCleanDialogShown(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView titleLabel = (TextView) view.findViewById(R.id.titleLabel);
            TextView contentLabel = (TextView) view.findViewById(R.id.contentLabel);
            Button okButton = (Button) view.findViewById(R.id.okButton);
            Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
            titleLabel.setText(cleanDialog.title);
            contentLabel.setText(cleanDialog.description);
            okButton.setText(cleanDialog.iconUrl);
            cancelButton.setText(cleanDialog.tag);
            okButton.setOnClickListener(v -> ConfigReader2.onCleanDialogConfirm(this, cleanDialog, v));
            ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                    .setOnClickListener(v -> ConfigReader2.onCleanDialogClose(this, cleanDialog, v));
            cancelButton.setOnClickListener(v -> ConfigReader2.onCleanDialogCancel(this, cleanDialog, v));
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                StringUtils2.setDialogWindowSize(24, BitmapUtils.getScreenWidth(), window, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            BackgroundRunner.logEvent();
        }
    }

    /**
     * Adds up getTotalSize of every category in items and turns the button active only when the
     * sum is above zero. For example, 10 MB, 0, 5 MB and 0 give a 15 MB label on an active button,
     * while all zeros give an inactive button.
     */
    public final void updateDeleteButton() {
        long selectedSize = 0L;
        for (BaseItem<?> item : this.items) {
            if (item instanceof JunkCategory) {
                selectedSize += ((JunkCategory) item).getTotalSize();
            }
        }
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(selectedSize > 0L);
        // The size is formatted with true as the second argument, unlike the exit dialogs, which
        // pass false.
        bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button, SizeFormatter.INSTANCE.formatSize(selectedSize, true)));
    }

    /**
     * Recomputes the button from the new sizes, then redraws every row, because one change can
     * alter the counts shown on several rows.
     */
    @Override
    public void onSelectionChanged() {
        updateDeleteButton();
        RecyclerView.Adapter<?> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the category tree from JunkCleanMode's four lists, in this order: storage infos,
     * cache infos, uninstall infos and ad infos. totalSize is reset and then summed over all of
     * them. Groups are looked up by name before new ones are made, so entries with the same name
     * merge into one group. At the end each category is refreshed, the adapter, the button and the
     * size view are updated.
     */
    public final void loadJunkItems() {
        JunkCategory systemCache = this.systemCacheCategory;
        if (systemCache == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        systemCache.state = 0;
        JunkCategory appJunk = this.appJunkCategory;
        if (appJunk == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appJunk.state = 0;
        JunkCategory uninstall = this.uninstallCategory;
        if (uninstall == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        uninstall.state = 0;
        JunkCategory ad = this.adCategory;
        if (ad == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ad.state = 0;
        this.totalSize = 0L;
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        // The loop runs over a copy of the shared list, so changes JunkCleanMode makes to the
        // original during the loop do not break the iteration.
        for (AppStorageInfo info : new ArrayList<>(JunkCleanMode.storageInfos)) {
            this.totalSize += info.cacheSize;
            JunkCategory category = this.systemCacheCategory;
            if (category == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Iterator<JunkGroup> iterator = category.groups.iterator();
            JunkGroup group;
            // Linear search that stops at the first group whose packageName equals the info's
            // name; when the iterator runs out, group is left null.
            do {
                if (!iterator.hasNext()) {
                    group = null;
                    break;
                }
                group = iterator.next();
            } while (!TextUtils.equals(group.packageName, info.name));
            // The third JunkGroup argument is 0 for system cache, 1 for app junk, 2 for uninstall
            // residue and 3 for ads. Only a new group receives the storage info; if a group with
            // that name already exists, the later info is not attached.
            if (group == null) {
                JunkGroup newGroup = new JunkGroup(info.name, info.name, 0);
                newGroup.storageInfo = info;
                newGroup.setChecked(true);
                category.addGroup(newGroup);
            }
        }
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        for (AppJunkInfo info : new ArrayList<>(JunkCleanMode.cacheInfos)) {
            this.totalSize += info.size;
            JunkCategory category = this.systemCacheCategory;
            if (category == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            JunkGroup group = null;
            // No break, so when several groups match, the last one wins.
            for (JunkGroup candidate : category.groups) {
                if (TextUtils.equals(candidate.packageName, info.packageName)) {
                    group = candidate;
                }
            }
            if (group == null) {
                group = new JunkGroup(info.packageName, info.label, 0);
                category.addGroup(group);
            }
            Checks.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each cache info becomes a row in its package's group, and the group is checked again
            // after every add.
            group.junkInfos.add(info);
            group.setChecked(true);
        }
        // Every entry adds its size to totalSize before the skip, so entries of size 0 or less
        // still count toward the total but get no row.
        for (AppJunkInfo info : (ArrayList<AppJunkInfo>) (ArrayList) JunkCleanMode.INSTANCE.getUninstallInfos()) {
            long previous = this.totalSize;
            long size = info.size;
            this.totalSize = previous + size;
            if (size <= 0L) {
                continue;
            }
            // Junk of packages that are no longer installed goes to the uninstall residue category
            if (!this.installedPackageNames.contains(info.packageName)) {
                // An empty label is replaced with the default residue label before it is used as
                // the group title.
                if (info.label.length() == 0) {
                    String defaultLabel = getString(R.string.junk_clean_uninstall_left_default_label);
                    Checks.checkExpressionValueIsNotNull(defaultLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    info.setLabel(defaultLabel);
                }
                JunkCategory category = this.uninstallCategory;
                if (category == null) {
                    Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Iterator<JunkGroup> iterator = category.groups.iterator();
                JunkGroup group;
                do {
                    if (!iterator.hasNext()) {
                        group = null;
                        break;
                    }
                    group = iterator.next();
                } while (!TextUtils.equals(group.packageName, info.packageName));
                if (group == null) {
                    // One group per uninstalled package; inside it, one PackageGroup per info
                    // name, each holding one JunkItem per info.
                    group = new JunkGroup(info.packageName, info.label, 2);
                    category.addGroup(group);
                }
                PackageGroup packageGroup = null;
                for (PackageGroup candidate : group.children) {
                    if (TextUtils.equals(candidate.name, info.name)) {
                        packageGroup = candidate;
                    }
                }
                if (packageGroup == null) {
                    packageGroup = new PackageGroup(this, info.name);
                    packageGroup.state = 0;
                    group.addChild(packageGroup);
                }
                packageGroup.addItem(new JunkItem(this, info));
                continue;
            }
            // The package is still installed, so the entry goes to the app junk category, grouped
            // the same way as residue but with group type 1.
            JunkCategory category = this.appJunkCategory;
            if (category == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Iterator<JunkGroup> iterator = category.groups.iterator();
            JunkGroup group;
            do {
                if (!iterator.hasNext()) {
                    group = null;
                    break;
                }
                group = iterator.next();
            } while (!TextUtils.equals(group.packageName, info.packageName));
            if (group == null) {
                group = new JunkGroup(info.packageName, info.label, 1);
                category.addGroup(group);
            }
            PackageGroup packageGroup = null;
            for (PackageGroup candidate : group.children) {
                if (TextUtils.equals(candidate.name, info.name)) {
                    packageGroup = candidate;
                }
            }
            if (packageGroup == null) {
                packageGroup = new PackageGroup(this, info.name);
                packageGroup.state = 0;
                group.addChild(packageGroup);
            }
            packageGroup.addItem(new JunkItem(this, info));
        }
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        // Ad groups are matched by label against the info name and created with an empty package
        // name, so each ad name gets one group holding one PackageGroup of the same name.
        for (AppJunkInfo info : new ArrayList<>(JunkCleanMode.adInfos)) {
            this.totalSize += info.size;
            JunkCategory category = this.adCategory;
            if (category == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Iterator<JunkGroup> iterator = category.groups.iterator();
            JunkGroup group;
            do {
                if (!iterator.hasNext()) {
                    group = null;
                    break;
                }
                group = iterator.next();
            } while (!TextUtils.equals(group.label, info.name));
            if (group == null) {
                group = new JunkGroup("", info.name, 3);
                category.addGroup(group);
            }
            PackageGroup packageGroup = null;
            for (PackageGroup candidate : group.children) {
                if (TextUtils.equals(candidate.name, info.name)) {
                    packageGroup = candidate;
                }
            }
            if (packageGroup == null) {
                packageGroup = new PackageGroup(this, info.name);
                packageGroup.state = 0;
                group.addChild(packageGroup);
            }
            packageGroup.addItem(new JunkItem(this, info));
        }
        // Each category is refreshed after all its groups are filled and before the adapter
        // redraws.
        systemCache.refresh();
        appJunk.refresh();
        uninstall.refresh();
        ad.refresh();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(this.items, false);
        updateDeleteButton();
        FormatScaleView formatScaleView = this.sizeView;
        if (formatScaleView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        formatScaleView.setSize(this.totalSize);
    }

    /**
     * cleanedSize adds up getTotalSize of every category. Paths are taken only from groups whose
     * getCheckState() is 0: their storage info, their junkInfos paths, and the items of child
     * PackageGroups whose state is 0. For example, categories of 40 MB and 0 give 40 MB and
     * cleaning goes ahead; four zero-size categories return before any thread, store write or UI
     * change.
     */
    public final void startCleaning() {
        Ref.LongRef cleanedSize = new Ref.LongRef();
        ArrayList storageInfos = new ArrayList<>();
        ArrayList paths = new ArrayList<>();
        for (BaseItem<?> baseItem : this.items) {
            if (!(baseItem instanceof JunkCategory)) {
                continue;
            }
            long previous = cleanedSize.element;
            JunkCategory category = (JunkCategory) baseItem;
            cleanedSize.element = category.getTotalSize() + previous;
            for (JunkGroup junkGroup : category.groups) {
                if (junkGroup.getCheckState() != 0) {
                    continue;
                }
                AppStorageInfo storageInfo = junkGroup.storageInfo;
                if (storageInfo != null) {
                    storageInfos.add(storageInfo);
                }
                Iterator<AppJunkInfo> iterator = junkGroup.junkInfos.iterator();
                while (iterator.hasNext()) {
                    paths.add(iterator.next().path);
                }
                for (PackageGroup packageGroup : junkGroup.children) {
                    if (packageGroup.state != 0) {
                        continue;
                    }
                    for (JunkItem junkItem : packageGroup.items) {
                        paths.add(junkItem.info.path);
                    }
                }
            }
        }
        if (cleanedSize.element <= 0L) {
            return;
        }
        // Deletion runs on a plain new thread and is not awaited; the exit animation and the done
        // page go ahead while files are still being removed.
        new Thread(() -> cleanFiles(storageInfos, paths)).start();
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        int cleanCount = AppConfig.getStoredValue();
        if (featureFlags == null) {
            throw null;
        }
        // The value from AppConfig.getStoredValue is written under KEY_CLEAN_COUNT in the
        // CLEAN_SIZE_STORE store, and the clean time is updated with the cleaned byte count.
        ConfigFactory.Companion.get(FeatureFlags.CLEAN_SIZE_STORE).putInt(FeatureFlags.KEY_CLEAN_COUNT, cleanCount);
        FeatureFlags.INSTANCE.updateCleanTime(cleanedSize.element);
        JunkCategory systemCache = this.systemCacheCategory;
        if (systemCache == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Categories are disabled and the button hidden so nothing can be selected or cleaned
        // again during the exit animation.
        systemCache.enabled = false;
        JunkCategory uninstall = this.uninstallCategory;
        if (uninstall == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        uninstall.enabled = false;
        JunkCategory appJunk = this.appJunkCategory;
        if (appJunk == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appJunk.enabled = false;
        JunkCategory ad = this.adCategory;
        if (ad == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ad.enabled = false;
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(this.items, false);
        FrameLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setVisibility(View.GONE);
        // The list slide-out starts 500 ms later, after the adapter has redrawn the disabled
        // categories.
        this.handler.postDelayed(() -> animateListOut(this, cleanedSize), 500L);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Click handler of the delete button. It logs the intent extras, then on API 23 or later
     * without the permission requests it with code 0, and otherwise cleans at once.
     */
    public static final void onDeleteClicked(JunkCleanAutoRemoveActivity activity, View view) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = activity.getIntent();
        Checks.checkExpressionValueIsNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.logExtras(intent);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BackgroundRunner.logEvent();
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Build.VERSION.SDK_INT >= 23 && PermissionChecker3.checkPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, 0);
        } else {
            activity.startCleaning();
        }
    }

    /**
     * Update listener of the 1 s exit animation. The fraction blends the start color into the end
     * color on the root and the toolbar, while the shown size counts down. With totalSize
     * 100,000,000 and fraction 0.25, the view shows 75,000,000.
     */
    public static final void onColorAnimationUpdate(ArgbEvaluator evaluator, int startColor, int endColor, JunkCleanAutoRemoveActivity activity,
            ValueAnimator animator) {
        Checks.checkParameterIsNotNull(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluated = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        // ArgbEvaluator returns an Object, so it is checked for null before being unboxed to an
        // int color.
        if (evaluated == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int color = (Integer) evaluated;
        ViewGroup rootView = activity.rootView;
        if (rootView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        rootView.setBackgroundColor(color);
        ViewGroup toolbar = activity.toolbar;
        if (toolbar == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setBackgroundColor(color);
        FormatScaleView formatScaleView = activity.sizeView;
        if (formatScaleView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float total = activity.totalSize;
        formatScaleView.setSize((long) ((1.0F - animator.getAnimatedFraction()) * total));
    }

    /**
     * Posted 1000 ms after the exit animation starts, when the color animation ends; it paints the
     * list and the bottom bar in the end color so they match the root.
     */
    public static final void applyListBackground(JunkCleanAutoRemoveActivity activity, int color) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setBackgroundColor(color);
        FrameLayout bottomButtonLayout = activity.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setBackgroundColor(color);
    }

    public static final void playFlashButton(JunkCleanAutoRemoveActivity activity) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = activity.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.getFlashButton().startShine();
    }

    /**
     * Runs three timed parts together: a 1000 ms red-to-green color animation, a staggered
     * slide-out of every attached row, and two handler posts. The done page opens at 760 ms and
     * the list background is set at 1000 ms.
     */
    public static final void animateListOut(JunkCleanAutoRemoveActivity activity, Ref.LongRef cleanedSize) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(cleanedSize, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int startColor = PermissionChecker3.getColor(activity, R.color.primary_red_top);
        int endColor = PermissionChecker3.getColor(activity, R.color.primary_green);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.addUpdateListener(valueAnimator -> onColorAnimationUpdate(evaluator, startColor, endColor, activity, valueAnimator));
        animator.start();
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Slide each visible row out to the left with a staggered delay
            int index = 0;
            while (true) {
                // getChildAt returns null past the last attached child, which ends the loop; only
                // rows currently laid out are animated.
                View child = layoutManager.getChildAt(index);
                if (child == null) {
                    break;
                }
                long position = index;
                // Duration shrinks by 140 ms per row and is floored at 100 ms, while the start
                // delay grows by 220 ms. Row 0 runs 600 ms from 0, row 1 460 ms from 220 ms, row 2
                // 320 ms from 440 ms, row 3 180 ms from 660 ms, and row 4 is raised from 40 to 100
                // ms, starting at 880 ms.
                long duration = 600 - 140L * position;
                AnimatorCompat animate = ViewAnimatorFactory.create(child);
                // Moving left by the row's full width takes it fully off screen.
                animate.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                animate.setDuration(duration);
                animate.setStartDelay(position * 220L);
                // Control points (0.4, 0, 0.2, 1) give a curve that starts fast and slows toward
                // the end.
                animate.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animate.start();
                index++;
            }
        }
        activity.handler.postDelayed(() -> applyListBackground(activity, endColor), 1000L);
        // The done page is posted at 760 ms, before the color animation and the background post at
        // 1000 ms have run.
        activity.handler.postDelayed(() -> showDonePage(activity, cleanedSize), 760L);
    }

    /**
     * Back never finishes directly; showExitDialog decides between showing a dialog and finishing.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Every adapter item is released, and the scan listener is removed from JunkCleanMode and
     * nulled, so a scan that is still running cannot call into the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (BaseItem item : (List<BaseItem>) itemAdapter.getItems()) {
            item.release();
        }
        JunkCleanMode.ScanListener listener = this.scanListener;
        if (listener != null) {
            JunkCleanMode junkCleanMode = JunkCleanMode.INSTANCE;
            Checks.checkNotNull(listener);
            junkCleanMode.removeListener(listener);
            this.scanListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id obtained through StringUtils2.getItemId is compared with android.R.id.home, which
        // the toolbar's up arrow sends because home-as-up is enabled in onCreate.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Walks the returned permission names in order. A match on the first compared name starts the
     * scan and ends the loop, whatever its grant result. A match on the second name starts
     * cleaning only when that entry was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;
        int index = 0;
        while (index < length) {
            String permission = permissions[index];
            index++;
            if (Checks.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startScan();
                break;
            }
            // index was already incremented, so index - 1 is the grant result of the permission
            // just read.
            if (Checks.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[index - 1] == PackageManager.PERMISSION_GRANTED) {
                startCleaning();
            }
        }
    }

    public boolean isScanning() {
        return this.scanning;
    }

    /**
     * The listener is created only on the first call, so later calls register the same object
     * again instead of a new one. It is added to JunkCleanMode before the scan starts, so no early
     * callback is missed.
     */
    public final void startScan() {
        if (this.scanListener == null) {
            this.scanListener = new JunkCleanMode.ScanListener() {
                @Override
                public void onFinished(long size) {
                    // On finish, the final size is shown and scanning is cleared, which lets
                    // touches through again and switches the exit dialog. The finish listener is
                    // set on the pole view before stop(), so it is in place when the pole
                    // animation stops.
                    FormatScaleView formatScaleView = JunkCleanAutoRemoveActivity.this.sizeView;
                    if (formatScaleView == null) {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    formatScaleView.setSize(size);
                    JunkCleanAutoRemoveActivity activity = JunkCleanAutoRemoveActivity.this;
                    activity.scanning = false;
                    ScanPoleView scanPoleView = activity.scanPoleView;
                    if (scanPoleView == null) {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    ScanFinishListener finishListener = new ScanFinishListener(activity);
                    Checks.checkParameterIsNotNull(finishListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    scanPoleView.finishListener = finishListener;
                    scanPoleView.stop();
                }

                @Override
                public void onProgress(long size) {
                    FormatScaleView formatScaleView = JunkCleanAutoRemoveActivity.this.sizeView;
                    if (formatScaleView == null) {
                        Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    formatScaleView.setSize(size);
                }

                // The state argument is not used; updateItemStates reads JunkCleanMode's done
                // flags itself and refreshes every category.
                @Override
                public void onStateChanged(int state) {
                    JunkCleanAutoRemoveActivity.updateItemStates(JunkCleanAutoRemoveActivity.this);
                }
            };
        }
        JunkCleanMode junkCleanMode = JunkCleanMode.INSTANCE;
        JunkCleanMode.ScanListener listener = this.scanListener;
        Checks.checkNotNull(listener);
        junkCleanMode.addListener(listener);
        JunkCleanMode.INSTANCE.startScan();
    }

    public void setCleanDialogShown(boolean shown) {
        this.cleanDialogShown = shown;
    }

    public boolean isCleanDialogShown() {
        return this.cleanDialogShown;
    }

    public boolean isScanDialogShown() {
        return this.scanDialogShown;
    }

    public void setScanDialogShown(boolean shown) {
        this.scanDialogShown = shown;
    }
}
