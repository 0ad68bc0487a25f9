/*
 * Shows a battery scan screen that plays a Lottie animation; when it ends, the inner content fades
 * out, BatterySaverDetailActivity opens and this screen finishes. Before building the UI, onCreate
 * compares intent extras and may call BackgroundRunner.release(). It then inflates the layout,
 * makes the status bar transparent with a dim overlay, pads the root below the status bar and
 * registers an end listener on the animation view. The started flag, set in onStart and cleared in
 * onStop, makes the hand-off happen only while the activity is between those two callbacks and not
 * finishing.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class BatterySaverScanActivity extends BaseDialogActivity {

    /**
     * True between onStart and onStop; the animation end path reads it so the detail screen is not
     * opened while this activity is stopped.
     */
    public boolean started;
    public ViewGroup rootView;
    public ViewGroup subRootView;
    /**
     * The scan animation; the end of its playback drives the move to the detail screen.
     */
    public LottieAnimationView lottieView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra comes back as null and is compared as an empty string below.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String extra = "";
        // Only when this first extra matches does the code read a second extra and compare it
        // against two values.
        if (Preconditions.isEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // extra keeps its empty default when this extra is absent.
            String sourceExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (sourceExtra != null) {
                extra = sourceExtra;
            }
            // Each of the two branches ends the same way, by calling BackgroundRunner.release().
            if (Preconditions.isEqual(extra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.isEqual(extra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        }
        // The layout must be set before any findViewById call, or the lookups below return null
        // and the checks fail.
        setContentView(R.layout.activity_battery_saver_scan);
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        StatusBarHelper from = companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            // Top padding equal to the status bar height keeps the content below the now
            // transparent status bar.
            viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
            setToolbar((Toolbar) findViewById(R.id.toolbar));
            View findViewById2 = findViewById(R.id.lottie_view);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById2;
            this.lottieView = lottieAnimationView;
            if (lottieAnimationView != null) {
                // The listener waits for the end of the animation before doing anything.
                AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
                    private final void startDetail(BatterySaverScanActivity batterySaverScanActivity) {
                        Preconditions.checkParameterIsNotNull(batterySaverScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Both guards are needed: isFinishing covers the user leaving during the
                        // fade, and started covers the app going to the background, so no detail
                        // screen is launched in either case.
                        if (!batterySaverScanActivity.isFinishing() && BatterySaverScanActivity.this.started == true) {
                            BatterySaverScanActivity.this.startActivity(new Intent(BatterySaverScanActivity.this, BatterySaverDetailActivity.class));
                            // The detail screen fades in while this one uses the none animation
                            // for its exit.
                            BatterySaverScanActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
                            // Finishing here keeps this scan screen out of the back stack, so Back
                            // from the detail screen does not return to it.
                            BatterySaverScanActivity.this.finish();
                        }
                    }

                    @Override // android.animation.AnimatorListenerAdapter
                    public void onAnimationEnd(Animator animator) {
                        View findViewById = BatterySaverScanActivity.this.findViewById(R.id.sub_root_view);
                        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        BatterySaverScanActivity.this.subRootView = (ViewGroup) findViewById;
                        ViewGroup viewGroup = BatterySaverScanActivity.this.subRootView;
                        if (viewGroup != null) {
                            // The sub root fades to transparent over 180 ms, and startDetail runs
                            // only after that fade has completed.
                            viewGroup.animate().alpha(0.0f).setDuration(180L).withEndAction(new Runnable() {
                                public final void run() {
                                    startDetail(BatterySaverScanActivity.this);
                                }
                            }).start();
                        } else {
                            // If fail returns, throw null raises a NullPointerException, so
                            // execution never continues past this point.
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                };
                // Registers the listener directly on the drawable's animator
                lottieAnimationView.addAnimatorListener(animatorListenerAdapter);
                // The event is reported once the listener is in place; the return skips the
                // failure paths below.
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Reached only when the animation view was not found.
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Reached only when the root view was not found.
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the selected item's id equals this constant the screen finishes; the superclass
        // still receives the event either way.
        if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart so the flag turns true only once the activity is started.
        this.started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop so an animation that ends in the background does not open the detail
        // screen.
        this.started = false;
    }
}
