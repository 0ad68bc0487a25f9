/*
 * Shows the device's launchable apps in a RecyclerView split into a locked section and an unlocked
 * section, and moves an app between them when the user toggles it. onCreate seeds lockedAppTimes
 * from the stored records and builds both AppLockSection items. It fills the unlocked section at
 * once when AppSettings is already loaded, or through LoadLockStateTask on a background executor.
 * A toggle goes through lockStateListener, which slides the row out and 300 ms later moves it and
 * updates the locked count. onStart and checkPermissions show a permission dialog whose button
 * chains into the static relaunch helpers, and onResume runs a one-shot action saved before the
 * security question screen is opened.
 */
package com.oh.app.modules.applock.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import nc.renaelcrepus.tna.cleaner.AdapterHost;
import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppLockItem;
import nc.renaelcrepus.tna.cleaner.AppLockKeyListener;
import nc.renaelcrepus.tna.cleaner.AppLockSection;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.LoaderRequests;
import nc.renaelcrepus.tna.cleaner.LockCheckActivity;
import nc.renaelcrepus.tna.cleaner.MainThreadPoster;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RatePromptController;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class AppLockHomeActivity extends LockCheckActivity {
    /**
     * Shows lockedAppTimes.size(); it is rewritten after every move and every reload of the
     * records.
     */
    public TextView lockCountText;
    public ProgressBar progressBar;
    /**
     * Counts toggles whose delayed move has not run yet; the adapter list is resubmitted only when
     * this falls back to zero.
     */
    public int pendingCount;
    /**
     * Made visible and clickable in onStart only while the user id or the account name is empty.
     */
    public ConstraintLayout securityQuestionGroup;
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Holds apps that are not keys of lockedAppTimes; created visible in onCreate.
     */
    public AppLockSection unlockedSection;
    /**
     * Holds the apps keyed in lockedAppTimes; created with visible set to false.
     */
    public AppLockSection lockedSection;
    /**
     * One listener instance is set on every AppLockItem, including those added later by
     * LoadLockStateTask.
     */
    public AppLockItem.OnLockStateListener lockStateListener;
    /**
     * One-shot action that onResume runs and then clears, set just before another activity is
     * started.
     */
    public Runnable pendingResumeAction;
    /**
     * Set whenever checkPermissions finds stored records while a permission is missing; cleared
     * when both permissions are later granted and the event is reported.
     */
    public boolean permissionDialogShown;
    public final String lockKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps package name to the time in milliseconds it was locked; a key's presence decides which
     * section an app is built into.
     */
    public final HashMap<String, Long> lockedAppTimes = new HashMap<>();
    /**
     * Gets the locked section and then the unlocked section in onCreate, and is the list handed to
     * the adapter on every submit.
     */
    public final ArrayList<BaseItem<?>> adapterItems = new ArrayList<>();
    /**
     * Bound to the thread that builds the activity and used for the 300 ms delayed move after a
     * toggle.
     */
    public final Handler handler = new Handler();

    /**
     * Runs when the permission dialog's bottom button is tapped. It dismisses the dialog, sets
     * skipNextLock before leaving the screen, then handles the app-op permission first. Only when
     * the app op is not denied does it fall through to the overlay check. The event is reported in
     * either case, and also when neither permission is missing.
     */
    public static final void onPermissionButtonClick(AppLockHomeActivity activity, DialogFactory dialog, Runnable relaunchWithAction, Runnable relaunchHome, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(dialog,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNull(relaunchWithAction,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(relaunchHome,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        dialog.dismiss();
        activity.skipNextLock = true;
        if (PermissionUtils.isAppOpDenied()) {
            if (MainThreadPoster.INSTANCE == null) {
                throw null;
            }
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(relaunchWithAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            LoaderRequests.startQueryLoader(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The settings intent may have no handler or may be refused on some devices; both
            // failures are printed and the flow goes on to queue the follow-up messages.
            try {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // requestPermission runs 100 ms later, after the settings screen has had a moment to
            // start.
            MainThreadPoster.handler.postDelayed(() -> MainThreadPoster.requestPermission(activity), 100L);
            // Pending 10086 and 10087 messages are removed first, so repeated taps leave at most
            // one of each queued.
            MainThreadPoster.handler.removeMessages(10086);
            MainThreadPoster.handler.removeMessages(10087);
            Message message = Message.obtain();
            message.what = 10086;
            // The relaunchWithAction runnable rides in the message posted 2 s later, and 10087 is
            // queued at 60 s with no payload.
            message.obj = relaunchWithAction;
            MainThreadPoster.handler.sendMessageDelayed(message, 2000L);
            MainThreadPoster.handler.sendEmptyMessageDelayed(10087, 60000L);
        } else if (PermissionUtils.needsOverlayPermission()) {
            RatePromptController.INSTANCE.showRatePrompt(activity, relaunchHome);
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds and shows the dialog only when the user id or the account name is still empty. Once
     * both are set, returning from SecurityQuestionSetActivity shows nothing.
     */
    public static final void showSecurityQuestionDialog(AppLockHomeActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (SettingsChecks.getUserId().length() == 0 || SettingsChecks.getAccountName().length() == 0) {
            DialogFactory dialog = new DialogFactory.DialogBuilder(activity, R.style.custom_dialog).create();
            Preconditions.checkValueNotNull(dialog,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View dialogView = View.inflate(activity, R.layout.dialog_app_lock_home_security_question, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(view -> onCancelClick(dialog, view));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(view -> onOkClick(dialog, activity, view));
            // The inflated view is put straight into the controller with layout id 0 and no custom
            // spacing, so the dialog uses this view and not a layout resource.
            AlertController controller = dialog.controller;
            controller.mView = dialogView;
            controller.mViewLayoutResId = 0;
            controller.mViewSpacingSpecified = false;
            // Back or an outside tap may dismiss this dialog, unlike the permission dialog.
            dialog.setCancelable(true);
            activity.showDialog(dialog);
        }
    }

    /**
     * Brings this activity back to the front, reusing the existing instance through SINGLE_TOP and
     * CLEAR_TOP. It then reruns checkPermissions so the dialog reflects whatever the user granted
     * meanwhile.
     */
    public static final void relaunchHome(AppLockHomeActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.skipNextLock = true;
        LoaderRequests.startSearchLoader(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        activity.checkPermissions();
    }

    /**
     * Brings this activity to the front. If the overlay permission is still missing, it shows the
     * rate prompt with the given runnable, which checkPermissions passes as relaunchHome.
     * Otherwise it starts the search loader instead.
     */
    public static final void relaunchWithAction(AppLockHomeActivity activity, Runnable runnable) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(runnable,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PermissionUtils.needsOverlayPermission()) {
            activity.skipNextLock = true;
            RatePromptController.INSTANCE.showRatePrompt(activity, runnable);
        } else {
            LoaderRequests.startSearchLoader(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Loads the launchable package list off the main thread and then adds the apps that are not
     * locked to the unlocked section. The activity is held through a WeakReference, so a finished
     * activity is not kept alive by the task; each callback does nothing when the reference is
     * cleared.
     */
    public static final class LoadLockStateTask
            extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<AppLockHomeActivity> activityRef;

        public LoadLockStateTask(AppLockHomeActivity activity) {
            super();
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Shows the progress bar before the background work starts; onPostExecute hides it again.
         */
        @Override
        public void onPreExecute() {
            AppLockHomeActivity activity = this.activityRef.get();
            ProgressBar progressBar = null;
            if (activity != null) {
                progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The list call is made only for its effect, and its return is discarded. onPostExecute
         * reads the list again on the main thread, and the TRUE result is not used.
         */
        @Override
        public Boolean doInBackground(Void... voidArr) {
            Preconditions.checkNotNull(voidArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppSettings.INSTANCE.getLaunchablePackageNames();
            return Boolean.TRUE;
        }

        /**
         * Hides the progress bar and adds one AppLockItem for each launchable package not in
         * lockedAppTimes. For example, packages [a, b, c] with b locked give the unlocked section
         * a and c.
         */
        @Override
        public void onPostExecute(Boolean bool) {
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                progressBar.setVisibility(View.GONE);
                for (String packageName : AppSettings.INSTANCE.getLaunchablePackageNames()) {
                    if (activity.lockedAppTimes.containsKey(packageName)) {
                        continue;
                    }
                    AppLockSection unlockedSection = activity.unlockedSection;
                    if (unlockedSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                    Preconditions.checkValueNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppLockItem appLockItem = new AppLockItem(activity, packageName);
                    appLockItem.setListener(activity.lockStateListener);
                    unlockedSection.addItem(appLockItem);
                    if (activity.unlockedSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                    // Every item of the unlocked section is refreshed after each addition, so
                    // adding n packages runs the refresh pass n times.
                    ConfigReader2.forEach(activity.unlockedSection.items, AppLockSection::refreshItem);
                }
                ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                if (itemAdapter != null) {
                    // The adapter is told to re-read adapterItems only once, after the loop has
                    // added all items.
                    itemAdapter.submitList(activity.adapterItems, false);
                }
            }
        }
    }

    /**
     * Builds the whole screen. The optional intent-extra check comes first, and its two branches
     * differ only in which value the second extra matches; a null extra is treated as an empty
     * string. The sections and adapter are then built in the order the later code relies on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String finalScheme = "";
        if (Preconditions.matches(stringExtra != null ? stringExtra : "",
                StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            if (getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra2 = getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (stringExtra2 != null) {
                finalScheme = stringExtra2;
            }
            if (Preconditions.matches(finalScheme,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.matches(finalScheme,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                BackgroundRunner.release();
            }
        }
        // The status bar is made transparent and dimmed, so the root view is padded down by the
        // status bar height to keep content below it.
        setContentView(R.layout.activity_app_lock_home);
        StatusBarHelper from2 = StatusBarHelper.Companion.from(this);
        from2.makeStatusBarTransparent();
        from2.addDimOverlay();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View progressView = findViewById(R.id.progress_bar);
        Preconditions.checkValueNotNull(progressView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressBar = (ProgressBar) progressView;
        View countView = findViewById(R.id.app_lock_home_header_lock_count_text_view);
        Preconditions.checkValueNotNull(countView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        lockCountText = (TextView) countView;
        View groupView = findViewById(R.id.app_lock_home_security_question_group);
        Preconditions.checkValueNotNull(groupView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        securityQuestionGroup = (ConstraintLayout) groupView;
        // Seeds the map from the stored records before the sections are built, because both
        // sections are filled by testing its keys.
        lockedAppTimes.putAll(SettingsChecks.getCleanRecords());
        TextView textView = lockCountText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(String.valueOf(lockedAppTimes.size()));
        // Shared by all rows; a toggle first animates, then after 300 ms moves the item, so rapid
        // toggles overlap and are batched through pendingCount.
        AppLockItem.OnLockStateListener onLockStateListener = new AppLockItem.OnLockStateListener() {
            // Moves the item between the locked and unlocked sections once its slide-out animation has run
            public final void applyLockChange(boolean unlock, AppLockHomeActivity activity, String packageName, AppLockItem item) {
                // Unlock removes the package from the map and moves the item from the locked to
                // the unlocked section. Lock stores the current time and moves it the other way.
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLockSection targetSection;
                if (unlock) {
                    activity.lockedAppTimes.remove(packageName);
                    AppLockSection sourceSection = activity.lockedSection;
                    if (sourceSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    sourceSection.removeItem(item);
                    targetSection = activity.unlockedSection;
                    if (targetSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                } else {
                    activity.lockedAppTimes.put(packageName, System.currentTimeMillis());
                    AppLockSection sourceSection = activity.unlockedSection;
                    if (sourceSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    sourceSection.removeItem(item);
                    targetSection = activity.lockedSection;
                    if (targetSection == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                }
                targetSection.addItem(item);
                // The list is resubmitted only when no other move is pending. For example, two
                // quick toggles raise pendingCount to 2; the first move lowers it to 1 with no
                // submit, and the second lowers it to 0 and submits once.
                if (--activity.pendingCount == 0) {
                    ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                    if (itemAdapter != null) {
                        itemAdapter.submitList(activity.adapterItems, false);
                    }
                }
                TextView countText = activity.lockCountText;
                if (countText == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The count is updated on every move, even when the list submit is deferred.
                countText.setText(String.valueOf(activity.lockedAppTimes.size()));
            }

            // Raises pendingCount, then finds the row's view through the adapter position. The
            // view is null when the adapter, RecyclerView or layout manager is absent, when
            // position -1 is used for a null adapter, or when the row is off screen; in that case
            // the slide is skipped, but the move is still scheduled.
            @Override
            public void onLockStateChanged(AppLockItem item, String packageName, boolean unlock) {
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLockHomeActivity activity = AppLockHomeActivity.this;
                activity.pendingCount++;
                AdapterHost adapterBase = activity.adapter;
                RecyclerView recyclerView;
                RecyclerView.LayoutManager layoutManager;
                View itemView;
                if (adapterBase != null && (recyclerView = adapterBase.recyclerView) != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
                    ItemAdapter<BaseItem<?>> itemAdapter = AppLockHomeActivity.this.adapter;
                    itemView = layoutManager.findViewByPosition(itemAdapter == null ? -1 : itemAdapter.getItemPosition(item));
                } else {
                    itemView = null;
                }
                if (itemView != null) {
                    AnimatorCompat animator = ViewAnimatorFactory.animate(itemView);
                    // Slides the row left by its full width over 300 ms with a (0.4, 0, 0.2, 1)
                    // cubic bezier curve.
                    animator.translationX(-(float) itemView.getWidth());
                    animator.setDuration(300L);
                    animator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    animator.start();
                }
                AppLockHomeActivity activity1 = AppLockHomeActivity.this;
                // The move is delayed by the same 300 ms as the slide, so the row leaves the
                // screen before it changes section.
                activity1.handler.postDelayed(() -> applyLockChange(unlock, activity1, packageName, item), 300L);
            }
        };
        this.lockStateListener = onLockStateListener;
        String key = StringDecoder.decode(new byte[]{},
                new byte[]{});
        AppLockSection appLockSection = new AppLockSection(this, key);
        this.lockedSection = appLockSection;
        // The locked section starts hidden and the unlocked one visible; both show headers.
        appLockSection.visible = false;
        if (appLockSection == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appLockSection.showHeader = true;
        // Items follow HashMap key order, which is not sorted and may change between runs.
        for (String packageName : lockedAppTimes.keySet()) {
            AppLockSection lockedItem = this.lockedSection;
            if (lockedItem == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.checkValueNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLockItem appLockItem = new AppLockItem(this, packageName);
            appLockItem.setListener(onLockStateListener);
            lockedItem.addItem(appLockItem);
        }
        String key2 = StringDecoder.decode(new byte[]{},
                new byte[]{});
        AppLockSection appLockSection2 = new AppLockSection(this, key2);
        this.unlockedSection = appLockSection2;
        appLockSection2.visible = true;
        if (appLockSection2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        appLockSection2.showHeader = true;
        // When the package list is already loaded, the unlocked section is filled here on the main
        // thread. Otherwise LoadLockStateTask fills it later on BackgroundExecutor.EXECUTOR while
        // the progress bar shows.
        if (AppSettings.INSTANCE.isLoaded()) {
            for (String packageName : AppSettings.INSTANCE.getLaunchablePackageNames()) {
                if (lockedAppTimes.containsKey(packageName)) {
                    continue;
                }
                AppLockSection unlockedSection = this.unlockedSection;
                if (unlockedSection == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.checkValueNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLockItem appLockItem = new AppLockItem(this, packageName);
                appLockItem.setListener(onLockStateListener);
                unlockedSection.addItem(appLockItem);
                if (this.unlockedSection == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    throw null;
                }
                ConfigReader2.forEach(this.unlockedSection.items, AppLockSection::refreshItem);
            }
        } else {
            AsyncTask<Void, Void, Boolean> loadTask = new AppLockHomeActivity.LoadLockStateTask(this);
            loadTask.executeOnExecutor(BackgroundExecutor.EXECUTOR, new Void[0]);
        }
        AppLockSection appLockSection5 = this.lockedSection;
        if (appLockSection5 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The locked section goes into adapterItems first, so it sits above the unlocked section
        // in the list.
        this.adapterItems.add(appLockSection5);
        AppLockSection appLockSection6 = this.unlockedSection;
        if (appLockSection6 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.adapterItems.add(appLockSection6);
        this.adapter = new ItemAdapter<>(this.adapterItems, null);
        // The list is laid out vertically and not reversed.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemAdapter<BaseItem<?>> itemAdapter2 = this.adapter;
        if (itemAdapter2 != null) {
            itemAdapter2.submitList(this.adapterItems, false);
        }
        ConfigReader2.startLoader(LoaderRequests.buildContentUri(), LoaderRequests.URI_PREFIX, null, null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Logs the locked count read from the records loaded earlier in onCreate.
        ConfigReader2.logLockedCount(this.lockedAppTimes.size());
        BackgroundRunner.release();
    }

    /**
     * Re-evaluates the security question banner and the permissions on every start, so changes
     * made on other screens show up when the user returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (SettingsChecks.getUserId().length() > 0 && SettingsChecks.getAccountName().length() > 0) {
            ViewGroup viewGroup = this.securityQuestionGroup;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);
        } else {
            if (this.securityQuestionGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            this.securityQuestionGroup.setVisibility(View.VISIBLE);
            if (this.securityQuestionGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The click saves a resume action before opening the question setup screen.
            this.securityQuestionGroup.setOnClickListener(view -> onSecurityQuestionGroupClick(this, view));
        }
        checkPermissions();
    }

    /** Shows the locked apps as stored now. */
    public final void refreshLockState() {
        // Clears the map first so packages no longer stored drop out. Only the map, the count and
        // a list resubmit are changed; items already placed in the sections are not moved.
        lockedAppTimes.clear();
        lockedAppTimes.putAll(SettingsChecks.getCleanRecords());
        if (lockCountText != null) {
            lockCountText.setText(String.valueOf(lockedAppTimes.size()));
        }
        if (adapter != null) {
            adapter.submitList(adapterItems, false);
        }
    }

    /**
     * When both permissions are granted, the one-time work runs only while a stored boolean is
     * false, and that boolean is set to true first. When a permission is missing and there are
     * stored records, it restarts the loader and checks both permissions again. Then it either
     * refreshes or shows a dialog that cannot be closed by an outside tap. With a permission
     * missing and no stored records, nothing happens.
     */
    public final void checkPermissions() {
        boolean isAppOpDenied = PermissionUtils.isAppOpDenied();
        boolean needsOverlayPermission = PermissionUtils.needsOverlayPermission();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!isAppOpDenied && !needsOverlayPermission) {
            ConfigFactory store = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                refreshLockState();
                ConfigReader2.startLoader(LoaderRequests.buildContentUri(), LoaderRequests.URI_PREFIX, null, null);
                Toast.makeText(AppContext.context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                // Reported only when the dialog was shown earlier in this activity's life. For
                // example, records exist and a permission is missing, so the flag is set; the user
                // grants both and returns, and the next check reports once and clears it.
                if (this.permissionDialogShown) {
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.permissionDialogShown = false;
                }
            }
        } else if (SettingsChecks.getCleanRecordCount() > 0) {
            ConfigReader2.startLoader(LoaderRequests.buildContentUri(), LoaderRequests.URI_SUFFIX, null, null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            boolean firstPermissionNeeded = PermissionUtils.isAppOpDenied();
            boolean secondPermissionNeeded = PermissionUtils.needsOverlayPermission();
            // Permissions are read again after the loader start; if both are now granted, the
            // stored records are simply reloaded and no dialog appears.
            if (!firstPermissionNeeded && !secondPermissionNeeded) {
                refreshLockState();
            } else {
                // relaunchHome runs the check again, and relaunchWithAction wraps it, so the
                // overlay prompt can hand control back to relaunchHome.
                Runnable runnable = () -> relaunchHome(this);
                Runnable runnable2 = () -> relaunchWithAction(this, runnable);
                View inflate = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                View descLabel = inflate.findViewById(R.id.desc_label);
                Preconditions.checkValueNotNull(descLabel,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                ((TextView) descLabel)
                        .setText(getString(R.string.app_lock_home_enforce_permission_text, getString(R.string.app_name)));
                DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(this, R.style.custom_dialog);
                AlertController.AlertParams b2 = dialogBuilder.params;
                b2.mView = inflate;
                b2.mViewLayoutResId = 0;
                b2.mViewSpacingSpecified = false;
                DialogFactory dialog = dialogBuilder.create();
                Preconditions.checkValueNotNull(dialog,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Each permission line whose permission is already granted is greyed out, leaving
                // only the missing ones in normal color.
                if (!firstPermissionNeeded) {
                    ((TextView) inflate.findViewById(R.id.dialog_first_permission_text))
                            .setTextColor(ConfigReader2.getColor(R.color.dialog_disable_text));
                }
                if (!secondPermissionNeeded) {
                    ((TextView) inflate.findViewById(R.id.dialog_second_permission_text))
                            .setTextColor(ConfigReader2.getColor(R.color.dialog_disable_text));
                }
                inflate.findViewById(R.id.bottom_button)
                        .setOnClickListener(view -> onPermissionButtonClick(this, dialog, runnable2, runnable, view));
                dialog.setOnKeyListener(new AppLockKeyListener(this));
                dialog.setCanceledOnTouchOutside(false);
                showDialog(dialog);
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            // Set even when the recheck found both permissions granted and no dialog was shown.
            this.permissionDialogShown = true;
        }
    }

    /**
     * Handles keys on the permission dialog. Back goes to MainActivity, bringing an existing
     * instance forward, and finishes this screen. Returning false lets the dialog go on processing
     * the key.
     */
    public static final boolean onDialogKey(AppLockHomeActivity activity, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
        return false;
    }

    /**
     * Closes the security question dialog without opening the setup screen.
     */
    public static final void onCancelClick(DialogFactory dialog, View view) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
    }

    /**
     * Saves showSecurityQuestionDialog as the resume action, so coming back from the setup screen
     * shows the dialog if the id or account is still empty.
     */
    public static final void onSecurityQuestionGroupClick(AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.pendingResumeAction = () -> showSecurityQuestionDialog(activity);
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Closes the dialog and reopens the security question setup screen.
     */
    public static final void onOkClick(DialogFactory dialog, AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    /**
     * Runs the saved action at most once; it is cleared after running, so later resumes do not
     * repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingResumeAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingResumeAction = null;
    }

    /**
     * Adds the menu that holds the settings entrance.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    /**
     * Up finishes this screen and the settings entrance opens AppLockSettingActivity. Every
     * selection is still passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int resolveMenuId = StringUtils2.resolveMenuId(new byte[]{}, new byte[]{}, menuItem);
        if (resolveMenuId != android.R.id.home) {
            if (resolveMenuId == R.id.app_lock_setting_entrance) {
                startActivity(new Intent(this, AppLockSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
