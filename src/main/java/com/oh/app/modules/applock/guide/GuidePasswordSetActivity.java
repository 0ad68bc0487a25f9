/*
 * Runs the app-lock guide's two-entry credential setup, where the user draws a pattern or types a
 * PIN and then repeats it to confirm. Input arrives through listeners wired in onCreate that call
 * the static handlers with this activity. The handlers move setupStep forward and call updateUi,
 * which redraws the screen for the current lockType and step. When the confirmation matches, the
 * credential goes to SetupSession, and after a short delay goToAppLockHome passes the session data
 * to SettingsChecks and opens the app-lock home screen. Reset and type-switch both return the flow
 * to step 1 with empty input.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseActivity2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SetupSession;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Keeps all setup state in public fields that the static handlers read and write, so each handler
 * must be given the running activity instance.
 */
public final class GuidePasswordSetActivity extends BaseActivity2 {

    /**
     * Heading text; updateUi rewrites it for every lockType and step.
     */
    public TextView titleText;
    /**
     * Guidance line under the heading; mismatch messages are also written here, and updateUi hides
     * it whenever its text is empty.
     */
    public TextView subtitleText;
    /**
     * Label of the tap area that switches between pattern and PIN; step 1 sets it to name the
     * other lock type.
     */
    public TextView changeTypeText;

    // 1: first input, 2: first input done, 3: confirmation input, 4: confirmed
    public int setupStep;
    // 101: pattern, 102: PIN
    public int lockType;
    /**
     * Failed confirmations in step 3; countMismatch raises it, and reset, type switch and
     * countMismatch itself set it back to 0.
     */
    public int errorCount;

    /**
     * The first entry, stored in step 1 and compared against the confirmation in step 3; on a
     * match it is the value given to SetupSession.save.
     */
    public String firstInput = "";

    /**
     * Link that restarts setup; it is hidden in step 1 and shown in later steps.
     */
    public TextView resetView;
    /**
     * Pattern input, shown only while lockType is 101.
     */
    public LockPatternView lockPatternView;
    /**
     * PIN keypad, shown only while lockType is 102; it feeds digits into pinIndicatorView.
     */
    public PINKeyboardView pinKeyboardView;
    /**
     * Shows the PIN digits entered so far and calls handlePinInput when the PIN is complete.
     */
    public PINIndicatorView pinIndicatorView;

    /**
     * Created on the thread that creates the activity, so the delayed navigation posted here runs
     * on that thread's looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_guide_password_set);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = findViewById(R.id.guide_password_set_title_text);
        subtitleText = findViewById(R.id.guide_password_set_subtitle_text);
        changeTypeText = findViewById(R.id.guide_password_set_option_text);
        LinearLayout changeLayout = findViewById(R.id.guide_password_set_option_area);
        // Tapping anywhere in the option area switches the lock type, not only the text inside it.
        changeLayout.setOnClickListener((view) -> switchLockType(this, view));

        resetView = findViewById(R.id.guide_password_set_reset_first_set_view);
        // Every view is null-checked before use, so a layout without one of these ids skips that
        // feature instead of crashing.
        TextView containersResetView = resetView;
        if (containersResetView != null) {
            containersResetView.setOnClickListener((view) -> onResetClick(this, view));
        }

        lockPatternView = findViewById(R.id.guide_password_set_lock_pattern_view);
        LockPatternView pView = lockPatternView;
        if (pView != null) {
            pView.setPathHide(false);
        }

        LockPatternView p = this.lockPatternView;
        if (p != null) {
            // The view reports the number of points drawn along with the pattern;
            // handlePatternInput rejects short patterns using that count.
            p.setGestureFinishListener((pointCount, currentPattern) -> handlePatternInput(this, pointCount, currentPattern));
        }

        pinKeyboardView = findViewById(R.id.guide_password_set_pin_unlock_view);
        PINKeyboardView containerPinKeyboardView = pinKeyboardView;
        if (containerPinKeyboardView != null) {
            // Each keypad press goes to handlePinKeyClick, which edits the indicator; only the
            // indicator decides when a PIN is complete.
            containerPinKeyboardView.setOnKeyboardClickListener((key) -> handlePinKeyClick(this, key));
        }

        pinIndicatorView = findViewById(R.id.guide_password_set_pin_indicator_view);
        PINIndicatorView iView = pinIndicatorView;
        if (iView != null) {
            // Fires once the indicator holds a full PIN, so handlePinInput receives a whole PIN
            // and never single digits.
            iView.setOnPINFinishedListener((input) -> handlePinInput(this, input));
        }

        // Start state is the first entry of a pattern (101); updateUi must run after these values
        // are set so the views match them.
        firstInput = "";
        setupStep = 1;
        lockType = 101;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow returns to GuideAppLockActivity and closes this screen; other menu
        // items fall through to the superclass.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, GuideAppLockActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens GuideAppLockActivity first, then the superclass handling closes this screen,
        // so any partly entered credential is dropped.
        Intent intent = new Intent(this, GuideAppLockActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Drives the pattern flow from setupStep. Patterns with at least four points are stored in
     * step 1 and compared in step 3, and a step-3 failure is counted by countMismatch. Steps 2 and
     * 4 ignore input, and step 2 never lasts because updateUi moves it straight on to 3.
     */
    public static final void handlePatternInput(GuidePasswordSetActivity activity, int pointCount, String pattern) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // patterns with fewer than four points are rejected
        if (pointCount < 4) {
            // For example, a three-point pattern in step 1 only changes the view state and leaves
            // the step at 1. The same pattern in step 3 counts as a failed confirmation.
            switch (activity.setupStep) {
                case 1:
                    LockPatternView shortPatternView = activity.lockPatternView;
                    if (shortPatternView != null) {
                        shortPatternView.showState(6);
                        return;
                    }

                    return;
                case 2:
                default:
                    return;
                case 3:
                    TextView subtitle = activity.subtitleText;
                    if (subtitle != null) {
                        subtitle.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }

                    LockPatternView mismatchView = activity.lockPatternView;
                    if (mismatchView != null) {
                        mismatchView.showState(3);
                    }

                    // Short patterns during confirmation use up the same two-try allowance as
                    // patterns that do not match.
                    activity.countMismatch();
                    return;
            }
        } else {
            switch (activity.setupStep) {
                case 1:
                    // Four or more points (four is accepted) are kept as the first entry; updateUi
                    // then shows step 2 and advances on its own to step 3.
                    Preconditions.checkFormat(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.firstInput = pattern;
                    activity.setupStep = 2;
                    activity.updateUi();
                    return;
                case 2:
                default:
                    return;
                case 3:
                    // The stored first pattern is compared through Preconditions.matches; a true
                    // result ends setup, anything else takes the mismatch path below.
                    if (Preconditions.matches(pattern, activity.firstInput)) {
                        activity.setupStep = 4;
                        activity.updateUi();
                        SetupSession session = SetupSession.INSTANCE;
                        // The credential and the current lockType are saved before the delayed
                        // navigation is queued, so goToAppLockHome reads session data that is
                        // already current.
                        SetupSession.save(activity.firstInput, activity.lockType);
                        // The 500 ms delay keeps the step-4 confirmation screen visible before
                        // home opens; updateUi has already disabled input for step 4.
                        activity.handler.postDelayed(() -> goToAppLockHome(activity), 500L);
                        return;
                    }

                    TextView subtitle = activity.subtitleText;
                    if (subtitle != null) {
                        subtitle.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }

                    LockPatternView patternView = activity.lockPatternView;
                    if (patternView != null) {
                        patternView.showState(3);
                    }

                    // A wrong pattern leaves step 3 in place until countMismatch counts the second
                    // failure.
                    activity.countMismatch();
            }
        }
    }

    /**
     * Works for both digits and deletions by editing only the indicator. A completed PIN then
     * reaches handlePinInput through the indicator's listener, and this method never changes
     * setupStep.
     */
    public static final void handlePinKeyClick(GuidePasswordSetActivity activity, int key) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView indicator;
        // negative keys delete the last digit
        if (key >= 0) {
            indicator = activity.pinIndicatorView;
            if (indicator != null) {
                indicator.appendDigit(key);
            }
        } else {
            indicator = activity.pinIndicatorView;
            if (indicator != null) {
                indicator.deleteLast();
            }
        }
    }

    /**
     * Finishes setup after a successful confirmation. It copies the SetupSession mode, path and
     * clean records into SettingsChecks, then replaces this screen with AppLockHomeActivity.
     */
    public static final void goToAppLockHome(GuidePasswordSetActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SetupSession session = SetupSession.INSTANCE;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Mode 101 stores the session path with setPendingPath and mode 102 with setLastPath. Any
        // other mode skips both, but the clean records below are still handed over.
        switch (SetupSession.mode) {
            case 101:
                SettingsChecks.setSessionCount(101);
                SettingsChecks.setPendingPath(SetupSession.path);
                break;
            case 102:
                SettingsChecks.setSessionCount(102);
                SettingsChecks.setLastPath(SetupSession.path);
        }

        SettingsChecks.addCleanRecords(SetupSession.cleanRecords);
        // The shared list is emptied after it is handed to SettingsChecks, so the same records are
        // not added again in a later session.
        SetupSession.cleanRecords.clear();
        // CLEAR_TOP with SINGLE_TOP brings an existing AppLockHomeActivity to the front and
        // removes the activities above it, instead of stacking a second copy.
        Intent intent = (new Intent(activity, AppLockHomeActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.checkFormat(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Keeps the current lockType but throws away the first entry, the failure count and any drawn
     * or typed input, then shows step 1 again.
     */
    public static final void onResetClick(GuidePasswordSetActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.errorCount = 0;
        PINIndicatorView indicator = activity.pinIndicatorView;
        if (indicator != null) {
            indicator.clear();
        }

        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }

        activity.firstInput = "";
        activity.setupStep = 1;
        activity.updateUi();
        SetupSession session = SetupSession.INSTANCE;
        // Also empties the session path in SetupSession; switchLockType does not do this.
        SetupSession.path = "";
    }

    /**
     * Switches between pattern (101) and PIN (102) and restarts entry at step 1. Any other
     * lockType value is left unchanged, but the input is still reset.
     */
    public static final void switchLockType(GuidePasswordSetActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (activity.lockType) {
            case 101:
                activity.lockType = 102;
                break;
            case 102:
                activity.lockType = 101;
        }

        // Input already entered for the old type is cleared, so it cannot be compared against an
        // entry made with the other type.
        activity.errorCount = 0;
        PINIndicatorView indicator = activity.pinIndicatorView;
        if (indicator != null) {
            indicator.clear();
        }

        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }

        activity.firstInput = "";
        activity.setupStep = 1;
        activity.updateUi();
    }

    /**
     * The PIN version of the step logic in handlePatternInput, without a minimum-length check. Any
     * PIN the indicator reports is accepted in step 1, and in step 3 only the comparison result
     * decides.
     */
    public static final void handlePinInput(GuidePasswordSetActivity activity, String input) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (activity.setupStep) {
            case 1:
                // The first PIN is stored; updateUi then shows step 2, clears the indicator and
                // moves on to step 3.
                Preconditions.checkFormat(input, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.firstInput = input;
                activity.setupStep = 2;
                activity.updateUi();
                return;
            case 2:
            default:
                return;
            case 3:
                // On a match the PIN flow ends exactly like the pattern flow: step 4, save with
                // lockType, then navigation after 500 ms.
                if (Preconditions.matches(input, activity.firstInput)) {
                    activity.setupStep = 4;
                    activity.updateUi();
                    SetupSession session = SetupSession.INSTANCE;
                    SetupSession.save(activity.firstInput, activity.lockType);
                    activity.handler.postDelayed(() -> goToAppLockHome(activity), 500L);
                } else {
                    TextView subtitle = activity.subtitleText;
                    if (subtitle != null) {
                        subtitle.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                    }

                    PINIndicatorView indicator = activity.pinIndicatorView;
                    if (indicator != null) {
                        // The mismatch state is shown first and the indicator is then cleared, so
                        // the next confirmation attempt starts from no digits.
                        indicator.showState(3);
                    }

                    indicator = activity.pinIndicatorView;
                    if (indicator != null) {
                        indicator.clear();
                    }

                    // Counts this failure; on the second one countMismatch returns to step 1.
                    activity.countMismatch();
                }
        }
    }

    // two failed confirmations restart the setup from the first input
    public final void countMismatch() {
        // For example, the first failure leaves errorCount at 1 and the step at 3. The second
        // raises it to 2, which resets the count to 0 and the step to 1. firstInput is not cleared
        // here, but the next step-1 entry overwrites it.
        ++this.errorCount;
        if (this.errorCount == 2) {
            this.errorCount = 0;
            this.setupStep = 1;
            this.updateUi();
        }

    }

    /**
     * Shows the input views for lockType and hides the others, then sets text and input state for
     * setupStep. It runs again after every state change, and finally hides the subtitle when it
     * has no text.
     */
    public final void updateUi() {
        switch (this.lockType) {
            case 101:
                LockPatternView patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setVisibility(View.VISIBLE);
                }

                PINKeyboardView pinKeyboard = this.pinKeyboardView;
                if (pinKeyboard != null) {
                    pinKeyboard.setVisibility(View.INVISIBLE);
                }

                PINIndicatorView pinIndicator = this.pinIndicatorView;
                if (pinIndicator != null) {
                    pinIndicator.setVisibility(View.INVISIBLE);
                }

                String eventName;
                // Pattern steps: 1 and 3 accept drawing, 2 and 4 block it, and the reset link is
                // hidden only in step 1.
                switch (this.setupStep) {
                    case 1:
                        TextView title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pattern_first));
                        }

                        TextView subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pattern_first));
                        }

                        LockPatternView pattern = this.lockPatternView;
                        if (pattern != null) {
                            pattern.setInputEnabled(true);
                        }

                        pattern = this.lockPatternView;
                        if (pattern != null) {
                            pattern.setDrawCode(4);
                        }

                        patternView = this.lockPatternView;
                        if (patternView != null) {
                            patternView.invalidate();
                        }

                        TextView reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.INVISIBLE);
                        }

                        TextView optionText = this.changeTypeText;
                        if (optionText != null) {
                            optionText.setText(this.getString(R.string.guide_password_set_change_to_pin));
                        }

                        // Step 1 reports an event through BackgroundRunner each time it is shown,
                        // including after a reset or a second failed confirmation.
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BackgroundRunner.reportEvent(eventName);
                        break;
                    case 2:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pattern_first_completed));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pattern_first_completed,
                                    this.getString(R.string.guide_password_set_bottom_bar_next)));
                        }

                        pattern = this.lockPatternView;
                        if (pattern != null) {
                            pattern.setInputEnabled(false);
                        }

                        pattern = this.lockPatternView;
                        if (pattern != null) {
                            // The first pattern is wiped from the view so the confirmation is
                            // drawn on an empty grid.
                            pattern.clearPattern();
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }

                        // Step 2 is only a pass-through: it sets step 3 and redraws at once, so
                        // the step-2 text is replaced before the user can act. This is why the
                        // input handlers never see step 2.
                        this.setupStep = 3;
                        this.updateUi();
                        break;
                    case 3:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pattern_second));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pattern_second));
                        }

                        pattern = this.lockPatternView;
                        if (pattern != null) {
                            pattern.setInputEnabled(true);
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pattern_second_completed));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }

                        pattern = this.lockPatternView;
                        if (pattern != null) {
                            pattern.setInputEnabled(false);
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }
                }
                // For a lockType other than 101 or 102, neither branch runs and only the subtitle
                // visibility check below takes effect.
                break;
            case 102:
                pinKeyboard = this.pinKeyboardView;
                if (pinKeyboard != null) {
                    pinKeyboard.setVisibility(View.VISIBLE);
                }

                pinIndicator = this.pinIndicatorView;
                if (pinIndicator != null) {
                    pinIndicator.setVisibility(View.VISIBLE);
                }

                patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setVisibility(View.INVISIBLE);
                }

                // PIN steps follow the same pattern as the pattern branch: the keypad accepts
                // touches in steps 1 and 3 and blocks them in steps 2 and 4.
                switch (this.setupStep) {
                    case 1:
                        TextView title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pin_first));
                        }

                        TextView subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pin_first));
                        }

                        PINKeyboardView keyboard = this.pinKeyboardView;
                        if (keyboard != null) {
                            keyboard.setTouchable(true);
                        }

                        TextView reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.INVISIBLE);
                        }

                        TextView optionText = this.changeTypeText;
                        if (optionText != null) {
                            optionText.setText(this.getString(R.string.guide_password_set_change_to_pattern));
                        }

                        String event = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BackgroundRunner.reportEvent(event);
                        break;
                    case 2:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pin_first_completed));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pin_first_completed,
                                    this.getString(R.string.guide_password_set_bottom_bar_next)));
                        }

                        keyboard = this.pinKeyboardView;
                        if (keyboard != null) {
                            keyboard.setTouchable(false);
                        }

                        pinIndicator = this.pinIndicatorView;
                        if (pinIndicator != null) {
                            pinIndicator.showState(5);
                        }

                        pinIndicator = this.pinIndicatorView;
                        if (pinIndicator != null) {
                            // The first PIN is cleared from the indicator so the confirmation
                            // starts with no digits.
                            pinIndicator.clear();
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }

                        // As in the pattern branch, the PIN step 2 moves straight to step 3
                        // through a recursive call.
                        this.setupStep = 3;
                        this.updateUi();
                        break;
                    case 3:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pin_second));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pin_second));
                        }

                        keyboard = this.pinKeyboardView;
                        if (keyboard != null) {
                            keyboard.setTouchable(true);
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        title = this.titleText;
                        if (title != null) {
                            title.setText(this.getString(R.string.guide_password_set_title_pin_second_completed));
                        }

                        subtitle = this.subtitleText;
                        if (subtitle != null) {
                            subtitle.setText(this.getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }

                        keyboard = this.pinKeyboardView;
                        if (keyboard != null) {
                            keyboard.setTouchable(false);
                        }

                        pinIndicator = this.pinIndicatorView;
                        if (pinIndicator != null) {
                            pinIndicator.showState(5);
                        }

                        reset = this.resetView;
                        if (reset != null) {
                            reset.setVisibility(View.VISIBLE);
                        }
                }
        }

        TextView subtitleView = this.subtitleText;
        if (subtitleView != null) {
            CharSequence text = subtitleView.getText();
            // The values 8 and 0 are View.GONE and View.VISIBLE, so an empty subtitle takes up no
            // layout space at all.
            subtitleView.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
        }
    }
}
