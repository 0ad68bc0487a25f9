/*
 * Shows a junk-cleaning screen that scans storage through JunkScanner and lists the results in a
 * RecyclerView backed by the shared items list and ItemAdapter. Hidden entries are grouped by
 * package under one JunkGroupItem, and other entries are routed into per-category SpecialCleanItem
 * sections. Tapping the bottom button deletes every path in the checked groups on a background
 * thread, records the sizes in the ModuleLauncher2 store, slides the group row away and opens the
 * done page. onCreate must build the views and items before startScan runs; a missing runtime
 * permission defers the scan or clean to onRequestPermissionsResult. onResume drops entries queued
 * in PendingJunkHolder, and onDestroy stops the scanner and unregisters its remote callback.
 */
package com.oh.app.modules.specialclean.home;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.FileJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppJunkGroup;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.BinderConnection;
import nc.renaelcrepus.tna.cleaner.CallbackAction;
import nc.renaelcrepus.tna.cleaner.ChangeListener;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.Expandable;
import nc.renaelcrepus.tna.cleaner.FadeItemAnimator;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.GroupListener;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.JunkGroupItem;
import nc.renaelcrepus.tna.cleaner.JunkScanner;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher2;
import nc.renaelcrepus.tna.cleaner.PendingJunkHolder;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.JunkCleanCallback;
import nc.renaelcrepus.tna.cleaner.RemoteCleaner;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.SpecialCleanItem;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringLookup;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.ViewAnimator;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;
import nc.renaelcrepus.tna.cleaner.UnregisterCallbackAction;

import kotlin.jvm.internal.Ref.LongRef;

/**
 * The scan, the item list, the size labels and the delete button all share the fields below; each
 * list change is followed by updateDataSet and then by the total or label refreshes that depend on
 * it.
 */
public final class SpecialCleanActivity extends BaseDialogActivity {

    /**
     * Intent extra key that onCreate reads to choose the mode; it is set once in the static
     * initializer below.
     */
    public static final String modeExtraKey;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomLayout;
    /**
     * Created in onCreate and always added as the first item, so it sits at adapter position 0
     * until removeJunkGroup drops it; only its checked groups are deleted by startClean.
     */
    public JunkGroupItem junkGroup;
    /**
     * The five category sections are created only when mode is not 2, so in mode 2 they stay null;
     * every place that adds to a section checks for null and drops the entry if the section is
     * absent.
     */
    public SpecialCleanItem videoSection;
    public SpecialCleanItem audioSection;
    public SpecialCleanItem imageSection;
    public SpecialCleanItem fileSection;
    public SpecialCleanItem emojiSection;
    public TextView sizeLabel;
    public TextView sizeUnitLabel;
    /**
     * 1 and 2 pick their own titles, scan tag and stats keys; any other value falls through to the
     * default branches everywhere it is switched on.
     */
    public int mode;
    /**
     * Built with a main-looper Handler so scan results arrive on the UI thread, where the listener
     * can touch views and the items list directly.
     */
    public final JunkScanner scanner;
    public String logTag;
    /**
     * True from startScan until onScanFinished; the touch_view listener returns it, so touches are
     * consumed while a scan runs.
     */
    public boolean scanning;
    /**
     * Bytes shown in the header: startScan adds to it as entries arrive, and recalculateTotalSize
     * rebuilds it from the items after list changes.
     */
    public long totalSize;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity;
     * startClean uses it for its delayed steps.
     */
    public final Handler handler;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Backing list for the adapter; code that changes it must call adapter.updateDataSet for the
     * RecyclerView to show the change.
     */
    public final ArrayList<BaseItem<?>> items;

    static {
        // Runs once when the class loads, before any instance exists, so modeExtraKey is ready
        // when onCreate reads it.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        modeExtraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    {
        items = new ArrayList<>();
        // onDestroy clears scanner.mainHandler's queue so that no late results are delivered to a
        // destroyed activity.
        scanner = new JunkScanner(new Handler(Looper.getMainLooper()));
        logTag = "";
        handler = new Handler();
    }

    /**
     * Runs 500 ms after a successful clean, via the handler. The toolbar title and a fixed
     * subtitle string become the done page's title and description.
     */
    public static final void showDonePage(SpecialCleanActivity self, LongRef cleanedSize, String logTag) {
        Preconditions.checkParameterIsNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(cleanedSize, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The activity may have been closed during the delay; in that case no done page is
        // started.
        if (!self.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            Toolbar toolbar = self.toolbar;
            if (toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            doneParam.withTitle(toolbar.getTitle().toString());
            String doneSubtitle = self.getString(R.string.special_clean_done_subtitle);
            doneParam.withDescription(doneSubtitle);
            // The cleaned byte count is passed to the done page in the field named timestamp.
            doneParam.timestamp = cleanedSize.element;
            DonePageUtils.INSTANCE.startDonePage(self, doneParam, logTag);
            // Finishing here means going back from the done page does not return to this list.
            self.finish();
        }
    }

    /**
     * Routes an entry by the last piece of its path: its lower-cased name is checked against three
     * name sets in a fixed order, and the first hit wins.
     */
    public static final void dispatchJunkInfo(SpecialCleanActivity self, AppJunkInfo junkInfo) {
        if (self == null) {
            throw null;
        }
        // Splits the path on a decoded separator; the last piece is treated as the file name.
        List<String> paths = StringUtils.split(junkInfo.path, new String[]{
                StringDecoder.decode(new byte[]{}, new byte[]{})
        }, false, 0, 6);
        // A path with no separator yields one piece, so there is no name to classify and the entry
        // goes straight to the file section.
        if (paths.size() <= 1) {
            SpecialCleanItem otherSection = self.fileSection;
            if (otherSection != null) {
                otherSection.addJunkInfo(junkInfo);
                return;
            }
            return;
        }
        String fileName = paths.get(paths.size() - 1);
        // Locale.ENGLISH keeps lower-casing the same on every device locale, so set lookups do not
        // depend on the user's language settings.
        Locale locale = Locale.ENGLISH;
        Preconditions.checkExpressionValueIsNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String fileNameLowerCase = fileName.toLowerCase(locale);
        Preconditions.checkExpressionValueIsNotNull(fileNameLowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Order matters when a name is in more than one set: blockedNames is checked first
        // (video), then allowedNames (image), then reservedNames (audio).
        if (StringLookup.blockedNames.contains(fileNameLowerCase)) {
            SpecialCleanItem videoSection = self.videoSection;
            if (videoSection != null) {
                videoSection.addJunkInfo(junkInfo);
                return;
            }
            return;
        }
        if (StringLookup.allowedNames.contains(fileNameLowerCase)) {
            SpecialCleanItem imageSection = self.imageSection;
            if (imageSection != null) {
                imageSection.addJunkInfo(junkInfo);
                return;
            }
            return;
        }
        if (StringLookup.reservedNames.contains(fileNameLowerCase)) {
            SpecialCleanItem audioSection = self.audioSection;
            if (audioSection != null) {
                audioSection.addJunkInfo(junkInfo);
                return;
            }
            return;
        }
        // A name found in none of the three sets falls back to the file section; in mode 2 that
        // section is null, so the entry is dropped.
        SpecialCleanItem otherSection = self.fileSection;
        if (otherSection != null) {
            otherSection.addJunkInfo(junkInfo);
        }
    }

    /**
     * End action of the slide-out animation, so the row leaves the list only after it has moved
     * off screen.
     */
    public static final void removeJunkGroup(SpecialCleanActivity self) {
        Preconditions.checkParameterIsNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<BaseItem<?>> items = self.items;
        JunkGroupItem junkGroup = self.junkGroup;
        if (junkGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        items.remove(junkGroup);
        ItemAdapter<BaseItem<?>> adapter = self.adapter;
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The adapter compares its data with the list passed to updateDataSet, so the removed
        // group disappears from the RecyclerView.
        adapter.updateDataSet(self.items, false);
    }

    @Override
    public void onDestroy() {
        // Stops the scan first so that no listener callback runs after teardown, then frees item
        // resources.
        super.onDestroy();
        JunkScanner scanner = this.scanner;
        // The cancelled flag and the cleared queue together stop both new work and results that
        // were already posted.
        scanner.cancelled = true;
        scanner.mainHandler.removeCallbacksAndMessages(null);
        // The callback is taken and the field nulled before unregistering, so a second teardown
        // finds nothing left to unregister.
        JunkCleanCallback.Stub callback = scanner.currentCallback;
        scanner.currentCallback = null;
        if (callback != null) {
            UnregisterCallbackAction action = new UnregisterCallbackAction(callback);
            Preconditions.checkParameterIsNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With a bound service the unregister action runs at once; otherwise it is wrapped and
            // runs from BinderConnection once the bind completes.
            RemoteCleaner service = CacheTarget.service;
            if (service != null) {
                action.transform(service);
            } else {
                // Not bound yet: bind to the clean service and run the action once connected
                CallbackAction pendingAction = new CallbackAction(action);
                // The bind goes through the shared AppContext.context rather than this activity,
                // which is already being destroyed.
                Context context = AppContext.context;
                Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = AppContext.context;
                Preconditions.checkExpressionValueIsNotNull(bindContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // BIND_AUTO_CREATE starts CleanService if it is not running, so the queued
                // unregister action can still run.
                bindContext.bindService(intent, new BinderConnection(pendingAction), Context.BIND_AUTO_CREATE);
            }
        }
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only Expandable items hold resources to release; other items are skipped.
        for (BaseItem<?> baseItem : itemAdapter.getCurrentItems()) {
            if (baseItem instanceof Expandable) {
                ((Expandable) baseItem).release();
            }
        }
    }

    @Override
    public void onResume() {
        // Applies deletions queued in the shared PendingJunkHolder while this screen was in the
        // background.
        super.onResume();
        PendingJunkHolder holder = PendingJunkHolder.INSTANCE;
        List<AppJunkInfo> pending = PendingJunkHolder.pendingJunk;
        // Works on a copy and then clears the shared list, so the loop never walks the shared list
        // while it is being cleared.
        ArrayList<AppJunkInfo> pendingCopy = new ArrayList<>(pending);
        if (!pendingCopy.isEmpty()) {
            PendingJunkHolder pendingHolder = PendingJunkHolder.INSTANCE;
            // Clearing before applying means each queued entry is handled once, even though
            // onResume runs on every return to the screen.
            PendingJunkHolder.pendingJunk.clear();
            Iterator<AppJunkInfo> it = pendingCopy.iterator();
            while (it.hasNext()) {
                FileJunkInfo junkInfo = (AppJunkInfo) it.next();
                ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
                if (itemAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                for (BaseItem<?> item : itemAdapter.getCurrentItems()) {
                    if (item instanceof SpecialCleanItem) {
                        SpecialCleanItem fileItem = (SpecialCleanItem) item;
                        if (fileItem == null) {
                            throw null;
                        }
                        Preconditions.checkParameterIsNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A section's total is reduced only when the entry was really in it, so an
                        // entry held by another section does not change this one; for example, a
                        // 5000-byte section holding a 1200-byte entry drops to 3800.
                        if (fileItem.junkItems.remove(junkInfo)) {
                            fileItem.totalSize -= junkInfo.size;
                        }
                        continue;
                    }
                    if (item instanceof SpecialCleanItem) {
                        SpecialCleanItem specialItem = (SpecialCleanItem) item;
                        if (specialItem == null) {
                            throw null;
                        }
                        Preconditions.checkParameterIsNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (specialItem.junkItems.remove(junkInfo)) {
                            specialItem.totalSize -= junkInfo.size;
                        }
                    }
                }
            }
            // Runs only when something was queued; one refresh after all removals also updates the
            // header total and labels.
            ItemAdapter<BaseItem<?>> adapter = this.adapter;
            if (adapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter.updateDataSet(this.items, false);
            recalculateTotalSize();
            updateSizeLabels();
        }
    }

    /**
     * Collects the checked groups from the junk group, records the cleaned size, refreshes the UI
     * and schedules the animation, the done page and the file deletion.
     */
    public final void startClean() {
        LongRef cleanedSize = new LongRef();
        ArrayList<String> selectedPaths = new ArrayList<>();
        JunkGroupItem junkGroup = this.junkGroup;
        if (junkGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Only the junk group's checked AppJunkGroups count; entries in the category sections are
        // never deleted here.
        for (AppJunkGroup junkGroupDetail : junkGroup.groups) {
            if (junkGroupDetail.checked) {
                cleanedSize.element += junkGroupDetail.totalSize;
                Iterator<AppJunkInfo> it = junkGroupDetail.junkInfos.iterator();
                while (it.hasNext()) {
                    selectedPaths.add(it.next().path);
                }
            }
        }
        // With nothing selected, nothing is recorded, animated or deleted; only the size bucketing
        // below still runs.
        if (cleanedSize.element > 0L) {
            // Each mode stores the size under its own last-cleaned key and adds it to the shared
            // KEY_TOTAL_CLEANED sum.
            switch (this.mode) {
                case 1:
                    ModuleLauncher2 moduleLauncher = ModuleLauncher2.INSTANCE;
                    long size = cleanedSize.element;
                    if (moduleLauncher == null) {
                        throw null;
                    }
                    ConfigFactory moduleData = ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME);
                    moduleData.putLong(ModuleLauncher2.KEY_CLEANED_QQ, size);
                    // Reads the stored running total, defaulting to 0, and writes back the sum;
                    // for example, a stored 300 MB plus a 50 MB clean gives 350 MB.
                    moduleData.putLong(ModuleLauncher2.KEY_TOTAL_CLEANED, moduleData.getLong(ModuleLauncher2.KEY_TOTAL_CLEANED, 0L) + size);
                    break;
                case 2:
                    ModuleLauncher2 moduleLauncher2 = ModuleLauncher2.INSTANCE;
                    long size2 = cleanedSize.element;
                    if (moduleLauncher2 == null) {
                        throw null;
                    }
                    ConfigFactory moduleData2 = ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME);
                    moduleData2.putLong(ModuleLauncher2.KEY_CLEANED_SHORT_VIDEO, size2);
                    moduleData2.putLong(ModuleLauncher2.KEY_TOTAL_CLEANED, moduleData2.getLong(ModuleLauncher2.KEY_TOTAL_CLEANED, 0L) + size2);
                    break;
                default:
                    ModuleLauncher2 moduleLauncher3 = ModuleLauncher2.INSTANCE;
                    long size3 = cleanedSize.element;
                    if (moduleLauncher3 == null) {
                        throw null;
                    }
                    ConfigFactory moduleData3 = ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME);
                    moduleData3.putLong(ModuleLauncher2.KEY_CLEANED_WX, size3);
                    moduleData3.putLong(ModuleLauncher2.KEY_TOTAL_CLEANED, moduleData3.getLong(ModuleLauncher2.KEY_TOTAL_CLEANED, 0L) + size3);
                    break;
            }
            JunkGroupItem junkGroup2 = this.junkGroup;
            if (junkGroup2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Clears the group's select-all flag before refreshing, so the row does not stay fully
            // checked after its files are removed.
            junkGroup2.allSelected = false;
            ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
            if (itemAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemAdapter.updateDataSet(this.items, false);
            recalculateTotalSize();
            updateSizeLabels();
            updateDeleteButton();
            // Picks a per-mode source string that is passed to showDonePage as its log tag.
            String doneSource;
            switch (this.mode) {
                case 1:
                    doneSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 2:
                    doneSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    doneSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }
            // The slide-out starts at 300 ms and takes 200 ms, so removeJunkGroup runs at about
            // 500 ms, which is when the done page is posted.
            handler.postDelayed(() -> animateJunkGroupOut(this), 300L);
            handler.postDelayed(() -> showDonePage(this, cleanedSize, doneSource), 500L);
            // Deletion runs on its own thread so that disk work does not block the UI thread; the
            // done page may appear before all files are gone.
            new Thread(() -> deleteFiles(selectedPaths)).start();
        }
        // Buckets the cleaned size at 100 MiB (104857600 = 100 × 1048576), 500 MiB, 1000 MiB and
        // 5000 MiB; for example, 600 MiB falls in the third branch.
        long size4 = cleanedSize.element;
        if (size4 <= 104857600L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size4 <= 524288000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size4 <= 1048576000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size4 <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Combines the log tag with a decoded suffix and then calls BackgroundRunner.release, the
        // same closing steps as in onScanFinished.
        Preconditions.concat(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BackgroundRunner.release();
    }

    /**
     * Rebuilds the header total from the list instead of adjusting it, so it stays consistent
     * after removals or deletions.
     */
    public final void recalculateTotalSize() {
        this.totalSize = 0L;
        // The junk group reports its total through getTotalSize, and sections report theirs
        // through the totalSize field.
        for (BaseItem<?> baseItem : this.items) {
            if (baseItem instanceof JunkGroupItem) {
                this.totalSize += ((JunkGroupItem) baseItem).getTotalSize();
            } else if (baseItem instanceof SpecialCleanItem) {
                this.totalSize += ((SpecialCleanItem) baseItem).totalSize;
            } else if (baseItem instanceof SpecialCleanItem) {
                this.totalSize += ((SpecialCleanItem) baseItem).totalSize;
            }
        }
    }

    /**
     * formatSize returns a number and a unit joined by a space; the two pieces go to separate
     * labels.
     */
    public final void updateSizeLabels() {
        List<String> sizeTexts = StringUtils.split(SizeFormatter.INSTANCE.formatSize(this.totalSize, true), new String[]{
                " "
        }, false, 0, 6);
        // Only a two-piece result is shown, for example "12.3 MB" becomes "12.3" and "MB"; any
        // other shape leaves both labels unchanged.
        if (sizeTexts.size() == 2) {
            TextView textView = this.sizeLabel;
            if (textView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setText(sizeTexts.get(0));
            TextView textView2 = this.sizeUnitLabel;
            if (textView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView2.setText(sizeTexts.get(1));
        }
    }

    /**
     * The button reflects only the junk group's selection, because that is all startClean deletes.
     */
    public final void updateDeleteButton() {
        JunkGroupItem junkGroup = this.junkGroup;
        if (junkGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long groupTotalChecked = junkGroup.getSelectedSize();
        BottomButtonLayout bottomButtonLayout = this.bottomLayout;
        if (bottomButtonLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The positive (enabled) style is shown only when the selected size is above 0.
        bottomButtonLayout.setPositive(groupTotalChecked > 0L);
        BottomButtonLayout bottomButtonLayout2 = this.bottomLayout;
        if (bottomButtonLayout2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The button label embeds the formatted selected size in a string resource, so it changes
        // each time the selection changes.
        Button flashButton = bottomButtonLayout2.getFlashButton();
        Object[] formatArgs = new Object[1];
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        JunkGroupItem junkGroup2 = this.junkGroup;
        if (junkGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        formatArgs[0] = sizeFormatter.formatSize(junkGroup2.getSelectedSize(), true);
        flashButton.setText(getString(R.string.wx_clean_delete_junk_action, formatArgs));
    }

    /**
     * Starts a scan whose listener fills the junk group and sections as entries arrive and
     * finalises the list when the scan ends.
     */
    public final void startScan() {
        // Start time for the elapsed-time bucketing in onScanFinished.
        long startMs = System.currentTimeMillis();
        this.scanning = true;
        JunkScanner.JunkScanListener listener = new JunkScanner.JunkScanListener() {
            @Override
            public void onJunkFound(AppJunkInfo info) {
                Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Entries of 0 bytes or less are ignored, so they never appear in a list or in the
                // total.
                if (info.size <= 0L) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), info.path);
                // Hidden entries go into the junk group, grouped by package name; all other
                // entries are routed to a section by their category.
                if (info.hidden) {
                    SpecialCleanActivity activity = SpecialCleanActivity.this;
                    JunkGroupItem junkGroup = activity.junkGroup;
                    if (junkGroup == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    AppJunkGroup group = null;
                    // The loop does not stop at a match, so when several groups share a category
                    // the last one is used.
                    for (AppJunkGroup candidate : junkGroup.groups) {
                        if (TextUtils.equals(candidate.category, info.packageName)) {
                            group = candidate;
                        }
                    }
                    // A group created mid-scan starts checked, so its files are selected for
                    // deletion by default.
                    if (group == null) {
                        group = new AppJunkGroup(activity, info.packageName);
                        group.checked = true;
                        JunkGroupItem junkGroup2 = activity.junkGroup;
                        if (junkGroup2 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.checkParameterIsNotNull(group, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        junkGroup2.groups.add(group);
                        // The GroupListener ties the new group to the junk group so that check
                        // changes propagate through the junk group's own listener.
                        group.listener = new GroupListener(junkGroup2);
                    }
                    Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only add the junk entry if the group doesn't already hold the same path
                    boolean alreadyAdded = false;
                    for (AppJunkInfo existing : group.junkInfos) {
                        if (TextUtils.equals(existing.path, info.path)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    // The group's total grows only when the path is new to it, which keeps
                    // getSelectedSize in step with the listed files.
                    if (!alreadyAdded) {
                        group.junkInfos.add(info);
                        group.totalSize += info.size;
                    }
                    // The header total and labels update live for every hidden entry, while the
                    // list itself is refreshed only when the scan finishes.
                    SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                    activity1.totalSize += info.size;
                    activity1.updateSizeLabels();
                    return;
                }
                // For non-hidden entries, packageName holds the category string that the switch
                // below matches.
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                String category = info.packageName;
                // The hash code narrows the case and the equals check confirms the exact string,
                // since different strings can share a hash; a hash hit with the wrong string
                // returns without any change.
                switch (category.hashCode()) {
                    case -2115508002:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToVideoSection(info);
                        break;
                    case -2083081217:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.imageSection, info);
                        break;
                    case -2008381255:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        dispatchJunkInfo(activity, info);
                        break;
                    case -1688539568:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.emojiSection, info);
                        break;
                    case -1234168218:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.imageSection, info);
                        break;
                    case -1202749732:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToNamedSection(info);
                        break;
                    case -698577090:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.audioSection, info);
                        break;
                    case -679540765:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToVideoSection(info);
                        break;
                    case -435987745:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        dispatchJunkInfo(activity, info);
                        break;
                    case -262550850:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToNamedSection(info);
                        break;
                    case 689461592:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        dispatchJunkInfo(activity, info);
                        break;
                    case 888289212:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToVideoSection(info);
                        break;
                    case 1477720034:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.emojiSection, info);
                        break;
                    case 1780786337:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.imageSection, info);
                        break;
                    case 1794956104:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToNamedSection(info);
                        break;
                    case 1854748366:
                        if (!category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToSection(activity.emojiSection, info);
                        break;
                    // Unknown categories return early, so they are neither listed nor added to the
                    // header total.
                    default:
                        return;
                }
                // Reached only after one of the matched cases has routed the entry.
                SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                activity1.totalSize += info.size;
                activity1.updateSizeLabels();
            }

            // Drops the entry when the video section does not exist (mode 2).
            private void addToVideoSection(AppJunkInfo info) {
                SpecialCleanItem videoSection = SpecialCleanActivity.this.videoSection;
                if (videoSection != null) {
                    videoSection.addJunkInfo(info);
                }
            }

            // Same null guard for any section passed in; used for the image, audio and emoji
            // sections.
            private void addToSection(SpecialCleanItem section, AppJunkInfo info) {
                if (section != null) {
                    section.addJunkInfo(info);
                }
            }

            // Adds the junk to the section titled by its group name, creating that section if needed
            private void addToNamedSection(AppJunkInfo info) {
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                SpecialCleanItem section = null;
                for (BaseItem<?> item : activity.items) {
                    if (item instanceof SpecialCleanItem) {
                        String groupName = info.label;
                        SpecialCleanItem candidate = (SpecialCleanItem) item;
                        if (Preconditions.areEqual(groupName, candidate.title)) {
                            section = candidate;
                        }
                    }
                }
                if (section == null) {
                    // A new section gets type 7 when the entry name equals a decoded string,
                    // otherwise type 6.
                    int sectionType = Preconditions.areEqual(info.name, StringDecoder.decode(new byte[]{}, new byte[]{})) ? 7 : 6;
                    String groupName = info.label;
                    Toolbar toolbar = activity.toolbar;
                    if (toolbar == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    String title = toolbar.getTitle().toString();
                    section = new SpecialCleanItem(activity, sectionType, groupName, title, activity.logTag);
                    // Created mid-scan and filled at once, so it is shown without the loading
                    // state the fixed sections keep until onScanFinished.
                    section.loading = false;
                    // insertIndex ends at the last section whose title sorts before the label, and
                    // the new section takes that slot; for example, with sections "B" at 2 and "D"
                    // at 4, the label "E" is inserted at 4, ahead of "D". If no title sorts before
                    // the label, the section is appended.
                    int size = activity.items.size();
                    int insertIndex = -1;
                    for (int i = 0; i < size; i++) {
                        BaseItem<?> item = activity.items.get(i);
                        Preconditions.checkExpressionValueIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (item instanceof SpecialCleanItem && info.label.compareTo(((SpecialCleanItem) item).title) > 0) {
                            insertIndex = i;
                        }
                    }
                    ArrayList<BaseItem<?>> items = activity.items;
                    if (insertIndex != -1) {
                        items.add(insertIndex, section);
                    } else {
                        items.add(section);
                    }
                }
                // The new section enters items here, but the adapter shows it only after the
                // updateDataSet in onScanFinished.
                section.addJunkInfo(info);
            }

            @Override
            public void onScanFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), SizeFormatter.INSTANCE.formatSize(SpecialCleanActivity.this.totalSize, true));
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                // Each mode stores the junk group's total under its own scanned-size key; section
                // totals are not included.
                switch (activity.mode) {
                    case 1: {
                        ModuleLauncher2 moduleLauncher = ModuleLauncher2.INSTANCE;
                        JunkGroupItem junkGroup = activity.junkGroup;
                        if (junkGroup == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        long scannedSize = junkGroup.getTotalSize();
                        if (moduleLauncher == null) {
                            throw null;
                        }
                        ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME).putLong(ModuleLauncher2.KEY_SCANNED_QQ, scannedSize);
                        break;
                    }
                    case 2: {
                        ModuleLauncher2 moduleLauncher = ModuleLauncher2.INSTANCE;
                        JunkGroupItem junkGroup = activity.junkGroup;
                        if (junkGroup == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        long scannedSize = junkGroup.getTotalSize();
                        if (moduleLauncher == null) {
                            throw null;
                        }
                        ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME).putLong(ModuleLauncher2.KEY_SCANNED_SHORT_VIDEO, scannedSize);
                        break;
                    }
                    default: {
                        ModuleLauncher2 moduleLauncher = ModuleLauncher2.INSTANCE;
                        JunkGroupItem junkGroup = activity.junkGroup;
                        if (junkGroup == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        long scannedSize = junkGroup.getTotalSize();
                        if (moduleLauncher == null) {
                            throw null;
                        }
                        ConfigFactory.Companion.get(ModuleLauncher2.STORE_NAME).putLong(ModuleLauncher2.KEY_SCANNED_WX, scannedSize);
                        break;
                    }
                }
                // Labels are refreshed with the final running total before the list itself is
                // refreshed.
                SpecialCleanActivity.this.updateSizeLabels();
                JunkGroupItem junkGroup = SpecialCleanActivity.this.junkGroup;
                if (junkGroup == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Groups are ordered by JunkGroupItem.compareGroups only at the end, so they
                // appear in arrival order while the scan runs.
                ConfigReader2.sort(junkGroup.groups, JunkGroupItem::compareGroups);
                SpecialCleanActivity activity1 = SpecialCleanActivity.this;
                JunkGroupItem junkGroup2 = activity1.junkGroup;
                if (junkGroup2 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Clearing loading on the junk group and each existing section lets them show
                // their results instead of a loading state.
                junkGroup2.loading = false;
                SpecialCleanItem videoSection = activity1.videoSection;
                if (videoSection != null) {
                    videoSection.loading = false;
                }
                SpecialCleanItem audioSection = SpecialCleanActivity.this.audioSection;
                if (audioSection != null) {
                    audioSection.loading = false;
                }
                SpecialCleanItem imageSection = SpecialCleanActivity.this.imageSection;
                if (imageSection != null) {
                    imageSection.loading = false;
                }
                SpecialCleanItem fileSection = SpecialCleanActivity.this.fileSection;
                if (fileSection != null) {
                    fileSection.loading = false;
                }
                SpecialCleanItem emojiSection = SpecialCleanActivity.this.emojiSection;
                if (emojiSection != null) {
                    emojiSection.loading = false;
                }
                // One updateDataSet publishes every item and section change made during the scan.
                SpecialCleanActivity activity2 = SpecialCleanActivity.this;
                ItemAdapter<BaseItem<?>> adapter = activity2.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateDataSet(activity2.items, false);
                SpecialCleanActivity.this.updateDeleteButton();
                // Unblocks the touch_view interceptor, so the list becomes interactive only after
                // the results are final.
                SpecialCleanActivity.this.scanning = false;
                // Elapsed time is bucketed at 1 s, 10 s, 20 s and 100 s; for example, a 15000 ms
                // scan falls in the third branch.
                long elapsed = System.currentTimeMillis() - startMs;
                if (elapsed < 1000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 10000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 20000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (elapsed < 100000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                Preconditions.concat(SpecialCleanActivity.this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        };
        // The mode picks the scan tag: mode 1 uses TAG_UNBIND, mode 2 TAG_RESULT, and every other
        // mode TAG_BIND.
        switch (this.mode) {
            case 1:
                this.scanner.startScan(JunkScanner.TAG_UNBIND, listener);
                return;
            case 2:
                this.scanner.startScan(JunkScanner.TAG_RESULT, listener);
                return;
            default:
                this.scanner.startScan(JunkScanner.TAG_BIND, listener);
                return;
        }
    }

    /**
     * Slides the list's first row, the junk group, off to the left and removes it from the list
     * once the animation ends.
     */
    public static final void animateJunkGroupOut(SpecialCleanActivity self) {
        Preconditions.checkParameterIsNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = self.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // findViewByPosition returns null when row 0 is not laid out (for example, scrolled
            // off screen); then nothing animates and the group stays in the list.
            View firstView = layoutManager.findViewByPosition(0);
            if (firstView != null) {
                // Slide the first row out to the left, then drop the junk group from the list
                ViewAnimator animator = ViewAnimatorFactory.create(firstView);
                // Moving by minus the row's width places it fully past the left edge.
                animator.translationX(-(float) firstView.getWidth());
                animator.setDuration(200L);
                // A cubic Bézier with control points (0.4, 0) and (0.2, 1): fast acceleration,
                // then a gentle finish over the 200 ms.
                animator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                // The removal waits for the animation's end so the row's view is not rebound
                // mid-slide.
                animator.withEndAction(() -> removeJunkGroup(self));
                animator.start();
            }
        }
    }

    /**
     * Runs on the thread started by startClean, so it must not touch views or the items list.
     */
    public static final void deleteFiles(ArrayList<String> paths) {
        Preconditions.checkParameterIsNotNull(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String path : paths) {
            Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Empty paths are skipped rather than turned into a File.
            if (path.length() == 0) {
                continue;
            }
            FileDeleter.INSTANCE.delete(new File(path));
        }
    }

    /**
     * On API 23 and later a runtime permission may be missing; requesting it defers the clean to
     * onRequestPermissionsResult.
     */
    public static final void onDeleteClicked(SpecialCleanActivity self, View view) {
        Preconditions.checkParameterIsNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // PermissionChecker3.check returning anything other than 0 (PERMISSION_GRANTED) means the
        // permission is not granted; below API 23 permissions are granted at install time, so the
        // clean runs at once.
        if (Build.VERSION.SDK_INT >= 23 && PermissionChecker3.check(self, permission) != 0) {
            self.requestPermissions(new String[]{permission}, 0);
        } else {
            self.startClean();
        }
    }

    /**
     * Touch listener for touch_view: returning true consumes the event, so the views underneath
     * receive no touches while scanning is true.
     */
    public static final boolean interceptTouch(SpecialCleanActivity self, View view, MotionEvent event) {
        Preconditions.checkParameterIsNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return self.scanning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_home);
        Intent intent = getIntent();
        // A missing intent or a missing extra both default to mode 1.
        this.mode = intent == null ? 1 : intent.getIntExtra(modeExtraKey, 1);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        // The status bar is made transparent and overlaid with the primary green plus a dim layer.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(PermissionChecker3.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // Top padding equal to the status bar height keeps the content below the now-transparent
        // status bar.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        View findViewById = findViewById(R.id.toolbar);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) findViewById;
        this.toolbar = toolbar;
        if (toolbar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The toolbar must be set up before its title is set, because every SpecialCleanItem below
        // copies the toolbar title at construction.
        setupToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View logoView = findViewById(R.id.logo_image_view);
        Preconditions.checkExpressionValueIsNotNull(logoView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView logoImageView = (AppCompatImageView) logoView;
        View tipView = findViewById(R.id.tip_label);
        Preconditions.checkExpressionValueIsNotNull(tipView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView tipLabel = (TextView) tipView;
        // Sets the log tag, toolbar title, tip text and logo for the mode; logTag must be set
        // here, before the sections are built, because they receive it.
        switch (this.mode) {
            case 1:
                this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (this.toolbar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                this.toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_qq));
                tipLabel.setText(getString(R.string.special_clean_main_clean_tip_qq));
                logoImageView.setImageResource(R.drawable.svg_special_clean_qq_logo);
                break;
            case 2:
                this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (this.toolbar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                this.toolbar.setTitle(getString(R.string.special_clean_main_toolbar_title_short_video));
                tipLabel.setText(getString(R.string.special_clean_main_clean_tip_short_video));
                logoImageView.setImageResource(R.drawable.svg_special_clean_short_video);
                break;
            default:
                this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (this.toolbar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                this.toolbar.setTitle(getString(R.string.wx_clean_main_toolbar_title));
                tipLabel.setText(getString(R.string.wx_clean_main_clean_tip));
                logoImageView.setImageResource(R.drawable.svg_special_clean_wx_logo);
                // The default mode also reads two string extras; when the first equals a decoded
                // value, the second is compared with two decoded values and a match triggers a
                // BackgroundRunner.release call.
                String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String source = "";
                if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (stringExtra2 != null) {
                        source = stringExtra2;
                    }
                    if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        BackgroundRunner.release();
                    } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brand = Build.BRAND;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        BackgroundRunner.release();
                    }
                }
                break;
        }
        // The size labels must be found before updateSizeLabels runs, which first happens during
        // the scan.
        View sizeLabelView = findViewById(R.id.size_label);
        Preconditions.checkExpressionValueIsNotNull(sizeLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeLabelView;
        View sizeUnitView = findViewById(R.id.size_unit_label);
        Preconditions.checkExpressionValueIsNotNull(sizeUnitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeUnitLabel = (TextView) sizeUnitView;
        // The adapter holds the same items list that later updateDataSet calls pass back to it.
        this.adapter = new ItemAdapter<>(this.items);
        int i = this.mode;
        // The subtitle resource follows the mode: mode 1 and mode 2 each have their own, and every
        // other mode uses the default one.
        String modeSafeCleanSubtitle = getString(i != 1 ? i != 2 ? R.string.wx_clean_safe_clean_subtitle : R.string.short_video_clean_safe_clean_subtitle : R.string.qq_clean_safe_clean_subtitle);
        Preconditions.checkExpressionValueIsNotNull(modeSafeCleanSubtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The junk group is built before the sections and added first, so it stays at position 0
        // for animateJunkGroupOut.
        JunkGroupItem junkGroup = new JunkGroupItem(this, modeSafeCleanSubtitle);
        this.junkGroup = junkGroup;
        if (junkGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Any check change inside the junk group refreshes the list and the delete button, so the
        // button label tracks the selection.
        junkGroup.setChangeListener(new ChangeListener() {
            @Override
            public void onChanged() {
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                ItemAdapter<BaseItem<?>> adapter = activity.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.updateDataSet(activity.items, false);
                SpecialCleanActivity.this.updateDeleteButton();
            }
        });
        JunkGroupItem junkGroup2 = this.junkGroup;
        if (junkGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.items.add(junkGroup2);
        // In mode 2 only the junk group is shown; the sections stay null and their entries are
        // dropped by the null checks.
        if (this.mode != 2) {
            String videoName = getString(R.string.wx_clean_video_title);
            Preconditions.checkExpressionValueIsNotNull(videoName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String probeTitle = this.toolbar.getTitle().toString();
            // Fixed section types: video 1, audio 2, image 3, file 4 and emoji 5; they are added
            // to the list in the order video, image, audio, file, emoji.
            this.videoSection = new SpecialCleanItem(this, 1, videoName, probeTitle, this.logTag);
            ArrayList<BaseItem<?>> arrayList = this.items;
            SpecialCleanItem fileCleanItem = this.videoSection;
            Preconditions.checkNotNull(fileCleanItem);
            arrayList.add(fileCleanItem);
            String imageName = getString(R.string.wx_clean_image_title);
            Preconditions.checkExpressionValueIsNotNull(imageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String probeTitle2 = this.toolbar.getTitle().toString();
            this.imageSection = new SpecialCleanItem(this, 3, imageName, probeTitle2, this.logTag);
            ArrayList<BaseItem<?>> arrayList2 = this.items;
            SpecialCleanItem specialCleanItem = this.imageSection;
            Preconditions.checkNotNull(specialCleanItem);
            arrayList2.add(specialCleanItem);
            String audioName = getString(R.string.wx_clean_audio_title);
            Preconditions.checkExpressionValueIsNotNull(audioName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String probeTitle3 = this.toolbar.getTitle().toString();
            this.audioSection = new SpecialCleanItem(this, 2, audioName, probeTitle3, this.logTag);
            ArrayList<BaseItem<?>> arrayList3 = this.items;
            SpecialCleanItem specialCleanItem2 = this.audioSection;
            Preconditions.checkNotNull(specialCleanItem2);
            arrayList3.add(specialCleanItem2);
            String fileName = getString(R.string.wx_clean_save_file_title);
            Preconditions.checkExpressionValueIsNotNull(fileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String probeTitle4 = this.toolbar.getTitle().toString();
            this.fileSection = new SpecialCleanItem(this, 4, fileName, probeTitle4, this.logTag);
            ArrayList<BaseItem<?>> arrayList4 = this.items;
            SpecialCleanItem specialCleanItem3 = this.fileSection;
            Preconditions.checkNotNull(specialCleanItem3);
            arrayList4.add(specialCleanItem3);
            String emojiName = getString(R.string.wx_clean_emoji_title);
            Preconditions.checkExpressionValueIsNotNull(emojiName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.toolbar == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String probeTitle5 = this.toolbar.getTitle().toString();
            this.emojiSection = new SpecialCleanItem(this, 5, emojiName, probeTitle5, this.logTag);
            SpecialCleanItem specialCleanItem4 = this.emojiSection;
            Preconditions.checkNotNull(specialCleanItem4);
            // The emoji section hides its checkbox, so it cannot be selected.
            specialCleanItem4.setHideCheckBox(true);
            ArrayList<BaseItem<?>> arrayList5 = this.items;
            SpecialCleanItem specialCleanItem5 = this.emojiSection;
            Preconditions.checkNotNull(specialCleanItem5);
            arrayList5.add(specialCleanItem5);
        }
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // initItems loads the list into the adapter before it is attached to the RecyclerView.
        itemAdapter.initItems(this.items);
        View recyclerViewView = findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueIsNotNull(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerViewView;
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The layout manager must be set before findViewByPosition can be used in
        // animateJunkGroupOut.
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<BaseItem<?>> itemAdapter2 = this.adapter;
        if (itemAdapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView3.setAdapter(itemAdapter2);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // FadeItemAnimator animates the row changes caused by updateDataSet.
        recyclerView4.setItemAnimator(new FadeItemAnimator());
        View bottomLayoutView = findViewById(R.id.bottom_button_layout);
        Preconditions.checkExpressionValueIsNotNull(bottomLayoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) bottomLayoutView;
        this.bottomLayout = bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The click path is the same permission-then-clean check as in onDeleteClicked.
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> onDeleteClicked(this, view));
        // This overlay consumes touches only while scanning is true and passes them through
        // otherwise.
        findViewById(R.id.touch_view).setOnTouchListener((view, event) -> interceptTouch(this, view, event));
        // Sets the button's initial disabled state and zero-size label before any results exist.
        updateDeleteButton();
        // On API 23 and later, a missing permission defers the scan to onRequestPermissionsResult;
        // otherwise the scan starts immediately.
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Build.VERSION.SDK_INT >= 23 && PermissionChecker3.check(this, permission) != 0) {
            requestPermissions(new String[]{permission}, 0);
        } else {
            startScan();
        }
        // Reports an event named by the mode's log tag plus a decoded suffix, once per creation.
        BackgroundRunner.reportEvent(Preconditions.concat(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem keyEvent) {
        // DonePageBuilder.itemId yields the selected item's id; the toolbar's up arrow
        // (android.R.id.home) closes the screen.
        if (DonePageBuilder.itemId(new byte[]{}, new byte[]{}, keyEvent) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(keyEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the permission and grant arrays in parallel, using index i for both.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A match on this first decoded name starts the scan and ends the loop, without
            // reading grantResults.
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                startScan();
                break;
            }
            // The clean resumes only when this second decoded name was granted (grant result 0).
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[i] == 0) {
                startClean();
            }
        }
    }

}
