/*
 * Shows a settings screen of seven notification switches, each backed by a boolean in
 * SettingsStore.prefs. onCreate reads each key with a default of true and sets its switch. Only
 * after that does it attach the matching static handler, so loading the saved state writes nothing
 * back. Each handler stores the new value under its own key and, only when a switch is turned off,
 * passes a decoded string to BackgroundRunner.reportEvent. The toolbar home item closes the
 * screen.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.SettingsStore;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.UtilsKt;

/**
 * The per-switch logic lives in static methods referenced from onCreate, so the activity keeps no
 * instance fields and each switch's state lives only in SettingsStore.prefs.
 */
public final class NotifySettingActivity extends BaseDialogActivity {

    /**
     * All seven handlers share one shape. The CompoundButton argument is unused and the key is
     * written on every change. Turning a switch on reports nothing, while turning it off reports
     * exactly once per change.
     */
    public static final void onSecurityNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_SECURITY_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Bound to battery_state_notify_switch in onCreate, so the key name and the view id differ
     * here but refer to the same setting.
     */
    public static final void onBatteryNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_BATTERY_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onClipboardNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_CLIPBOARD_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Bound to clean_notify_switch; a toggle off and on again writes KEY_CLEAN_NOTIFY twice but
     * reports only for the off step.
     */
    public static final void onCleanNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_CLEAN_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onCpuCoolerNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_CPU_COOLER_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onBoostNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_BOOST_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onWebPageNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsStore.prefs.putBoolean(SettingsStore.KEY_WEB_PAGE_NOTIFY, isChecked);
        if (!isChecked) {
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notify);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SwitchCompat boost_notify_switch = (SwitchCompat) findViewById(R.id.boost_notify_switch);
        // Default true means a key never written reads as enabled, so on first launch every switch
        // shows on.
        boost_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_BOOST_NOTIFY, true));
        // The listener is attached after setChecked, and setChecked fires a listener only when it
        // changes the switch state. As a result, restoring the saved value cannot call the handler
        // and write or report anything. The same order is kept for all seven switches below.
        boost_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onBoostNotifyChanged);
        SwitchCompat clean_notify_switch = (SwitchCompat) findViewById(R.id.clean_notify_switch);
        clean_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_CLEAN_NOTIFY, true));
        clean_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onCleanNotifyChanged);
        SwitchCompat cpu_cooler_notify_switch = (SwitchCompat) findViewById(R.id.cpu_cooler_notify_switch);
        cpu_cooler_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_CPU_COOLER_NOTIFY, true));
        cpu_cooler_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onCpuCoolerNotifyChanged);
        SwitchCompat battery_state_notify_switch = (SwitchCompat) findViewById(R.id.battery_state_notify_switch);
        battery_state_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_BATTERY_NOTIFY, true));
        battery_state_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onBatteryNotifyChanged);
        SwitchCompat security_notify_switch = (SwitchCompat) findViewById(R.id.security_notify_switch);
        security_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_SECURITY_NOTIFY, true));
        security_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onSecurityNotifyChanged);
        SwitchCompat web_page_notify_switch = (SwitchCompat) findViewById(R.id.web_page_notify_switch);
        web_page_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_WEB_PAGE_NOTIFY, true));
        web_page_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onWebPageNotifyChanged);
        SwitchCompat clipboard_notify_switch = (SwitchCompat) findViewById(R.id.clipboard_notify_switch);
        clipboard_notify_switch.setChecked(SettingsStore.prefs.getBoolean(SettingsStore.KEY_CLIPBOARD_NOTIFY, true));
        clipboard_notify_switch.setOnCheckedChangeListener(NotifySettingActivity::onClipboardNotifyChanged);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() is called for the toolbar home item, and every item, home included, is still
        // passed on to super.
        if (UtilsKt.getItemId(new byte[0], new byte[0], item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
