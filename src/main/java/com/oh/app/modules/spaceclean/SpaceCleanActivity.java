/*
 * Shows how storage is used and lets the user pick categories to clean. onCreate builds six
 * category cards (video, picture, audio, document, apps, infrequently used) in a RecyclerView. It
 * then either asks for a permission or calls startScan. startScan runs two scans side by side: a
 * file scan registered with the remote clean service through the CallbackDispatcher, and an app
 * storage scan through the JunkCleaner. Each scan fills its cards as results arrive and posts one
 * completion step to the main thread. When pendingScans reaches zero, the progress view animates
 * to the share of external storage in use. onStart takes entries that were cleaned on other
 * screens out of the cards and the headline total, and onDestroy unregisters and cancels both
 * scans.
 */
package com.oh.app.modules.spaceclean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppHomeItem;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BinderConnection;
import nc.renaelcrepus.tna.cleaner.CallbackDispatcher;
import nc.renaelcrepus.tna.cleaner.CleanCallback;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.CallbackAction;
import nc.renaelcrepus.tna.cleaner.FadeItemAnimator;
import nc.renaelcrepus.tna.cleaner.FileTypeRegistry;
import nc.renaelcrepus.tna.cleaner.Flag;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.JunkCleaner;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ProgressFinishCallback;
import nc.renaelcrepus.tna.cleaner.RegisterCallbackAction2;
import nc.renaelcrepus.tna.cleaner.RegisterCleanAction;
import nc.renaelcrepus.tna.cleaner.RemoteCleaner;
import nc.renaelcrepus.tna.cleaner.FileCleanCallback;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.SpaceCleanHomeItem;
import nc.renaelcrepus.tna.cleaner.SpaceStats;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StorageUtils;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

/**
 * All view fields are set in onCreate before any scan can start. The scan counters and card
 * contents are changed from scan callbacks and read by UI code, so every label or progress update
 * is posted through mainHandler rather than done inside the callback.
 */
public final class SpaceCleanActivity extends BaseDialogActivity {
    /**
     * Routes file-scan results from the remote service to the callback built in startScan. Its
     * cancelled flag and pendingCallback field decide whether a new registration is allowed, and
     * onDestroy uses them to unregister the callback that is outstanding.
     */
    public final CallbackDispatcher scanner = new CallbackDispatcher(null, 1);
    /**
     * Scans installed apps for their storage use and reports each one to the app card. It runs
     * alongside the file scan and is cancelled in onDestroy.
     */
    public final JunkCleaner appStorageScanner = new JunkCleaner(null);

    /**
     * Backing list for the adapter. The cards are kept in display order: video, picture, audio,
     * document, app, infrequently used. After changing card contents, startScan and onStart pass
     * this same list back to the adapter.
     */
    public final ArrayList<BaseItem<?>> items = new ArrayList<>();
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. Scan
     * callbacks use it to move label refreshes and completion steps onto the UI thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Persistent store that holds the "permission already requested" flag read and written in
     * onCreate.
     */
    public final ConfigFactory permissionStore = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public TextView sizeLabel;
    public TextView unitLabel;
    public ProgressView progressView;
    public TextView storageInfoDescLabel;
    /**
     * Running sum of FileTypeInfo.size for every file entry the file scan reports. App sizes are
     * kept on the app card instead. It is reset by startScan, reduced by onStart when entries are
     * cleaned elsewhere, and shown through updateSizeLabels.
     */
    public long totalSize;
    /**
     * Time in milliseconds of the last posted label refresh. It starts at 0, so the first file
     * result always triggers a refresh.
     */
    public long lastUpdateTime;
    /**
     * Number of scans still running: 0 when idle, set to 2 by startScan, and lowered by
     * onScanStepDone. While it is above zero, startScan returns at once and the touch view
     * consumes events.
     */
    public int pendingScans;
    public ItemAdapter<BaseItem<?>> adapter;
    public SpaceCleanHomeItem videoCard;
    public SpaceCleanHomeItem pictureCard;
    public SpaceCleanHomeItem audioCard;
    public SpaceCleanHomeItem documentCard;
    public AppHomeItem appCard;
    public SpaceCleanHomeItem infrequentUsedCard;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Called once per finished scan, always through a post on mainHandler, so the counter and
     * views are only touched on the UI thread. Only the call that brings the count to zero updates
     * the progress view.
     */
    public static final void onScanStepDone(SpaceCleanActivity activity) {
        // Pre-decrement, so the progress update fires exactly when the last outstanding scan
        // reports. With the count at 2, the first call leaves 1 and does nothing, and the second
        // reaches 0 and fires.
        if (--activity.pendingScans == 0) {
            ProgressView view = activity.progressView;
            if (view == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Percentage of external storage in use, truncated to an int. For example, 16 GB
            // available of 64 GB total gives 1 - 0.25 = 0.75, so 75. Likewise 0.756 gives 75.6,
            // cast to 75. The update is animated, and a ProgressFinishCallback bound to this
            // activity is handed to the view.
            view.setProgress((int) ((1.0F - (float) StorageUtils.getExternalAvailable() / StorageUtils.getExternalTotal()) * 100.0F), true, new ProgressFinishCallback(activity));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent's extras are checked first. Only when the first extra matches does the
        // code read the second extra and compare it against two values. Both branches make the
        // same calls and end with BackgroundRunner.release().
        String extra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts as an empty string so that a missing second extra is never passed as null into
        // the comparisons below.
        String value = "";
        if (Preconditions.isEqual(extra == null ? "" : extra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String valueExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (valueExtra != null) {
                value = valueExtra;
            }
            if (Preconditions.isEqual(value, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.isEqual(value, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        }
        // The layout must be inflated before any findViewById call below, or those lookups would
        // find nothing.
        setContentView(R.layout.activity_space_clean);

        StatusBarHelper bar = StatusBarHelper.Companion.from(this);
        // Makes the status bar transparent with a dimming overlay. The root view is then padded
        // down by the status bar height so the toolbar is not drawn under it.
        bar.makeStatusBarTransparent();
        bar.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        View rootView = findViewById(R.id.root_view);
        companion = StatusBarHelper.Companion;
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        // Installs the toolbar as the action bar. Its home button is handled in
        // onOptionsItemSelected, which finishes the activity.
        setSupportToolbar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.recycler_bin_text_view)).setOnClickListener(v -> onRecycleBinTextClick(this, v));

        View sizeLabelView = findViewById(R.id.size_label);
        // Each required view is checked right after lookup, so a layout without one of these ids
        // fails here in onCreate rather than later when a scan result arrives.
        Preconditions.checkNotNullExpressionValue(sizeLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeLabelView;
        View unitLabelView = findViewById(R.id.unit_label);
        Preconditions.checkNotNullExpressionValue(unitLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) unitLabelView;
        View progress = findViewById(R.id.progress_view);
        Preconditions.checkNotNullExpressionValue(progress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressView = (ProgressView) progress;
        View storageInfoDescView = findViewById(R.id.storage_info_desc_label);
        Preconditions.checkNotNullExpressionValue(storageInfoDescView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.storageInfoDescLabel = (TextView) storageInfoDescView;
        // Returns true while a scan is running, which consumes touches on this view. Once
        // pendingScans is back to 0 it returns false and events pass on normally.
        findViewById(R.id.touch_view).setOnTouchListener((v, event) -> blockTouchWhileScanning(this, v, event));
        // This view and the recycler bin text both open RecycleBinActivity. Only this one also
        // reports an event.
        findViewById(R.id.recycle_bin_view).setOnClickListener(v -> openRecycleBin(this, v));

        String name_video = getString(R.string.space_clean_video);
        Preconditions.checkNotNullExpressionValue(name_video, StringDecoder.decode(new byte[]{}, new byte[]{}));

        String description_video = getString(R.string.space_description_for_video);
        Preconditions.checkNotNullExpressionValue(description_video, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cards are created and added to items in display order. Each is marked isSelecting before
        // it is added, and startScan sets the flag again on the file cards for every new scan.
        this.videoCard = new SpaceCleanHomeItem(this, name_video, R.drawable.svg_space_home_video, description_video);
        SpaceCleanHomeItem videoCard = this.videoCard;
        videoCard.isSelecting = true;
        if (videoCard != null) {
            this.items.add(videoCard);
            String name_picture = getString(R.string.space_clean_picture);
            Preconditions.checkNotNullExpressionValue(name_picture, StringDecoder.decode(new byte[]{}, new byte[]{}));

            String description_picture = getString(R.string.space_description_for_image);
            Preconditions.checkNotNullExpressionValue(description_picture, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.pictureCard = new SpaceCleanHomeItem(this, name_picture, R.drawable.svg_space_home_picture, description_picture);
            SpaceCleanHomeItem pictureCard = this.pictureCard;
            pictureCard.isSelecting = true;
            if (pictureCard != null) {
                this.items.add(pictureCard);
                String name_audio = getString(R.string.space_clean_audio);
                Preconditions.checkNotNullExpressionValue(name_audio, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String description_audio = getString(R.string.space_description_for_audio);
                Preconditions.checkNotNullExpressionValue(description_audio, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.audioCard = new SpaceCleanHomeItem(this, name_audio, R.drawable.svg_space_home_audio, description_audio);
                SpaceCleanHomeItem audioCard = this.audioCard;
                audioCard.isSelecting = true;
                if (audioCard != null) {
                    this.items.add(audioCard);
                    String name_document = getString(R.string.space_clean_document);
                    Preconditions.checkNotNullExpressionValue(name_document, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String description_document = getString(R.string.space_description_for_document);
                    Preconditions.checkNotNullExpressionValue(description_document, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.documentCard = new SpaceCleanHomeItem(this, name_document, R.drawable.svg_space_home_document, description_document);
                    SpaceCleanHomeItem documentCard = this.documentCard;
                    documentCard.isSelecting = true;
                    if (documentCard != null) {
                        this.items.add(documentCard);
                        String name_app = getString(R.string.space_clean_app);
                        Preconditions.checkNotNullExpressionValue(name_app, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The app card is an AppHomeItem with no description string. It holds
                        // AppStorageInfo entries in apps, filled by the app storage scan, rather
                        // than file types.
                        this.appCard = new AppHomeItem(this, name_app, R.drawable.svg_space_home_app);
                        AppHomeItem appCard = this.appCard;
                        appCard.isSelecting = true;
                        if (appCard != null) {
                            this.items.add(appCard);
                            String name_infrequent_used = getString(R.string.space_clean_infrequent_used);
                            Preconditions.checkNotNullExpressionValue(name_infrequent_used, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            String description_infrequent_used = getString(R.string.space_description_for_infrequent_used);
                            Preconditions.checkNotNullExpressionValue(description_infrequent_used, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            this.infrequentUsedCard = new SpaceCleanHomeItem(this, name_infrequent_used, R.drawable.svg_space_home_infrequent_used, description_infrequent_used);
                            SpaceCleanHomeItem infrequentUsedCard = this.infrequentUsedCard;
                            infrequentUsedCard.isSelecting = true;
                            if (infrequentUsedCard != null) {
                                this.items.add(infrequentUsedCard);
                                // The adapter wraps the same items list that onStart and startScan
                                // later pass to updateItems.
                                this.adapter = new ItemAdapter<>(this.items, null);
                                RecyclerView view = (RecyclerView) findViewById(R.id.recycler_view);
                                view.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                                // SmoothScrollLinearLayoutManager comes from FlexibleAdapter.
                                // FadeItemAnimator animates the card list as updateItems changes
                                // it.
                                view.setItemAnimator(new FadeItemAnimator());
                                ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
                                if (itemAdapter != null) {
                                    view.setAdapter(itemAdapter);
                                    ProgressView progressView = this.progressView;
                                    if (progressView != null) {
                                        // Puts the progress view in its starting state with -1,
                                        // without animation and without a finish callback. No
                                        // percentage is shown until onScanStepDone sets a real
                                        // one.
                                        progressView.setProgress(-1, false, null);
                                        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        // Any non-zero check result counts as not granted. The
                                        // runtime request is only made from API 23, where
                                        // requestPermissions exists. Below that, or when the
                                        // permission is already held, the scan starts at once.
                                        if (PermissionChecker3.checkPermission(this, permission) != 0 && Build.VERSION.SDK_INT >= 23) {
                                            // Ask only once; later visits scan what they can read
                                            if (!this.permissionStore.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                                                // The scan is not started here. It starts from
                                                // onRequestPermissionsResult once the dialog
                                                // returns.
                                                requestPermissions(new String[]{permission}, 0);
                                                // The flag is saved as soon as the request is made,
                                                // whatever the user answers. A later launch with the
                                                // permission still missing therefore takes the else
                                                // branch and scans directly.
                                                this.permissionStore.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                                            } else {
                                                startScan();
                                            }
                                        } else {
                                            startScan();
                                        }
                                        return;
                                    }
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in a fixed order: first stop and unregister the file scan, then cancel the
        // app scan, then clear the shared registries, and finally mark the cards.
        super.onDestroy();
        CallbackDispatcher dispatcher = scanner;
        // Once cancelled is set, the check in startScan refuses any further registration on this
        // dispatcher.
        dispatcher.cancelled = true;
        // Drops everything queued on the dispatcher's own handler, including the 60-second timeout
        // runnable posted by startScan.
        dispatcher.mainHandler.removeCallbacksAndMessages(null);
        // The pending callback is taken and the field cleared in one step, so the callback is
        // unregistered at most once.
        CleanCallback.Stub pendingTask = dispatcher.pendingCallback;
        dispatcher.pendingCallback = null;
        if (pendingTask != null) {
            RegisterCallbackAction2 action = new RegisterCallbackAction2(pendingTask);
            Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RemoteCleaner service = CacheTarget.service;
            // If the remote service is already connected, the action runs against it directly.
            // Otherwise CleanService is bound with BIND_AUTO_CREATE and the wrapped action is
            // handed to the BinderConnection. startScan uses the same pattern.
            if (service != null) {
                action.transform(service);
            } else {
                CallbackAction deferred = new CallbackAction(action);
                Context context = AppContext.context;
                Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = AppContext.context;
                Preconditions.checkNotNullExpressionValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                bindContext.bindService(intent, new BinderConnection(deferred), Context.BIND_AUTO_CREATE);
            }
        }
        // Stops the app storage scan so its listener no longer reports into this activity's cards.
        appStorageScanner.cancel();
        // Both registries are static and outlive this activity. They are cleared so that a new
        // instance neither sees this scan's results nor applies cleaned entries that belong to it.
        FileTypeRegistry.pendingFileTypes.clear();
        FileTypeRegistry.fileTypes.clear();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Marks every SpaceCleanHomeItem in the adapter as destroyed. Items that are not
            // SpaceCleanHomeItem instances are skipped.
            for (BaseItem value : (List<BaseItem>) itemAdapter.getCurrentItems()) {
                if (value instanceof SpaceCleanHomeItem) {
                    ((SpaceCleanHomeItem) value).isDestroyed = true;
                }
            }
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, for example back from the recycle bin, so
        // the storage text always shows current numbers. Spaces are removed from the formatted
        // sizes, so "12.3 GB" becomes "12.3GB" before being placed in the description string.
        String availableStorageSizeText = StringUtils.replace(SizeFormatter.INSTANCE.formatSize(StorageUtils.getExternalAvailable(), true), " ", "", false, 4);
        String totalStorageSizeText = StringUtils.replace(SizeFormatter.INSTANCE.formatSize(StorageUtils.getExternalTotal(), true), " ", "", false, 4);
        TextView textView = this.storageInfoDescLabel;
        if (textView != null) {
            textView.setText(getString(R.string.space_clean_storage_info_desc, availableStorageSizeText, totalStorageSizeText));
            ArrayList pendingFileTypes = FileTypeRegistry.pendingFileTypes;
            // The shared list is copied and then cleared, so each cleaned entry is applied exactly
            // once even though onStart can run many times.
            ArrayList cleanedFileTypes = new ArrayList<>(pendingFileTypes);
            FileTypeRegistry.pendingFileTypes.clear();
            // When nothing has been cleaned since the last visit, the totals and cards are left
            // exactly as the scan produced them.
            if (cleanedFileTypes.isEmpty()) {
                return;
            }
            long cleanedSize = 0L;
            // Each cleaned entry is looked up in every file card. Removal matches by FileTypeInfo
            // equality, so only the card that held the entry changes.
            for (Object item : this.items) {
                if (item instanceof SpaceCleanHomeItem) {
                    for (FileTypeInfo info : (ArrayList<FileTypeInfo>) cleanedFileTypes) {
                        SpaceCleanHomeItem card = (SpaceCleanHomeItem) item;
                        Preconditions.checkNotNullExpressionValue(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (card == null) {
                            throw null;
                        }
                        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Worked example: a cleaned 50 MB entry held by the picture card is
                        // removed there. That card's total drops by 50 MB, cleanedSize grows by 50
                        // MB, and the headline total below drops by the same amount. Entries held
                        // by no card add nothing.
                        boolean changed = card.fileTypes.remove(info);
                        if (changed) {
                            card.totalSize -= info.size;
                        }
                        if (changed) {
                            cleanedSize += info.size;
                        }
                    }
                }
                if (item instanceof SpaceCleanHomeItem) {
                    for (FileTypeInfo info : (ArrayList<FileTypeInfo>) cleanedFileTypes) {
                        SpaceCleanHomeItem card = (SpaceCleanHomeItem) item;
                        Preconditions.checkNotNullExpressionValue(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (card == null) {
                            throw null;
                        }
                        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (card.fileTypes.remove(info)) {
                            cleanedSize += info.size;
                        }
                    }
                }
            }
            // The headline total is reduced only by sizes actually found and removed from a card.
            this.totalSize -= cleanedSize;
            updateSizeLabels();
            ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                // Passes the changed cards back to the adapter so their sizes and file lists
                // redraw.
                itemAdapter.updateItems(items, false);
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void updateSizeLabels() {
        // The formatted total is split on spaces into number and unit, for example "1.5 GB"
        // becomes ["1.5", "GB"]. The code expects at least two parts, so the formatter must put a
        // space between number and unit.
        List sizeSplit = StringUtils.split(SizeFormatter.INSTANCE.formatSize(this.totalSize, true), new String[]{" "}, false, 0, 6);
        TextView textView = this.sizeLabel;
        if (textView != null) {
            textView.setText((CharSequence) sizeSplit.get(0));
            if (this.unitLabel != null) {
                this.unitLabel.setText((CharSequence) sizeSplit.get(1));
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void startScan() {
        // Guard against starting while a scan is running, because onCreate and
        // onRequestPermissionsResult can both call this method.
        if (this.pendingScans > 0) {
            return;
        }
        System.currentTimeMillis();
        // Resets the headline total and the shared list of found file types before any new result
        // arrives.
        this.totalSize = 0L;
        FileTypeRegistry.fileTypes.clear();
        // One file scan and one app storage scan
        this.pendingScans = 2;
        SpaceCleanHomeItem video = this.videoCard;
        if (video != null) {
            // The video and picture cards are emptied field by field. The audio, document and
            // infrequently used cards are emptied through clearChildren.
            video.fileTypes.clear();
            video.totalSize = 0L;
            if (this.videoCard != null) {
                this.videoCard.isSelecting = true;
                SpaceCleanHomeItem audio = this.audioCard;
                if (audio != null) {
                    audio.clearChildren();
                    if (this.audioCard != null) {
                        this.audioCard.isSelecting = true;
                        SpaceCleanHomeItem picture = this.pictureCard;
                        if (picture != null) {
                            picture.fileTypes.clear();
                            picture.totalSize = 0L;
                            if (this.pictureCard != null) {
                                this.pictureCard.isSelecting = true;
                                SpaceCleanHomeItem document = this.documentCard;
                                if (document != null) {
                                    document.clearChildren();
                                    if (this.documentCard != null) {
                                        this.documentCard.isSelecting = true;
                                        SpaceCleanHomeItem infrequentUsed = this.infrequentUsedCard;
                                        if (infrequentUsed != null) {
                                            infrequentUsed.clearChildren();
                                            if (this.infrequentUsedCard != null) {
                                                this.infrequentUsedCard.isSelecting = true;
                                                AppHomeItem app = this.appCard;
                                                if (app != null) {
                                                    // Empties the app card's list and total, so results
                                                    // from the previous scan are not counted twice.
                                                    app.apps.clear();
                                                    app.totalSize = 0L;
                                                    ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
                                                    if (itemAdapter != null) {
                                                        // Redraws the cleared cards before any result
                                                        // arrives, so the user does not see stale sizes.
                                                        itemAdapter.updateItems(this.items, false);
                                                        // Start time of the file scan, used in onComplete to
                                                        // group the run's duration in seconds.
                                                        long startTime = System.currentTimeMillis();
                                                        CallbackDispatcher dispatcher = this.scanner;
                                                        CallbackDispatcher.FileCallback callback = new CallbackDispatcher.FileCallback() {
                                                            @Override
                                                            public void onFileFound(FileTypeInfo info) {
                                                                // Every reported entry is added to
                                                                // FileTypeRegistry.fileTypes and then routed to a
                                                                // card by info.count: 1 video, 2 picture, 3 audio, 4
                                                                // document, 6 infrequently used. Any other value,
                                                                // such as 5, reaches no card but is still registered
                                                                // and counted in totalSize.
                                                                Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), info);
                                                                FileTypeRegistry.fileTypes.add(info);
                                                                switch (info.count) {
                                                                    case 1: {
                                                                        SpaceCleanHomeItem spaceCleanHomeItem = SpaceCleanActivity.this.videoCard;
                                                                        if (spaceCleanHomeItem != null) {
                                                                            spaceCleanHomeItem.addFileType(info);
                                                                            break;
                                                                        }
                                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                    case 2: {
                                                                        SpaceCleanHomeItem card = SpaceCleanActivity.this.pictureCard;
                                                                        if (card != null) {
                                                                            card.addFileType(info);
                                                                            break;
                                                                        }
                                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                    case 3: {
                                                                        SpaceCleanHomeItem card = SpaceCleanActivity.this.audioCard;
                                                                        if (card != null) {
                                                                            card.addFileType(info);
                                                                            break;
                                                                        }
                                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                    case 4: {
                                                                        SpaceCleanHomeItem card = SpaceCleanActivity.this.documentCard;
                                                                        if (card != null) {
                                                                            card.addFileType(info);
                                                                            break;
                                                                        }
                                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                    case 6: {
                                                                        SpaceCleanHomeItem card = SpaceCleanActivity.this.infrequentUsedCard;
                                                                        if (card != null) {
                                                                            card.addFileType(info);
                                                                            break;
                                                                        }
                                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                }
                                                                // Every entry adds to the headline total, including
                                                                // ones that reached no card.
                                                                SpaceCleanActivity.this.totalSize += info.size;
                                                                long curTime = System.currentTimeMillis();
                                                                SpaceCleanActivity activity = SpaceCleanActivity.this;
                                                                // Refresh the labels at most every 200 ms
                                                                if (curTime - activity.lastUpdateTime <= 200L) {
                                                                    return;
                                                                }
                                                                // Worked example: with lastUpdateTime 0, results at
                                                                // 150 ms and 250 ms after that point behave
                                                                // differently. The 150 ms result returns early
                                                                // because 150 <= 200. The 250 ms result posts a
                                                                // refresh and sets lastUpdateTime to 250, so the
                                                                // next refresh needs a result after 450 ms.
                                                                activity.lastUpdateTime = System.currentTimeMillis();
                                                                activity.mainHandler.post(() -> updateLabels(activity));
                                                            }

                                                            @Override
                                                            public void onComplete() {
                                                                SpaceStats stats = SpaceStats.INSTANCE;
                                                                long size = SpaceCleanActivity.this.totalSize;
                                                                if (stats == null) {
                                                                    throw null;
                                                                }
                                                                // Stores the final file total in the SpaceStats
                                                                // config store under SpaceStats.totalSizeKey. Only
                                                                // file sizes are included, not app sizes.
                                                                ConfigFactory.Companion.get(SpaceStats.storeName).putLong(SpaceStats.totalSizeKey, size);
                                                                SpaceCleanActivity activity = SpaceCleanActivity.this;
                                                                // Refreshes the labels with the final total and
                                                                // counts one finished step. This is the file scan's
                                                                // half of the two steps that onScanStepDone waits
                                                                // for.
                                                                activity.mainHandler.post(() -> updateLabelsAndFinishStep(activity));
                                                                // Whole seconds, rounded down: 1500 ms gives 1 and
                                                                // falls in the first bucket, while 10999 ms gives 10
                                                                // and falls in the second. The buckets are up to 1,
                                                                // up to 10, up to 20, up to 100, and above 100
                                                                // seconds.
                                                                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                                                                if (seconds <= 1L) {
                                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                } else if (seconds <= 10L) {
                                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                } else if (seconds <= 20L) {
                                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                } else if (seconds <= 100L) {
                                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                } else {
                                                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                }
                                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                                BackgroundRunner.release();
                                                            }

                                                            // Runs on the main thread through mainHandler and
                                                            // refreshes the size labels for a throttled
                                                            // file-scan update.
                                                            public static final void updateLabels(SpaceCleanActivity activity) {
                                                                Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                SpaceCleanActivity.refreshSizeLabels(activity);
                                                            }

                                                            // The labels are refreshed before the step is
                                                            // counted, so the final total is already shown when
                                                            // the progress view starts to animate.
                                                            public static final void updateLabelsAndFinishStep(SpaceCleanActivity activity) {
                                                                Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                SpaceCleanActivity.refreshSizeLabels(activity);
                                                                SpaceCleanActivity.onScanStepDone(activity);
                                                            }
                                                        };
                                                        // A new callback is registered only while the
                                                        // dispatcher is not cancelled and has no callback
                                                        // outstanding.
                                                        if (!dispatcher.cancelled && dispatcher.pendingCallback == null) {
                                                            // The same Flag is shared by the timeout runnable
                                                            // and the FileCleanCallback, and the same runnable
                                                            // is passed to the callback, the registration action
                                                            // and the delayed post below.
                                                            Flag flag = new Flag();
                                                            Runnable runnable = () -> CallbackDispatcher.cancelAndDispatch(dispatcher, flag, callback);
                                                            FileCleanCallback scanCallback = new FileCleanCallback(dispatcher, flag, callback, runnable);
                                                            // Stored on the dispatcher so that onDestroy can
                                                            // find the callback and unregister it.
                                                            dispatcher.pendingCallback = scanCallback;
                                                            RegisterCleanAction action = new RegisterCleanAction(runnable, scanCallback);
                                                            Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            // If the remote service is already connected,
                                                            // registration happens at once. Otherwise it waits
                                                            // for CleanService to be bound, the same way as in
                                                            // onDestroy.
                                                            RemoteCleaner service = CacheTarget.service;
                                                            if (service != null) {
                                                                action.transform(service);
                                                            } else {
                                                                CallbackAction deferred = new CallbackAction(action);
                                                                Context context = AppContext.context;
                                                                Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                Intent intent = new Intent(context, CleanService.class);
                                                                Context bindContext = AppContext.context;
                                                                Preconditions.checkNotNullExpressionValue(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                bindContext.bindService(intent, new BinderConnection(deferred), Context.BIND_AUTO_CREATE);
                                                            }
                                                            // Sixty seconds after registration, the shared
                                                            // runnable runs through runSafely. If onDestroy
                                                            // clears the dispatcher's handler first, it never
                                                            // runs.
                                                            dispatcher.mainHandler.postDelayed(() -> CallbackDispatcher.runSafely(runnable), 60000L);
                                                        }
                                                        // The app storage scan runs at the same time as the
                                                        // file scan. Its onFinished supplies the second of
                                                        // the two steps counted in pendingScans.
                                                        this.appStorageScanner.startScan(new JunkCleaner.CleanListener() {
                                                            @Override
                                                            public void onFinished() {
                                                                SpaceCleanActivity activity = SpaceCleanActivity.this;
                                                                // Completion is posted to the main thread, where
                                                                // onScanStepDone lowers pendingScans.
                                                                activity.mainHandler.post(() -> finishStep(activity));
                                                            }

                                                            @Override
                                                            public void onResult(AppStorageInfo info) {
                                                                Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                AppHomeItem appHomeItem = SpaceCleanActivity.this.appCard;
                                                                if (appHomeItem == null) {
                                                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                    throw null;
                                                                }
                                                                Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                // An app is skipped if the list already contains an
                                                                // equal entry, or any entry with the same name
                                                                // according to TextUtils.equals. Only a new app is
                                                                // counted and inserted.
                                                                if (!appHomeItem.apps.contains(info)) {
                                                                    Iterator<AppStorageInfo> it = appHomeItem.apps.iterator();
                                                                    while (true) {
                                                                        if (!it.hasNext()) {
                                                                            // An app's size is the sum of its cache, data and
                                                                            // code sizes. It is added to the app card's total,
                                                                            // not to the activity's headline total.
                                                                            long size = info.cacheSize + info.dataSize + info.codeSize;
                                                                            appHomeItem.totalSize += size;
                                                                            // Keep apps ordered by size, largest first
                                                                            int index = 0;
                                                                            // Finds the first entry that is strictly smaller.
                                                                            // With sizes [300, 200, 100], a new 250 stops at
                                                                            // index 1, giving [300, 250, 200, 100]. A new 200 is
                                                                            // not strictly larger than the existing 200, so it
                                                                            // goes after it at index 2.
                                                                            for (AppStorageInfo cur : appHomeItem.apps) {
                                                                                if (size > cur.cacheSize + cur.dataSize + cur.codeSize) {
                                                                                    break;
                                                                                }
                                                                                index++;
                                                                            }
                                                                            appHomeItem.apps.add(index, info);
                                                                            return;
                                                                        } else if (TextUtils.equals(it.next().name, info.name)) {
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // Runs on the main thread through mainHandler and
                                                            // counts the app scan's finished step.
                                                            public static final void finishStep(SpaceCleanActivity activity) {
                                                                Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                SpaceCleanActivity.onScanStepDone(activity);
                                                            }
                                                        });
                                                        return;
                                                    }
                                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                }
                                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Opens the recycle bin screen and reports an event. When the user comes back, onStart applies
     * any entries that were cleaned there.
     */
    public static final void openRecycleBin(SpaceCleanActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final boolean blockTouchWhileScanning(SpaceCleanActivity activity, View view, MotionEvent event) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returning true consumes the touch, so the touch view accepts no input while either scan
        // is outstanding.
        return activity.pendingScans > 0;
    }

    /**
     * Static bridge used by the lambdas posted from scan callbacks, so they can update this
     * activity's labels on the main thread.
     */
    public static final void refreshSizeLabels(SpaceCleanActivity activity) {
        activity.updateSizeLabels();
    }

    public static final void onRecycleBinTextClick(SpaceCleanActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Opens the same screen as openRecycleBin, but without reporting an event.
        activity.startActivity(new Intent(activity, RecycleBinActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen and reports an event. Every item, including
        // home, is still passed to the superclass.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not checked. The scan starts as soon as the matching permission appears
        // in the result, whether it was granted or denied, and then scans whatever is readable.
        int length = permissions.length;
        int index = 0;
        while (index < length) {
            String permission = permissions[index];
            index++;
            if (Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startScan();
                // Stops after the first match so startScan is called only once per result. The
                // pendingScans guard would block a second start anyway.
                break;
            }
        }
    }
}
