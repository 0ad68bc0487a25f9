/*
 * Settings screen with a single switch whose state is stored as a boolean preference. onCreate
 * sets the switch from AdTracker.INSTANCE.isEnabled() and then attaches onClipboardSwitchChanged,
 * which writes each later toggle to AdTracker.preferences under AdTracker.enabledKey.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class ClipboardSettingActivity extends BaseDialogActivity {
    /**
     * Writes the new checked state straight through; the button argument is ignored.
     */
    public static final void onClipboardSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        AdTracker.preferences.putBoolean(AdTracker.enabledKey, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_setting);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final SwitchCompat switchCompat = (SwitchCompat)findViewById(R.id.clipboard_switch);
        // The initial state is set before the listener is attached, so loading the screen does not
        // trigger a preference write.
        switchCompat.setChecked(AdTracker.INSTANCE.isEnabled());
        switchCompat.setOnCheckedChangeListener(
        ClipboardSettingActivity::onClipboardSwitchChanged
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up arrow closes the screen; other items fall through to the default handling.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
