/*
 * Shows a dialog-style screen that asks for a permission and, once the app reports it ready, runs
 * a quick scan and hands any non-empty result on to a full scan. Tapping open either calls
 * acquireData at once or records a pending callback, opens the overlay permission request and
 * starts a 300 ms poll on pollHelper. onResume stops that poll and runs the pending callback.
 * acquireData feeds its result through handleScanResult to processAcquire on the main handler.
 * Close and back return either to the intent this screen was started for or to MainActivity.
 */
package com.oh.app.modules.accacquire;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import nc.renaelcrepus.tna.cleaner.AccAcquireLauncher;
import nc.renaelcrepus.tna.cleaner.AcquireGuideView;
import nc.renaelcrepus.tna.cleaner.ActivityScanCallback;
import nc.renaelcrepus.tna.cleaner.ActivityTimer;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.HandlerUtils;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.PermissionUtils;
import nc.renaelcrepus.tna.cleaner.PollTask;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.QuickScanTask;
import nc.renaelcrepus.tna.cleaner.ScanController;
import nc.renaelcrepus.tna.cleaner.ScanPostTask;
import nc.renaelcrepus.tna.cleaner.ScanStartTask;
import nc.renaelcrepus.tna.cleaner.ScanState;
import nc.renaelcrepus.tna.cleaner.ShortcutActionHandler;
import nc.renaelcrepus.tna.cleaner.StateHolder;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.TaskExecutor;

public final class AccAcquireActivity extends BaseDialogActivity {
    /**
     * Owns the permission poll timer: onOpenButtonClick creates it, and both onResume and
     * onDestroy cancel it and set it to null.
     */
    public final ActivityTimer pollHelper = new ActivityTimer(this);
    /**
     * Set only when open is tapped before the app is ready; onResume runs it once and then clears
     * it, so a later resume does not rerun it.
     */
    public Runnable pendingOnResume;

    public final StateHolder stateHolder = new StateHolder();

    @Override
    public void onBackPressed() {
        // The back press is not passed to the superclass, so the default finish never happens
        // here.
        AcquireGuideView guideView = this.stateHolder.guideView;
        boolean notViewed = guideView == null ? true : !guideView.getHasViewed();

        // Leaves only when there is no guide view or it has not been viewed; once it has been
        // viewed, back does nothing.
        if (notViewed) {
            this.returnToCaller();
        }
    }

    /**
     * Called with the quick scan result; an empty list ends the flow here.
     */
    public static final void handleScanResult(AccAcquireActivity activity, List items) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkExpressionValueIsNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!items.isEmpty()) {
            // Sets speedFactor to the item count plus one, so three items give 4.
            AcquireGuideView.speedFactor = items.size() + 1;
            // Posting defers processAcquire to the activity's handler rather than running it
            // inside the scan callback.
            activity.handler.post(() -> processAcquire(activity, items));
        }
    }

    public static final void launch(AccAcquireActivity activity) {
        if (activity == null) {
            throw null;
        }
        Intent intent = new Intent(activity, AccAcquireActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

    public static final void processAcquire(AccAcquireActivity activity, List items) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkExpressionValueIsNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkContent(StringDecoder.decode(new byte[]{}, new byte[]{}), items);
        ScanController controller = ScanController.instance;
        ActivityScanCallback callback = new ActivityScanCallback(activity);
        if (controller == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The controller's handler is replaced on every call, before the branch below may post to
        // it.
        controller.handler = HandlerUtils.create(null);
        // Only the first call starts the scan on the executor; later calls post to the controller's handler.
        if (!controller.running.compareAndSet(false, true)) {
            // Runs when a scan is already marked running, so these items go through the
            // controller's handler instead of a second executor task.
            controller.handler.post(new ScanPostTask(controller, callback, items));
        } else {
            TaskExecutor.TaskRef taskRef = new TaskExecutor.TaskRef();
            // The task is stored in its own TaskRef before it runs, so ScanStartTask can reach the
            // ref that holds it.
            TaskExecutor.Holder.INSTANCE.execute(taskRef.task = new ScanStartTask(controller, callback, items, taskRef));
        }

        StateHolder holder = activity.stateHolder;
        ScanState state = ScanState.READY;
        if (holder == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The state is set to READY before reset is called on the same holder.
        holder.state = state;
        activity.stateHolder.reset();

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shared by the close button and back press. It either replays the intent that led here or
     * falls back to MainActivity.
     */
    public final void returnToCaller() {
        // A second call after finish has begun, for example back and close in quick order, does
        // nothing.
        if (this.isFinishing()) {
            return;
        }

        Intent originalIntent = this.originalIntent;
        if (originalIntent != null) {
            ShortcutActionHandler shortcutHandler = ShortcutActionHandler.instance;

            Preconditions.checkNotNull(originalIntent);

            // The stored intent is handed to the shortcut handler rather than started directly.
            ShortcutActionHandler.handleShortcutIntent(this, originalIntent);

            this.finish();
            // Fade animations apply to both branches, so leaving looks the same either way.
            this.overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    /**
     * Read from the EXTRA_ORIGINAL_INTENT extra in onCreate; it stays null when the screen was
     * started without one.
     */
    public Intent originalIntent;

    /**
     * Builds the list of items to scan, then runs a quick scan on the shared executor with
     * handleScanResult as its callback.
     */
    public final void acquireData() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ArrayList list = ConfigReader2.newList(new String[]{});

        // When this permission status is 0, one entry is removed before scanning.
        if (PermissionUtils.getPermissionStatus(StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            list.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ScanController controller = ScanController.instance;
        ScanController.Callback callback = items -> handleScanResult(this, items);
        if (controller == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.Holder.INSTANCE.execute(new QuickScanTask(controller, callback, list));
    }

    /**
     * Created when the activity is constructed and used to post processAcquire.
     */
    public final Handler handler = new Handler();

    public static final void onCloseButtonClick(AccAcquireActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.returnToCaller();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_acc_acquire);
        // A missing extra leaves originalIntent null, which sends returnToCaller to MainActivity.
        this.originalIntent = (Intent) this.getIntent().getParcelableExtra(AccAcquireActivity.EXTRA_ORIGINAL_INTENT);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        View rootView = this.findViewById(R.id.root_view);
        companion = StatusBarHelper.Companion;
        int topPadding = StatusBarHelper.statusBarHeight;
        // Top padding equal to the status bar height keeps content below the transparent status
        // bar.
        rootView.setPadding(0, topPadding, 0, 0);
        this.findViewById(R.id.close_view).setOnClickListener(v -> onCloseButtonClick(this, v));
        this.findViewById(R.id.open_button).setOnClickListener(v -> onOpenButtonClick(this, v));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Intent extra keys shared with code that starts this activity.
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_ORIGINAL_INTENT = StringDecoder.decode(new byte[]{}, new byte[]{});


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops PollTask from running after the activity is destroyed.
        ActivityTimer poller = pollHelper;

        Timer poll = poller.timer;
        if (poll != null) poll.cancel();
        poller.timer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTimer poller = pollHelper;

        // Coming back to the screen, for example from the permission request, ends the poll,
        // because readiness is checked again below.
        Timer poll = poller.timer;
        if (poll != null) poll.cancel();

        poller.timer = null;

        Runnable pending = pendingOnResume;
        if (pending != null) {
            pending.run();
        }

        pendingOnResume = null;
    }

    /**
     * Readiness is checked again, so returning without granting does not start a scan.
     */
    public static final void onPermissionGranted(AccAcquireActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ConfigReader2.isReady()) {
            activity.acquireData();
        }
    }

    /**
     * Starts the scan at once when ready. Otherwise it requests the overlay permission and waits
     * for either onResume or the poll.
     */
    public static final void onOpenButtonClick(AccAcquireActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ConfigReader2.isReady()) {
            activity.acquireData();
        } else {
            // Set before the request is made, so the callback is already in place when the user
            // comes back.
            activity.pendingOnResume = () -> onPermissionGranted(activity);
            ActivityTimer poller = activity.pollHelper;

            AccAcquireLauncher launcher = new AccAcquireLauncher(activity);

            if (poller == null) {
                throw null;
            }
            Preconditions.checkParameterIsNotNull(launcher, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The null check stops repeated taps from opening more requests or more timers; the
            // first poll runs after 300 ms and then every 300 ms.
            if (poller.timer == null) {
                PermissionManager.instance.requestPermission(poller.activity, PermissionManager.PermissionType.OVERLAY, null);
                poller.timer = new Timer();
                poller.timer.schedule(new PollTask(poller, launcher), 300L, 300L);
            }
        }

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }
}
