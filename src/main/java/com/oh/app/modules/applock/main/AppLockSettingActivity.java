/*
 * Shows the app-lock settings screen and ties each row to a stored setting in SettingsChecks.
 * onCreate lays the content out under a transparent status bar. It opens PasswordSetActivity or
 * SecurityQuestionSetActivity from the two reset rows. It also syncs one switch and a pair of
 * radio buttons with stored values. The radio pair mirrors a value of 1 or 2 from getRetryCount,
 * and each change leaves one radio checked. Up navigation closes the activity.
 */
package com.oh.app.modules.applock.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.LoaderRequests;
import nc.renaelcrepus.tna.cleaner.LockCheckActivity;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class AppLockSettingActivity extends LockCheckActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);

        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.reset_password_view).setOnClickListener(v -> {
            Intent intent = new Intent(AppLockSettingActivity.this, PasswordSetActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.reset_security_question_view).setOnClickListener(v -> {
            Intent intent = new Intent(AppLockSettingActivity.this, SecurityQuestionSetActivity.class);
            startActivity(intent);
        });

        SwitchCompat unlockLineVisibleSwitch = findViewById(R.id.unlock_line_visible_switch);
        boolean serviceRunning = SettingsChecks.isServiceRunning();
        // The switch starts as the negation of isServiceRunning. If it reports true, the switch
        // begins unchecked.
        unlockLineVisibleSwitch.setChecked(!serviceRunning);

        ViewGroup unlockLineVisibleGroup = findViewById(R.id.unlock_line_visible_group);
        // Each click shows the current isServiceRunning value on the switch and writes its
        // negation through setAutoCleanEnabled. For example, with true reported, the switch
        // becomes checked and false is written.
        unlockLineVisibleGroup.setOnClickListener(v -> {
            boolean newStatus = SettingsChecks.isServiceRunning();
            unlockLineVisibleSwitch.setChecked(newStatus);
            SettingsChecks.setAutoCleanEnabled(!newStatus);
        });

        AppCompatRadioButton relockAfterAppCloseRadio = findViewById(R.id.relock_after_app_close_radio);
        AppCompatRadioButton relockAfterScreenOffRadio = findViewById(R.id.relock_after_screen_off_radio);
        int retryCount = SettingsChecks.getRetryCount();
        // A value of 1 selects the screen-off radio and 2 selects the app-close radio. Any other
        // value leaves both radios as the layout set them.
        switch (retryCount) {
            case 1:
                relockAfterScreenOffRadio.setChecked(true);
                relockAfterAppCloseRadio.setChecked(false);
                break;
            case 2:
                relockAfterAppCloseRadio.setChecked(true);
                relockAfterScreenOffRadio.setChecked(false);
                break;
        }
        ViewGroup relockAfterScreenOffGroup = findViewById(R.id.relock_after_screen_off_group);
        relockAfterScreenOffGroup.setOnClickListener(v -> {
            // This acts only when moving from 2 to 1, so clicking the row that is already selected
            // does nothing. startIntLoader gets the new value before it is stored.
            if (SettingsChecks.getRetryCount() == 2) {
                LoaderRequests.startIntLoader(1);
                SettingsChecks.setRetryCount(1);
                relockAfterScreenOffRadio.setChecked(true);
                relockAfterAppCloseRadio.setChecked(false);
            }
        });

        ViewGroup relockAfterAppCloseGroup = findViewById(R.id.relock_after_app_close_group);
        relockAfterAppCloseGroup.setOnClickListener(v -> {
            // This mirrors the handler above for the move from 1 to 2, and it is likewise ignored
            // when 2 is already stored.
            if (SettingsChecks.getRetryCount() == 1) {
                LoaderRequests.startIntLoader(2);
                SettingsChecks.setRetryCount(2);
                relockAfterAppCloseRadio.setChecked(true);
                relockAfterScreenOffRadio.setChecked(false);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, and it closes the screen. Every item, handled or
        // not, is still passed to the superclass.
        switch (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
