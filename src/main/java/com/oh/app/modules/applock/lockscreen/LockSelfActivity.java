/*
 * Gates a screen behind re-entry of the saved unlock pattern or PIN, and reports the outcome to
 * the caller through the activity result. onCreate binds the views and wires the pattern listener,
 * the keyboard-to-indicator path and the indicator's finished callback. updateLockModeVisibility,
 * run from onStart and onNewIntent, shows one input method based on
 * SettingsChecks.getSessionCount(). A match records AppLockState.selfUnlockTime, sets RESULT_OK
 * and finishes, while a mismatch sets state 3 on the input view and calls playShakeAnimation,
 * whose end resets the PIN indicator. Back and the toolbar up arrow both finish with
 * RESULT_CANCELED, and the options menu toggles path hiding and opens security-question recovery.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.tna.cleaner.AppLockState;
import nc.renaelcrepus.tna.cleaner.BaseActivity2;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.TimeUtils;

public final class LockSelfActivity extends BaseActivity2 {
    /**
     * Created on the first failed attempt and reused afterwards, so its listener is attached only
     * once; title and subtitle share this one instance.
     */
    public Animation shakeAnimation;
    public TextView subtitleText;
    public TextView titleText;
    /**
     * The views below are bound once in onCreate; the other methods expect them to be non-null and
     * call Preconditions.fail when one is missing.
     */
    public LockPatternView lockPatternView;
    public PINIndicatorView pinIndicatorView;
    public PINKeyboardView pinKeyboardView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_self);
        // The status bar is made transparent and the root view is then padded by the status bar
        // height, so the toolbar is not drawn underneath it.
        StatusBarHelper companion = StatusBarHelper.Companion.from(this);
        companion.makeStatusBarTransparent();
        companion.addDimOverlay();
        StatusBarHelper.Companion companion2 = StatusBarHelper.Companion;
        View findViewById = findViewById(R.id.root_view);
        ((ViewGroup) findViewById).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById2 = findViewById(R.id.lock_self_title_text);
        // Each lookup is checked before the cast, and every failure branch ends in throw null
        // after Preconditions.fail, so onCreate never continues with an unbound view.
        Preconditions.checkFound(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.lock_self_subtitle_text);
        Preconditions.checkFound(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.lock_self_lock_pattern_view);
        Preconditions.checkFound(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LockPatternView lockPatternView2 = (LockPatternView) findViewById4;
        this.lockPatternView = lockPatternView2;
        if (lockPatternView2 != null) {
            // The PIN views are bound and wired only inside this branch, so they are set up only
            // once the pattern view is known to be present.
            lockPatternView2.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
                @Override
                public void onGestureFinish(int pointCount, String pattern) {
                    // A pattern of three points returns at pointCount < 4 with state 3 and a
                    // shake; with four or more points it is compared as a string against
                    // SettingsChecks.getSavedPattern().
                    Preconditions.checkNotNull(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Patterns with fewer than four points are rejected without comparing
                    if (pointCount < 4) {
                        LockPatternView view = LockSelfActivity.this.lockPatternView;
                        if (view == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        view.setState(3);
                        LockSelfActivity.this.playShakeAnimation();
                        return;
                    }
                    if (TextUtils.equals(pattern, SettingsChecks.getSavedPattern())) {
                        LockPatternView view = LockSelfActivity.this.lockPatternView;
                        if (view == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        // State 2 is set on a match and state 3 on a mismatch, the same pair
                        // handlePinFinished uses on the PIN indicator.
                        view.setState(2);
                        LockSelfActivity activity = LockSelfActivity.this;
                        // The unlock time is stored before finish(), so it is already set when the
                        // caller reacts to RESULT_OK.
                        AppLockState.selfUnlockTime = TimeUtils.now();
                        activity.setResult(Activity.RESULT_OK);
                        // Passing R.anim.none for both enter and exit replaces the default
                        // transition as the screen closes; the same call appears on every exit
                        // path.
                        activity.overridePendingTransition(R.anim.none, R.anim.none);
                        activity.finish();
                    } else {
                        LockPatternView view = LockSelfActivity.this.lockPatternView;
                        if (view == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        view.setState(3);
                        LockSelfActivity.this.playShakeAnimation();
                    }
                }
            });
            View findViewById5 = findViewById(R.id.lock_self_pin_indicator_view);
            Preconditions.checkFound(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PINIndicatorView pINIndicatorView = (PINIndicatorView) findViewById5;
            this.pinIndicatorView = pINIndicatorView;
            if (pINIndicatorView != null) {
                // The indicator reports a completed PIN here; the keyboard below only feeds digits
                // into the indicator.
                pINIndicatorView.setOnPINFinishedListener(pin -> handlePinFinished(this, pin));
                View findViewById6 = findViewById(R.id.lock_self_pin_unlock_view);
                Preconditions.checkFound(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PINKeyboardView pINKeyboardView = (PINKeyboardView) findViewById6;
                this.pinKeyboardView = pINKeyboardView;
                if (pINKeyboardView != null) {
                    pINKeyboardView.setOnKeyboardClickListener(key -> handleKeyboardClick(this, key));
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

    /**
     * Routes one keyboard press to the indicator: a key of 0 or more is added as a digit, for
     * example 7 calls addDigit(7), and any negative key, such as -1, calls removeDigit() instead.
     */
    public static final void handleKeyboardClick(LockSelfActivity lockSelfActivity, int key) {
        Preconditions.checkNotNull(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView pINIndicatorView = lockSelfActivity.pinIndicatorView;
        if (key >= 0) {
            if (pINIndicatorView != null) {
                pINIndicatorView.addDigit(key);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (pINIndicatorView != null) {
            pINIndicatorView.removeDigit();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Compares the finished PIN with SettingsChecks.getCachedPath() using TextUtils.equals, which
     * also treats two nulls as equal.
     */
    public static final void handlePinFinished(LockSelfActivity lockSelfActivity, String pin) {
        Preconditions.checkNotNull(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(pin, SettingsChecks.getCachedPath())) {
            PINIndicatorView pINIndicatorView = lockSelfActivity.pinIndicatorView;
            if (pINIndicatorView != null) {
                pINIndicatorView.setState(2);
                AppLockState.selfUnlockTime = TimeUtils.now();
                lockSelfActivity.setResult(Activity.RESULT_OK);
                lockSelfActivity.overridePendingTransition(R.anim.none, R.anim.none);
                lockSelfActivity.finish();
                // The indicator is reset right after finish(), so the entered digits are cleared
                // on success; on failure the reset happens later, in the shake animation's end
                // callback.
                if (lockSelfActivity.pinIndicatorView != null) {
                    lockSelfActivity.pinIndicatorView.reset();
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // A wrong PIN leaves the digits in place until the shake ends, then onAnimationEnd
            // clears them.
            if (lockSelfActivity.pinIndicatorView != null) {
                lockSelfActivity.pinIndicatorView.setState(3);
                lockSelfActivity.playShakeAnimation();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onBackPressed() {
        // Going back counts as a cancelled unlock, the same as the toolbar up arrow in
        // onOptionsItemSelected.
        setResult(Activity.RESULT_CANCELED);
        overridePendingTransition(R.anim.none, R.anim.none);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and then trims it to the current lock mode and configuration before
        // handing it on to super.
        Preconditions.checkNotNull(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        MenuItem findItem = menu.findItem(R.id.gesture_line_hide);
        int sessionCount = SettingsChecks.getSessionCount();
        // For mode 101 the path-hide item is titled from isServiceRunning(); for 102 it is hidden;
        // for any other value it keeps its inflated title and visibility.
        if (sessionCount != 101) {
            if (sessionCount == 102) {
                findItem.setVisible(false);
            }
        } else if (SettingsChecks.isServiceRunning()) {
            findItem.setTitle(R.string.app_lock_visible_patterns);
        } else {
            findItem.setTitle(R.string.app_lock_invisible_patterns);
        }
        MenuItem findItem2 = menu.findItem(R.id.forget_password);
        if (!SettingsChecks.isConfigured()) {
            findItem2.setVisible(false);
        }
        // When both child items are hidden, the settings item that contains them is hidden too, so
        // an empty entry is never shown.
        if (!findItem.isVisible() && !findItem2.isVisible()) {
            menu.findItem(R.id.setting).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent replaces the stored one, and the visible input is recomputed in case the
        // lock mode has changed while the activity stayed open.
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        setIntent(intent);
        updateLockModeVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every case falls through to the super call at the end, so the return value always comes
        // from the base class.
        switch (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, menuItem)) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                overridePendingTransition(R.anim.none, R.anim.none);
                finish();
                break;
            case R.id.forget_password:
                // The non-short-circuit | evaluates both getters; recovery is offered only when
                // the user id and the account name are both non-empty.
                if ((SettingsChecks.getUserId().length() == 0) | (SettingsChecks.getAccountName().length() == 0)) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                    break;
                } else {
                    // The value 603979776 equals FLAG_ACTIVITY_CLEAR_TOP (0x04000000) OR'd with
                    // FLAG_ACTIVITY_SINGLE_TOP (0x20000000), so an existing
                    // SecurityQuestionVerifyActivity is reused instead of being stacked.
                    startActivity(new Intent(this, SecurityQuestionVerifyActivity.class).addFlags(603979776));
                    break;
                }
            case R.id.gesture_line_hide:
                // The stored flag is the inverse of isServiceRunning() as read before the call;
                // for example, if it returns true, false is stored and sent to setPathHide.
                boolean hidePath = true;
                if (SettingsChecks.isServiceRunning()) {
                    hidePath = false;
                }
                SettingsChecks.setAutoCleanEnabled(hidePath);
                if (this.lockPatternView != null) {
                    this.lockPatternView.setPathHide(hidePath);
                    // The title is chosen by reading isServiceRunning() again after the store,
                    // matching the title logic in onCreateOptionsMenu.
                    if (SettingsChecks.isServiceRunning()) {
                        menuItem.setTitle(R.string.app_lock_visible_patterns);
                        break;
                    } else {
                        menuItem.setTitle(R.string.app_lock_invisible_patterns);
                        break;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * This two-argument override does nothing and does not call super; the one-argument
     * onSaveInstanceState is not overridden.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreate has bound the views, so the lock mode is re-read
        // each time the screen becomes visible.
        updateLockModeVisibility();
    }

    public final void updateLockModeVisibility() {
        // 101 shows the pattern view, 102 shows the PIN keyboard and indicator
        int sessionCount = SettingsChecks.getSessionCount();
        // Each branch shows its own input and hides the other with GONE; any other mode value
        // changes no visibility and leaves the layout as it is.
        if (sessionCount != 101) {
            if (sessionCount == 102) {
                PINKeyboardView pINKeyboardView = this.pinKeyboardView;
                if (pINKeyboardView != null) {
                    pINKeyboardView.setVisibility(View.VISIBLE);
                    PINIndicatorView pINIndicatorView = this.pinIndicatorView;
                    if (pINIndicatorView != null) {
                        pINIndicatorView.setVisibility(View.VISIBLE);
                        if (this.pinIndicatorView != null) {
                            // Switching to PIN mode clears any digits left over from an earlier
                            // visit.
                            this.pinIndicatorView.reset();
                            if (this.lockPatternView != null) {
                                this.lockPatternView.setVisibility(View.GONE);
                            } else {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else {
            if (this.lockPatternView != null) {
                this.lockPatternView.setVisibility(View.VISIBLE);
                if (this.lockPatternView != null) {
                    // Path hiding is refreshed from isServiceRunning() each time pattern mode is
                    // shown, keeping the view in line with the menu toggle.
                    this.lockPatternView.setPathHide(SettingsChecks.isServiceRunning());
                    if (this.pinKeyboardView != null) {
                        this.pinKeyboardView.setVisibility(View.GONE);
                        if (this.pinIndicatorView != null) {
                            this.pinIndicatorView.setVisibility(View.GONE);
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
    }

    /**
     * Loads the shake animation lazily, then plays it on both the title and the subtitle to signal
     * a wrong entry.
     */
    public final void playShakeAnimation() {
        if (this.shakeAnimation == null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            this.shakeAnimation = loadAnimation;
            if (loadAnimation != null) {
                // The end callback resets the PIN indicator after both PIN and pattern failures;
                // the pattern view itself is not reset here.
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        PINIndicatorView view = LockSelfActivity.this.pinIndicatorView;
                        if (view == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        view.reset();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        }
        // Both texts start the same Animation object, so they shake together, and onAnimationEnd
        // is driven by this shared instance.
        TextView textView = this.titleText;
        if (textView != null) {
            textView.startAnimation(this.shakeAnimation);
            if (this.subtitleText != null) {
                this.subtitleText.startAnimation(this.shakeAnimation);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
