/*
 * Hosts an app-lock screen inside a RelativeLayout and checks what the user enters against stored
 * values from SettingsChecks. A PIN or pattern view passes its input to verifyPin or
 * verifyPattern. On a match, the indicator is marked, and 200 ms later the registered
 * OnUnlockSuccessListener gets typedPassword. The top-right settings button opens a
 * PopupMenuHolder dropdown. It offers a pattern-visibility toggle (only for pattern unlock) and a
 * forgot-password entry that opens SecurityQuestionVerifyActivity. The views are bound in
 * onFinishInflate, so the static helpers null-check each one before use.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.Checks;
import nc.renaelcrepus.tna.cleaner.LockAppLayoutListener;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Most behaviour is in static helpers that take the view explicitly, so lambdas and listeners can
 * call them without holding extra state.
 */
public final class LockAppView extends RelativeLayout {
    public final AtomicBoolean busy = new AtomicBoolean(false);
    public View appLockBackground;
    public View unlockArea;
    public View traditionUnlockArea;
    public ViewGroup titleAppArea;
    public TextView titleAppName;
    public View rightUpperCorner;
    public AppCompatImageView settingsButton;
    public RelativeLayout lockPanelArea;
    public ImageView lockPanelAppIcon;
    public TextView lockPanelAppName;
    public RelativeLayout lockPanelAdLayer;
    public PINIndicatorView pinIndicator;
    public PINKeyboardView pinKeyboard;
    public LockPatternView patternView;
    /**
     * Read by showPopupMenu; while it is null, tapping the settings button does nothing.
     */
    public PopupMenuHolder popupMenu;
    /**
     * Compared with 101 to decide whether the popup shows the pattern-visibility item.
     */
    public int unlockType;
    public String currentInput;
    public int inputLength;
    public int initialOrientation;
    public int lastOrientation;
    public String typedPassword;
    public boolean unlocked;
    /**
     * Set through setOnUnlockSuccessListener; every unlock path checks it for null before calling
     * it.
     */
    public OnUnlockSuccessListener unlockSuccessListener;

    
    /**
     * Keeps the text fields non-null from the start, so the listener can receive typedPassword
     * before any input.
     */
    public LockAppView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        
        Checks.notNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        Checks.notNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.currentInput = "";
        this.typedPassword = "";
        this.lastOrientation = -1;
        
        // Layout changes are handed to an external listener that receives this view.
        addOnLayoutChangeListener(new LockAppLayoutListener(this));
    }

    
    /**
     * Forwards typedPassword to the listener and touches no indicator; verifyPattern uses this
     * path.
     */
    public static final void notifyUnlockListener(final LockAppView lockView) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        OnUnlockSuccessListener onUnlockSuccessListener = lockView.unlockSuccessListener;
        if (onUnlockSuccessListener != null) {
            onUnlockSuccessListener.onUnlock(lockView.typedPassword);
        }
    }

    
    /**
     * Used by verifyPin; unlike notifyUnlockListener, it also resets the PIN indicator after
     * notifying.
     */
    public static final void onUnlockSuccess(final LockAppView lockView) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        OnUnlockSuccessListener onUnlockSuccessListener = lockView.unlockSuccessListener;
        if (onUnlockSuccessListener != null) {
            onUnlockSuccessListener.onUnlock(lockView.typedPassword);
        }
        // The reset runs after the callback, so the listener sees the indicator still in its
        // matched state.
        PINIndicatorView pinIndicatorView = lockView.pinIndicator;
        if (pinIndicatorView != null) {
            pinIndicatorView.reset();
        }
    }

    
    /**
     * Sets up the popup's items each time it opens, so they follow the current unlockType and
     * settings rather than the state when the popup was built.
     */
    public static final void showPopupMenu(final LockAppView lockView, final View ignored) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupMenuHolder mPopupMenu = lockView.popupMenu;
        if (mPopupMenu != null) {
            // Both items are looked up in the popup's inflated content view, not in this layout.
            final View pvLayout = mPopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
            final TextView pvText = (TextView) mPopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_text_view);
            // The pattern visibility item only applies to pattern unlock
            if (mPopupMenu.owner.unlockType == 101) {
                pvLayout.setVisibility(View.VISIBLE);
                // When SettingsChecks.isServiceRunning() is true the label reads the
                // visible-patterns string, otherwise the invisible one; onVisibilityToggleClick
                // swaps it back.
                pvText.setText(SettingsChecks.isServiceRunning() ? mPopupMenu.owner.getContext().getString(R.string.app_lock_visible_patterns) : mPopupMenu.owner.getContext().getString(R.string.app_lock_invisible_patterns));
                LockAppView lockAppView = mPopupMenu.owner;
                // The label view is captured so the click handler can rewrite it after toggling.
                pvLayout.setOnClickListener(v -> PopupMenuHolder.onVisibilityToggleClick(pvText, lockAppView, mPopupMenu, v));
            }
            else {
                pvLayout.setVisibility(View.GONE);
            }
            final View fpLayout = mPopupMenu.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
            // The forgot-password entry is shown and made clickable only while
            // SettingsChecks.isConfigured() is true.
            if (SettingsChecks.isConfigured()) {
                fpLayout.setVisibility(View.VISIBLE);
                LockAppView lockAppView = mPopupMenu.owner;
                fpLayout.setOnClickListener(v -> PopupMenuHolder.onForgotPasswordClick(lockAppView, mPopupMenu, v));
            }
            else {
                fpLayout.setVisibility(View.GONE);
            }
            // Drops the popup below the anchor, shifted right by the popup_window_layout_width
            // dimension, with no vertical offset.
            mPopupMenu.popupWindow.showAsDropDown(mPopupMenu.anchorView, mPopupMenu.owner.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width), 0);
        }
    }

    private final void setUnlockFlurry(final boolean unlocked) {
    }

    
    /**
     * Compares the entered PIN with SettingsChecks.getCachedPath(). A match sets indicator state 2
     * and schedules onUnlockSuccess; a mismatch sets state 3 and stays locked.
     */
    public static final void verifyPin(final LockAppView lockView, final String pin) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean unlocked = false;
        if (Checks.areEqual(pin, SettingsChecks.getCachedPath())) {
            if (lockView.pinIndicator != null) {
                lockView.pinIndicator.setState(2);
            }
            // The 200 ms delay lets the matched state show before the unlock callback runs.
            // getHandler() is only non-null while the view is attached to a window.
            lockView.getHandler().postDelayed(() -> onUnlockSuccess(lockView), 200L);
            unlocked = true;
        }
        else {
            PINIndicatorView pinIndicator = lockView.pinIndicator;
            if (pinIndicator != null) {
                pinIndicator.setState(3);
            }
        }
        lockView.setUnlockFlurry(unlocked);
    }

    
    /**
     * A non-negative n is the progress to show, for example 3 after three digits. Any negative n,
     * such as -1, clears the indicator instead.
     */
    public static final void updatePinProgress(final LockAppView lockView, final int n) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (n >= 0) {
            PINIndicatorView pinIndicator = lockView.pinIndicator;
            if (pinIndicator != null) {
                pinIndicator.setProgress(n);
            }
        }
        else {
            PINIndicatorView pinIndicator = lockView.pinIndicator;
            if (pinIndicator != null) {
                pinIndicator.clear();
            }
        }
    }

    
    /**
     * Same flow as verifyPin, but against SettingsChecks.getSavedPattern() and the pattern view.
     * The extra int argument is not read.
     */
    public static final void verifyPattern(final LockAppView lockView, final int n, final String pattern) {
        Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean unlocked = false;
        if (Checks.areEqual(pattern, SettingsChecks.getSavedPattern())) {
            LockPatternView patternView = lockView.patternView;
            if (patternView != null) {
                patternView.setState(2);
            }
            // Runs notifyUnlockListener after 200 ms so the matched pattern stays visible first.
            // Nothing is reset on this path.
            lockView.getHandler().postDelayed(() -> notifyUnlockListener(lockView), 200L);
            unlocked = true;
        }
        else {
            LockPatternView patternView = lockView.patternView;
            if (patternView != null) {
                patternView.setState(3);
            }
        }
        lockView.setUnlockFlurry(unlocked);
    }

    /**
     * Binds the layout's child views once inflation finishes. The PIN, keyboard and pattern fields
     * are not looked up here, which is why the verify methods null-check them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.appLockBackground = findViewById(R.id.app_lock_background);
        this.unlockArea = findViewById(R.id.unlock_area);
        this.traditionUnlockArea = findViewById(R.id.tradition_unlock_area);
        this.titleAppArea = (ViewGroup)findViewById(R.id.title_app_area);
        this.titleAppName = (TextView)findViewById(R.id.title_app_name);
        this.rightUpperCorner = findViewById(R.id.right_upper_corner);
        this.settingsButton = (AppCompatImageView)findViewById(R.id.right_upper_settings);
        // The click listener is attached only if the layout contains the settings button.
        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(it -> showPopupMenu(this, it));
        }
        this.lockPanelArea = (RelativeLayout)findViewById(R.id.lock_panel_area);
        this.lockPanelAppIcon = (ImageView)findViewById(R.id.lock_panel_app_icon);
        this.lockPanelAppName = (TextView)findViewById(R.id.lock_panel_app_name);
        this.lockPanelAdLayer = (RelativeLayout)findViewById(R.id.lock_panel_ad_layer_view);
    }

    
    /**
     * Passing null disables the unlock callback, since every call site checks for null.
     */
    public final void setOnUnlockSuccessListener(final OnUnlockSuccessListener unlockSuccessListener) {
        this.unlockSuccessListener = unlockSuccessListener;
    }

    /**
     * Receives typedPassword once an entered PIN or pattern matches.
     */
    public interface OnUnlockSuccessListener {
        void onUnlock(String password);
    }

    
    /**
     * An inner class, so each holder is tied to the LockAppView that created it and stored as
     * owner.
     */
    public final class PopupMenuHolder
    {
        final LockAppView owner;
        public final View anchorView;
        public PopupWindow popupWindow;

        
        /**
         * Flips pattern-path visibility from the current SettingsChecks.isServiceRunning() value.
         * When it is true, the label becomes invisible-patterns and the path is shown (pathHidden
         * false). Otherwise the label becomes visible-patterns and the path is hidden (pathHidden
         * true).
         */
        public static final void onVisibilityToggleClick(final TextView textView, final LockAppView lockView, final PopupMenuHolder holder, final View ignored) {
            Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.notNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean pathHidden;
            if (SettingsChecks.isServiceRunning()) {
                textView.setText(lockView.getContext().getString(R.string.app_lock_invisible_patterns));
                LockPatternView patternView = lockView.patternView;
                pathHidden = false;
                if (patternView != null) {
                    patternView.setPathHide(pathHidden);
                }
            }
            else {
                textView.setText(lockView.getContext().getString(R.string.app_lock_visible_patterns));
                LockPatternView patternView = lockView.patternView;
                pathHidden = true;
                if (patternView != null) {
                    patternView.setPathHide(pathHidden);
                }
            }
            // The chosen pathHidden value is stored through SettingsChecks.setAutoCleanEnabled, so
            // the next showPopupMenu call reads the new state.
            SettingsChecks.setAutoCleanEnabled(pathHidden);
            
            // Closing the popup after each choice means it is rebuilt by showPopupMenu on the next
            // open.
            holder.popupWindow.dismiss();
        }

        /**
         * Builds a focusable WRAP_CONTENT popup that is dismissed by touches outside it;
         * showPopupMenu shows it later under anchorView.
         */
        public PopupMenuHolder(Context context, View anchorView) {
            Checks.notNullParameter(LockAppView.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.notNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.notNullParameter(anchorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.owner = LockAppView.this;
            this.anchorView = anchorView;
            PopupWindow window = new PopupWindow(View.inflate(context, R.layout.layout_popup_window, null), -2, -2, true);
            window.setTouchable(true);
            window.setOutsideTouchable(true);
            this.popupWindow = window;
        }

        
        /**
         * Opens the security-question screen, then closes the popup.
         */
        public static final void onForgotPasswordClick(final LockAppView lockView, final PopupMenuHolder holder, final View ignored) {
            Checks.notNullParameter(lockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Checks.notNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. SINGLE_TOP
            // with CLEAR_TOP reuses an existing instance and removes any activities above it.
            lockView.getContext().startActivity(new Intent(lockView.getContext(), SecurityQuestionVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            holder.popupWindow.dismiss();
        }
    }
}
