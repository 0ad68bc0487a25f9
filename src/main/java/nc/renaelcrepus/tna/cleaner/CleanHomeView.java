/*
 * Drives the cleaner home screen from a state flag: 0 means not scanned yet, 1 means cleaned
 * recently, and 2 means a scan is complete. For each state it either starts a scan, shows the
 * saved junk size, or shows storage usage. A scan sets scanStarted, starts the ScanView's start
 * animation, registers a finish callback with JunkCleanMode and runs an endlessly repeating
 * animator. Each tick of that animator moves animatedSize toward totalSize and rewrites the bottom
 * text. The state and size fields are shared between updateState, the animator ticks and the
 * listeners built in the constructor, each of which is handed this view.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.home.ant.center.clean.ScanView;

/**
 * Home view of the cleaner: scans for junk and shows the size found or the storage usage.
 */
public final class CleanHomeView extends FrameLayout {

    public static final String TAG =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Starts at -1, which no fetched state equals, so the first updateState always runs one of its
     * branches.
     */
    public int state = -1;
    public ScanView scanView;
    public CenterView centerView;
    public RippleView rippleView;
    public TextView bottomTextView;
    public TextView detailView;
    /**
     * Keeps startScan from running twice; onScanProgress stops the scan visuals and the animator
     * only while this is false.
     */
    public boolean scanStarted;
    public ValueAnimator animator;
    /**
     * Byte count the display counts toward; onScanProgress moves animatedSize up to it in steps
     * and clamps it there, so animatedSize never ends above totalSize.
     */
    public long totalSize;
    public long animatedSize;
    public Transformer2<? super Integer, UnitValue> cleanAction;
    public Transformer2<? super Integer, UnitValue> stateChanged;

    public CleanHomeView(final Context context, final TextView bottomTextView,
                         final TextView detailView) {
        super(context);
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(bottomTextView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(detailView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomTextView = bottomTextView;
        this.detailView = detailView;

        final View rootView =
                LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_view, this,
                        true);
        // Pushes the inflated content below the status bar, since the view starts at the top of
        // the window.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        final float windowRatio = (float) BitmapUtils.getScreenWidth() /
                getResources().getDisplayMetrics().heightPixels;
        // Move the content up on screens of 9:16 or wider
        if (windowRatio >= 0.5625F) {
            rootView.setTranslationY(ConfigReader2.dimenOffset(-15));
        }
        rippleView =
                rootView.findViewById(R.id.ripple_view);
        scanView =
                rootView.findViewById(R.id.scan_view);
        centerView =
                rootView.findViewById(R.id.clean_view);
        // Each listener receives this view so it can call back into its fields and methods.
        centerView.setBreathListener(new RippleStarter(this));
        centerView.setActionListener(new CleanActionListener(this));
        scanView.setScanListener(new ScanStateListener(this));
        // The animated value itself is never read: every frame of this one-second,
        // forever-repeating animation only advances animatedSize by one step, so the counting
        // speed depends on the frame rate and on the step table in onScanProgress.
        animator = ValueAnimator.ofFloat(0, 1);
        StringUtils2.configureAnimator(animator);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> onScanProgress(this, animation));

        // The state is still -1 here, so this takes the non-storage branch and shows a size of
        // zero until refresh sets the real state.
        updateBottomText(0);
        // Deferred to the view's message queue, so the state is read, and a scan possibly started,
        // only after the constructor has returned.
        post(() -> refresh(this));
    }

    public static final void startScan(final CleanHomeView self) {
        Preconditions.checkNotNullParameter(self,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!self.scanStarted) {
            self.scanStarted = true;
            final ScanView scanView = self.scanView;
            scanView.scanning = true;
            // The start animation and onScanStarted run only if that animator is idle, so the
            // listener is not told twice about a scan that is already animating.
            if (!scanView.startAnimator.isRunning()) {
                scanView.startAnimator.start();
                final ScanView.ScanListener listener = scanView.listener;
                if (listener != null) {
                    listener.onScanStarted();
                }
            }
            final long startTime = System.currentTimeMillis();
            // The callback is given the scan start time and is registered before
            // JunkCleanMode.start, so it is in place before the scan runs.
            JunkCleanMode.INSTANCE.registerFinishCallback(new ScanFinishCallback(self, startTime));
            JunkCleanMode.INSTANCE.start();
            self.animator.start();
        }
    }

    /**
     * Steps animatedSize toward totalSize with a size-dependent step. Example: totalSize 10 MB and
     * animatedSize 0 leave a 10 MB gap, which is under 1 GB, so the step is 4 MB; the ticks go 4
     * MB, 8 MB, then 12 MB, which is clamped back to 10 MB.
     */
    public static final void onScanProgress(final CleanHomeView self, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(self,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The step grows with the size still left to count up
        final long sizeDiff = self.totalSize - self.animatedSize;
        self.animatedSize += sizeDiff < 1024 ?
                100L : sizeDiff < 1024 * 1024 ?
                1024 * 4L : sizeDiff < 1024 * 1024 * 1024 ?
                1024 * 1024 * 4L : 1024L * 1024L * 1024L * 4L;
        // Within 500 KB of the target, the scan visuals stop early while the count still finishes;
        // for example, with a 10 MB target they stop once the count passes 9.5 MB. This happens
        // only while scanStarted is false.
        if (self.animatedSize >= self.totalSize - 500 * 1024) {
            if (self.animatedSize > self.totalSize) {
                self.animatedSize = self.totalSize;
            }
            if (!self.scanStarted) {
                self.scanView.scanning = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                self.centerView.setScanning(false);
            }
        }
        // The animator is cancelled only after the count has fully reached totalSize and no scan
        // is in progress; otherwise it keeps ticking.
        if (self.animatedSize >= self.totalSize) {
            self.animatedSize = self.totalSize;
            if (!self.scanStarted) {
                self.animator.cancel();
            }
        }
        self.updateBottomText(self.animatedSize);
    }

    public final void updateState() {
        // A complete scan takes precedence over a recent clean; 0 is used only when neither flag
        // is set.
        final int fetchState = FeatureFlags.INSTANCE.isScanComplete() ? 2 :
                FeatureFlags.INSTANCE.isCleanedRecently() ? 1 : 0;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // stateChanged hears every call, even an unchanged state, because it runs before the
        // equality check below; the view updates only on a real change.
        if (stateChanged != null) {
            stateChanged.transform(fetchState);
        }
        if (state == fetchState) {
            return;
        }
        state = fetchState;
        switch (fetchState) {
            case 0: {
                // Not scanned yet: start a scan
                centerView.setQuietBreath(false);
                // Posted rather than called, so the scan starts after the current state update has
                // finished.
                post(() -> startScan(this));
                if (detailView != null) {
                    detailView.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                centerView.setQuietBreath(false);
                // 重置
                JunkCleanMode.INSTANCE.reset();
                // 获取待清理大小
                totalSize = JunkCleanMode.savedSize.get();
                updateBottomText(totalSize);
                if (detailView != null) {
                    detailView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                // Only the scan-complete state switches the center view to its quiet breathing.
                centerView.setQuietBreath(true);
                updateBottomText(0);
                if (detailView != null) {
                    detailView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * In state 2 the size argument is ignored and used/total external storage is shown instead.
     * Example: a 64 GB total with 20 GB available shows 44 GB used. The formatted sizes have their
     * spaces removed.
     */
    public final void updateBottomText(long size) {
        if (state == 2) {
            final long externalTotal = StorageUtils.getExternalTotal();
            final String usedStr = StringUtils.replace(SizeFormatter.INSTANCE
                    .formatSize(externalTotal - StorageUtils.getExternalAvailable(), true), " ", "", false, 4);
            final String totalStr = StringUtils.replace(SizeFormatter.INSTANCE
                    .formatSize(externalTotal, true), " ", "", false, 4);
            if (bottomTextView != null) {
                bottomTextView.setText(getContext().getString(R.string.main_home_scan_bottom_storage_info_title,
                        usedStr, totalStr));
            }
        } else {
            if (bottomTextView != null) {
                bottomTextView.setText(getContext().getString(R.string.main_home_scan_bottom_title,
                        SizeFormatter.INSTANCE.formatSize(size, true)));
            }
        }
    }

    public static final void refresh(final CleanHomeView self) {
        Preconditions.checkNotNullParameter(self,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        self.updateState();
        switch (self.state) {
            case 0: {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            }
            default: {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            }
        }
        Analytics.flush();
    }

    /**
     * Rejects null and stores the callback; nothing in this view calls cleanAction directly.
     */
    public final void setCleanAction(final Transformer2<? super Integer, UnitValue> cleanAction) {
        Preconditions.checkNotNullParameter(cleanAction,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanAction = cleanAction;
    }

    /**
     * Rejects null; updateState then calls this with the fetched state on every call.
     */
    public final void setStateChanged(final Transformer2<? super Integer, UnitValue> stateChange) {
        Preconditions.checkNotNullParameter(stateChange,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.stateChanged = stateChange;
    }

}
