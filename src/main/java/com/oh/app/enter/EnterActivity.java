/*
 * Gates app entry behind a one-time consent dialog, then routes to a permission screen, a shortcut
 * target, or the main screen. onCreate reads a stored flag (default true). If it is set, it shows
 * a non-cancelable dialog with privacy and terms links; agreeing clears the flag and, on API 23+,
 * starts a chain of 500 ms delays and resume callbacks that ends in proceedAfterConsent(true). If
 * the flag is already clear, the next step waits for the first window focus and skips the
 * permission scan. Every forward route passes through navigateToNextScreen, which holds the screen
 * for at least 800 ms after startTime.
 */
package com.oh.app.enter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.Analytics;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ConsentPolicy;
import nc.renaelcrepus.tna.cleaner.ContentChangeWatcher;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PrivacySpan;
import nc.renaelcrepus.tna.cleaner.RomPermissionChecker;
import nc.renaelcrepus.tna.cleaner.ScanConfig;
import nc.renaelcrepus.tna.cleaner.ShortcutActionHandler;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.TermsSpan;

public final class EnterActivity extends BaseDialogActivity {
    /**
     * Intent-extra keys and config-store names, each produced by StringDecoder when the class
     * initialises.
     */
    public static final String settingsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraTargetIntent = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraStringKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * prefsName and consentKey locate the boolean that says whether the consent dialog must still
     * be shown: onCreate reads it with a default of true, and agreeing writes false.
     */
    public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String consentKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set to INVISIBLE in onCreate; nothing in this class makes it visible again.
     */
    public View bottomContainerView;
    /**
     * The parcelable extra from the launching intent; when non-null, navigateToNextScreen passes
     * it to ShortcutActionHandler instead of opening MainActivity.
     */
    public Intent targetIntent;
    public SplashAdLayout splashAdLayout;
    /**
     * One-shot continuation that the permission-check paths set; onResume runs it and clears it,
     * so the flow continues only once the activity is resumed again.
     */
    public Runnable pendingResumeAction;
    /**
     * One-shot continuation, set only on the returning-user path of onCreate; it runs the first
     * time the window gains focus.
     */
    public Runnable pendingFocusAction;
    public final Handler mainHandler = new Handler();
    /**
     * finishHandler carries the delayed retry of navigateToNextScreen; onDestroy empties it
     * together with mainHandler.
     */
    public final Handler finishHandler = new Handler();
    /**
     * Carries the 500 ms delayed permission continuations after an agree click and after a
     * permission result.
     */
    public final Handler permissionHandler = new Handler();
    /**
     * Set at the start of onCreate; the 800 ms minimum display time and the back-press cutoff are
     * both measured from it.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Recorded before any layout or dialog work, so the 800 ms minimum counts from creation
        // and not from the dialog.
        startTime = System.currentTimeMillis();

        // Stays null when the launching intent has no such extra, which selects the MainActivity
        // route later.
        targetIntent = getIntent().getParcelableExtra(extraTargetIntent);
        if (getIntent().getStringExtra(extraStringKey) == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        View adContainer = findViewById(R.id.splash_ad_container);
        Preconditions.checkNotNullExpressionValue(adContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view with this id must be a SplashAdLayout; any other view type makes this cast
        // throw.
        splashAdLayout = (SplashAdLayout) adContainer;

        View bottomContainer = findViewById(R.id.bottom_container_view);
        Preconditions.checkNotNullExpressionValue(bottomContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomContainerView = bottomContainer;
        if (bottomContainer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        bottomContainer.setVisibility(View.INVISIBLE);

        // When the task is only being brought to the front, the activity finishes at once; the
        // dialog, the navigation and the analytics event at the end of onCreate are all skipped.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // A missing value reads as true, so the first launch always takes the dialog branch.
        boolean needConsent = ConfigFactory.Companion.get(prefsName).getBoolean(consentKey, true);

        if (needConsent) {
            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this, 0);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);

            View titleLabel = dialogView.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((TextView) titleLabel).setText(getString(R.string.enter_guide_title, getString(R.string.app_name)));

            View bodyLabel = dialogView.findViewById(R.id.body_label);
            Preconditions.checkNotNullExpressionValue(bodyLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView bodyLabelView = (TextView) bodyLabel;

            String privacyPolicy = getString(R.string.enter_guide_privacy_policy);
            Preconditions.checkNotNullExpressionValue(privacyPolicy, StringDecoder.decode(new byte[]{}, new byte[]{}));

            String termsOfService = getString(R.string.enter_guide_terms_of_service);
            Preconditions.checkNotNullExpressionValue(termsOfService, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The body string has both link labels formatted into it, so they can be found again
            // as substrings below.
            String bodyText = getString(R.string.enter_guide_body, privacyPolicy, termsOfService);
            Preconditions.checkNotNullExpressionValue(bodyText, StringDecoder.decode(new byte[]{}, new byte[]{}));

            SpannableString spannableString = new SpannableString(bodyText);

            // Position of the first occurrence of the label, or -1 when it is absent; the guard
            // below then skips styling.
            int privacyStart = StringUtils.indexOf(bodyText, privacyPolicy, 0, false, 6);
            int privacyEnd = privacyStart + privacyPolicy.length();
            if (privacyStart >= 0 && privacyEnd <= bodyText.length()) {
                // The underline and click spans leave out the first and last characters, while the
                // colour covers the whole label. For example, with privacyStart 10 and a label of
                // length 8, the colour spans 10..18 and the click area spans 11..17.
                spannableString.setSpan(new UnderlineSpan(), privacyStart + 1, privacyEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new PrivacySpan(this), privacyStart + 1, privacyEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(PermissionChecker3.getColor(this, R.color.primary_green)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int termsStart = StringUtils.indexOf(bodyText, termsOfService, 0, false, 6);
            int termsEnd = termsStart + termsOfService.length();
            if (termsStart >= 0 && termsEnd <= bodyText.length()) {
                spannableString.setSpan(new UnderlineSpan(), termsStart + 1, termsEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TermsSpan(this), termsStart + 1, termsEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(PermissionChecker3.getColor(this, R.color.primary_green)), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            bodyLabelView.setText(spannableString);
            // Without LinkMovementMethod, the clickable spans would draw but would not respond to
            // taps.
            bodyLabelView.setMovementMethod(LinkMovementMethod.getInstance());

            dialogView.findViewById(R.id.agree_button).setOnClickListener(v -> onAgreeClicked(this, v));
            // Disagreeing does not exit here; it opens the second, plain-text dialog, and only a
            // refusal there finishes the activity.
            dialogView.findViewById(R.id.disagree_button).setOnClickListener(v -> showGuideAgainDialog(this, v));

            AlertController.AlertParams params = builder.params;
            params.mView = dialogView;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            // Non-cancelable, so back presses and outside taps cannot dismiss the dialog; the user
            // has to press one of its buttons.
            params.mCancelable = false;

            showDialog(builder.create());
        } else {
            Analytics.init();
            ContentChangeWatcher.Companion.setFlag();
            // The returning user goes straight on once the window has focus; proceedWithoutConsent
            // passes false, which bypasses the permission scan.
            pendingFocusAction = () -> proceedWithoutConsent(this);
        }

        // Reported on both branches, but not when the activity finished early for
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs 500 ms after an agree click on API 23+. Both branches end in proceedAfterConsent(true);
     * they differ only in timing, now when the policy needs no consent, otherwise on the next
     * onResume.
     */
    public static final void checkPermissionsThenProceed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConsentPolicy policy = ConsentPolicy.INSTANCE;
        if (!policy.needsConsent()) {
            activity.proceedAfterConsent(true);
            return;
        }
        activity.pendingResumeAction = () -> continueWithConsent(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Runs at most once per assignment, because the field is cleared right after the run.
        Runnable pending = pendingResumeAction;
        if (pending != null) {
            pending.run();
        }
        pendingResumeAction = null;
    }

    public static final void proceedWithoutConsent(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.proceedAfterConsent(false);
    }

    /**
     * Runs 500 ms after a permission result and follows the same now-or-on-resume rule as
     * checkPermissionsThenProceed.
     */
    public static final void continueAfterPermissions(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConsentPolicy policy = ConsentPolicy.INSTANCE;
        if (!policy.needsConsent()) {
            activity.proceedAfterConsent(true);
            return;
        }
        activity.pendingResumeAction = () -> proceedWithConsent(activity);
    }

    /**
     * The agree button of the second dialog; it takes exactly the same steps as onAgreeClicked on
     * the first dialog.
     */
    public static final void onAgreeAgainClicked(EnterActivity activity, View snackBar) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.init();
        ContentChangeWatcher.Companion.setFlag();
        activity.saveConsent();
        activity.requestPermissionsOrProceed();
    }

    public static final void continueWithConsent(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.proceedAfterConsent(true);
    }

    /**
     * A second refusal ends the activity without navigating anywhere.
     */
    public static final void onDisagreeClicked(EnterActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /** Records that the user agreed, so that the consent dialog is not shown again. */
    public final void saveConsent() {
        ConfigFactory.Companion.get(prefsName).putBoolean(consentKey, false);
    }

    /**
     * Below API 23 there are no runtime permissions to wait for, so the flow continues at once; on
     * newer versions the check is deferred by 500 ms.
     */
    public final void requestPermissionsOrProceed() {
        if (Build.VERSION.SDK_INT < 23) {
            this.proceedAfterConsent(true);
        } else {
            permissionHandler.postDelayed(() -> checkPermissionsThenProceed(this), 500L);
        }
    }

    public final void navigateToNextScreen() {
        // Both the delayed retry and direct callers can arrive here, and this guard stops a second
        // navigation once finish has been called.
        if (isFinishing()) {
            return;
        }

        // Keep the splash screen visible for at least 800 ms
        long elapsed = System.currentTimeMillis() - startTime;
        // For example, an elapsed time of 300 ms leaves 500 ms, so the method reposts itself and
        // returns; an elapsed time of 900 ms gives -100 and navigates at once.
        long remaining = 800L - elapsed;

        if (remaining > 0) {
            // Drops any earlier retry, so at most one delayed navigation is ever pending.
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler.postDelayed(() -> proceedToNextScreenDelayed(this), remaining);
            return;
        }

        if (targetIntent != null) {
            ShortcutActionHandler handler = ShortcutActionHandler.instance;
            Preconditions.checkNotNull(targetIntent);
            handler.handleShortcutIntent(this, targetIntent);
            finish();
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // The MainActivity route adds a boolean extra set to true and a tag, then starts the
            // activity before finishing this one.
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            ConfigReader2.tagIntent(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    public static final void onAgreeClicked(EnterActivity activity, View snackBar) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.init();
        ContentChangeWatcher.Companion.setFlag();
        activity.saveConsent();
        activity.requestPermissionsOrProceed();
    }

    public static final void proceedWithConsent(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.proceedAfterConsent(true);
    }

    /**
     * With false, the method navigates directly. With true, it clears the consent flag again and
     * then runs a one-time permission scan, controlled by the ScanConfig.NAME flag, which may
     * redirect to PermissionAcquireActivity.
     */
    public final void proceedAfterConsent(boolean isFirstTime) {
        if (!isFirstTime) {
            navigateToNextScreen();
            return;
        }

        ConfigFactory.Companion.get(prefsName).putBoolean(consentKey, false);

        ConfigFactory store = ConfigFactory.Companion.get(ScanConfig.TAG);

        boolean needsPermission;
        // Once the scan flag is true, later calls never route to the permission screen.
        if (store.getBoolean(ScanConfig.NAME, false)) {
            needsPermission = false;
        } else {
            // The flag is written before the check, so the scan runs at most once per stored
            // config, whatever its result.
            store.putBoolean(ScanConfig.NAME, true);

            if (RomPermissionChecker.INSTANCE.isRom()) {
                String romName = RomPermissionChecker.INSTANCE.getRomName();
                if (romName != null && StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    // Removes index 1 from the static default list itself, so every later reader
                    // in the process sees the shorter list.
                    ScanConfig.DEFAULT_SCAN_TYPES.remove(1);
                }
            }

            Iterable<PermissionManager.PermissionType> defaultTypes = ScanConfig.DEFAULT_SCAN_TYPES;
            List<PermissionManager.PermissionType> deniedTypes = new ArrayList<>();

            for (PermissionManager.PermissionType type : defaultTypes) {
                PermissionManager.PermissionState state = PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, this, type, null, 4);
                if (state == PermissionManager.PermissionState.DENIED) {
                    deniedTypes.add(type);
                }
            }

            // For example, with three default types of which one reports DENIED, the list is
            // non-empty and the user is sent to the permission screen.
            needsPermission = !deniedTypes.isEmpty();
        }

        if (needsPermission) {
            startActivity(new Intent(this, PermissionAcquireActivity.class));
            // Passing zero for both animations switches off the transition into the permission
            // screen.
            overridePendingTransition(0, 0);
            finish();
        } else {
            navigateToNextScreen();
        }
    }

    /**
     * Target of the finishHandler retry; it re-enters navigateToNextScreen, which works out the
     * remaining time again.
     */
    public static final void proceedToNextScreenDelayed(EnterActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.navigateToNextScreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when focus is gained; the pending action then runs once and is cleared.
        if (hasFocus) {
            Runnable pending = pendingFocusAction;
            if (pending != null) {
                pending.run();
            }
            pendingFocusAction = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // The grant results are not inspected; the flow always continues 500 ms later through
        // continueAfterPermissions.
        permissionHandler.postDelayed(() -> continueAfterPermissions(this), 500L);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the first 10 seconds
        long elapsed = System.currentTimeMillis() - startTime;
        // super is never called, so back never closes this screen; after 10 000 ms a press moves
        // forward through navigateToNextScreen.
        if (elapsed > 10000L) {
            navigateToNextScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending delayed navigation so that it cannot fire on a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Second dialog, shown when the first is declined. It has plain text with no link spans, is
     * also non-cancelable, and its agree button goes down the same path as the first dialog's.
     */
    public static final void showGuideAgainDialog(EnterActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity, 0);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.enter_guide_dialog, null);

        String appName = activity.getString(R.string.app_name);
        Preconditions.checkNotNullExpressionValue(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        View titleLabel = dialogView.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) titleLabel).setText(activity.getString(R.string.enter_guide_again_title, appName));

        View bodyLabel = dialogView.findViewById(R.id.body_label);
        Preconditions.checkNotNullExpressionValue(bodyLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) bodyLabel).setText(activity.getString(R.string.enter_guide_again_body, appName, appName));

        dialogView.findViewById(R.id.agree_button).setOnClickListener(btn -> onAgreeAgainClicked(activity, btn));
        dialogView.findViewById(R.id.disagree_button).setOnClickListener(btn -> onDisagreeClicked(activity, btn));

        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = false;

        activity.showDialog(builder.create());
    }
}
