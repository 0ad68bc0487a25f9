/*
 * Shows a guide screen for the call assistant that leads the user through granting the permissions
 * it needs, then hands off to CallAssistantActivity. onCreate builds the screen and wires its
 * button to checkAndRequestPermissions. That method also runs at once when the launching intent
 * carries the auto-request extra. It ends in one of three ways: it goes straight home when nothing
 * is missing, it asks the system for the still-ungranted permissions, or it shows a dialog whose
 * OK button calls SettingsLauncher.open. onRequestPermissionsResult re-checks the missing list and
 * goes home once it is empty.
 */
package com.oh.app.modules.callassistant.guide;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.PermissionRequester;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScreenUtils;
import nc.renaelcrepus.tna.cleaner.SettingsLauncher;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class GuideActivity extends BaseDialogActivity {

    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final Companion Companion = new Companion(null);

    /**
     * Intent extra key read in onCreate. When its boolean is true, the permission flow starts
     * without a button tap.
     */
    public static final String EXTRA_AUTO_REQUEST_PERMISSION = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * OK handler of the permission dialog: it dismisses the dialog first, then calls
     * SettingsLauncher.open with this activity.
     */
    public static final void onDialogOkClick(GuideActivity activity, List list, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        SettingsLauncher.open(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_guide);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.button).setOnClickListener(view -> onGuideButtonClick(this, view));
        // The extra defaults to false, so a plain launch only shows the guide and waits for the
        // button.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_REQUEST_PERMISSION, false)) {
            checkAndRequestPermissions();
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Each call re-reads the missing list, so it can be called again safely after a denial or a
     * return from the dialog.
     */
    public final void checkAndRequestPermissions() {
        // Before API 23 permissions are granted at install time, so there is nothing to ask for
        // and the screen goes straight home.
        if (Build.VERSION.SDK_INT < 23) {
            navigateToHome();
            return;
        }
        List<String> unauthorizedList = BatteryState.INSTANCE.getMissingPermissions(this, false);
        if (unauthorizedList.isEmpty()) {
            navigateToHome();
            return;
        }
        // Only request the permissions that are not granted yet
        List targetList = new ArrayList();
        // Keeps only the entries that fail isGranted. For example, if the list holds A and B and
        // only B is granted, targetList becomes [A] and only A is requested.
        for (String permission : unauthorizedList) {
            if (!PermissionRequester.isGranted(this, permission)) {
                targetList.add(permission);
            }
        }
        Preconditions.logPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}), targetList);
        if (!targetList.isEmpty()) {
            Object[] array = targetList.toArray(new String[0]);
            if (array != null) {
                // The system's answer comes back through onRequestPermissionsResult, which decides
                // whether to leave.
                requestPermissions((String[]) array, 0);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Reached only when the missing list is non-empty but every entry passes isGranted, so
        // requestPermissions has nothing to ask. The dialog offers another route instead.
        View dialogRootView = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
        TextView titleLabel = (TextView) dialogRootView.findViewById(R.id.titleLabel);
        TextView contentLabel = (TextView) dialogRootView.findViewById(R.id.contentLabel);
        Button okButton = (Button) dialogRootView.findViewById(R.id.okButton);
        Button cancelButton = (Button) dialogRootView.findViewById(R.id.cancelButton);
        titleLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        okButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        cancelButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // OK receives the unfiltered missing list. The close icon and Cancel both only dismiss the
        // dialog.
        okButton.setOnClickListener(view -> onDialogOkClick(this, unauthorizedList, view));
        ((AppCompatImageView) dialogRootView.findViewById(R.id.closeImageView)).setOnClickListener(view -> onDialogCloseClick(this, view));
        cancelButton.setOnClickListener(view -> onDialogCancelClick(this, view));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogRootView);
        showDialog(dialog);
        // The window is sized only after showDialog. getWindow can return null, hence the check.
        Window window = dialog.getWindow();
        if (window != null) {
            StringUtils2.setDialogWindowSize(24, ScreenUtils.getScreenWidth(), window, -2);
        }
    }

    public static final void onDialogCloseClick(GuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Each tap reruns the whole check and then reports an event, even if the flow has already left
     * the screen.
     */
    public static final void onGuideButtonClick(GuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.checkAndRequestPermissions();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onDialogCancelClick(GuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the guide, and super still runs afterwards.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Preconditions.logPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions);
        if (BatteryState.INSTANCE.getMissingPermissions(this, true).isEmpty()) {
            navigateToHome();
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records the grant with BatteryState.setGranted(true) before leaving. It finishes so that
     * Back does not return to the guide. CLEAR_TOP with SINGLE_TOP reuses an existing
     * CallAssistantActivity in the task instead of stacking a second one.
     */
    public final void navigateToHome() {
        BatteryState.INSTANCE.setGranted(true);
        Intent intent = new Intent(this, CallAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }
}
