/*
 * Main settings screen with two buttons that open the boost and virus ignore lists, plus a call
 * assistant switch tied to BatteryState. Turning the switch on while resumed asks BatteryState for
 * missing permissions and either marks the feature granted or requests them.
 * onRequestPermissionsResult then re-checks, keeping the grant, or else unchecking the switch,
 * opening overlay settings and clearing the grant. Turning the switch off clears the grant and
 * reports an event. onResume re-reads BatteryState.isEnabled so the switch matches state changed
 * on other screens.
 */
package com.oh.app.modules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.oh.app.R;

import java.util.List;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.PermissionUtils;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.UtilsKt;

public final class SettingActivity extends BaseDialogActivity {
    /**
     * Assigned in onCreate and read by onRequestPermissionsResult and onResume. Both reach
     * Preconditions.fail if it is still null, so they depend on onCreate having run first.
     */
    public SwitchCompat callAssistantSwitch;

    /**
     * Static, with the activity passed in explicitly by the listener created in onCreate;
     * buttonView is unused.
     */
    public static final void onCallAssistantSwitchChanged(SettingActivity settingActivity, CompoundButton buttonView, boolean isChecked) {
        List<String> missingPermissions;
        Preconditions.checkNotNull(settingActivity, StringDecoder.decode(new byte[0], new byte[0]));
        // Changes made while the screen is not resumed are ignored
        if (settingActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            // When the switch is turned on, only permissions reported missing are requested. If
            // none are missing, the grant is set at once and no dialog is shown.
            if (isChecked) {
                missingPermissions = BatteryState.INSTANCE.getMissingPermissions(settingActivity, false);
                if (missingPermissions.isEmpty()) {
                    BatteryState.INSTANCE.setGranted(true);
                    return;
                }
            } else {
                // Switching off needs no permission check: the grant is cleared and an event
                // reported immediately, without asking the user.
                BatteryState.INSTANCE.setGranted(false);
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            // Request code 0 is never compared in onRequestPermissionsResult, which decides by
            // re-querying BatteryState rather than reading grantResults.
            settingActivity.requestPermissions(missingPermissions.toArray(new String[0]), 0);
        }
    }

    /**
     * Both openers ignore the clicked view and start their list activity with an explicit Intent,
     * leaving this screen on the back stack.
     */
    public static final void openBoostIgnoreList(SettingActivity settingActivity, View view) {
        Preconditions.checkNotNull(settingActivity, StringDecoder.decode(new byte[0], new byte[0]));
        settingActivity.startActivity(new Intent(settingActivity, BoostIgnoreListActivity.class));
    }

    public static final void openVirusIgnoreList(SettingActivity settingActivity, View view) {
        Preconditions.checkNotNull(settingActivity, StringDecoder.decode(new byte[0], new byte[0]));
        settingActivity.startActivity(new Intent(settingActivity, VirusIgnoreListActivity.class));
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.virus_ignore_list_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openVirusIgnoreList(SettingActivity.this, view);
            }
        });
        findViewById(R.id.phone_boost_ignore_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openBoostIgnoreList(SettingActivity.this, view);
            }
        });
        View switchView = findViewById(R.id.call_assistant_switch);
        // The cast on the next lines relies on call_assistant_switch being a SwitchCompat in
        // activity_setting.
        Preconditions.checkExpressionNotNull(switchView, StringDecoder.decode(new byte[0], new byte[0]));
        this.callAssistantSwitch = (SwitchCompat) switchView;
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            // Checked state is restored before the listener is attached, so showing the current
            // BatteryState cannot trigger a permission request or clear the grant.
            switchCompat.setChecked(BatteryState.INSTANCE.isEnabled());
            if (this.callAssistantSwitch != null) {
                this.callAssistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        onCallAssistantSwitchChanged(SettingActivity.this, compoundButton, isChecked);
                    }
                });
                // Reported once per onCreate, after the listener is in place, whatever the switch
                // state is.
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (UtilsKt.getItemId(new byte[0], new byte[0], item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[0], new byte[0]));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome comes from BatteryState's own re-check, not from grantResults, so any
        // permission already held counts as well as those just granted.
        if (BatteryState.INSTANCE.getMissingPermissions(this, true).isEmpty()) {
            BatteryState.INSTANCE.setGranted(true);
            Toast.makeText(this, StringDecoder.decode(new byte[0], new byte[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            // Unchecking here runs onCallAssistantSwitchChanged through the listener, which acts
            // on it only if the activity is RESUMED at that moment.
            switchCompat.setChecked(false);
            // Opens the overlay settings screen through PermissionUtils and clears the grant. When
            // the user comes back, onResume re-syncs the switch from BatteryState.
            PermissionUtils.openOverlaySettings(this);
            BatteryState.INSTANCE.setGranted(false);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        SwitchCompat switchCompat = this.callAssistantSwitch;
        if (switchCompat != null) {
            // Runs on every return to this screen, including after the permission dialog or a
            // settings screen. The switch therefore shows BatteryState.isEnabled rather than the
            // last tapped state.
            switchCompat.setChecked(BatteryState.INSTANCE.isEnabled());
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
    }
}
