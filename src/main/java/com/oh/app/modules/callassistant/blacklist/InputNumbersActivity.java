/*
 * Lets the user type one number and add it to the block list held by BatteryState.INSTANCE. A
 * TextWatcher keeps OK enabled only while the field holds text, and OK stores a BlackListData.Item
 * built from the typed text in both fields, then closes the screen. The toolbar up arrow closes it
 * without saving.
 */
package com.oh.app.modules.callassistant.blacklist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;

public final class InputNumbersActivity extends BaseDialogActivity {

    public EditText numberInput;
    public Button okButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_input_numbers);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(PermissionChecker3.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        numberInput = (EditText) findViewById(R.id.edit_text);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Checks the field's full text after each edit, so deleting the last character
                // disables OK and typing any character enables it.
                if (numberInput.getText().length() > 0) {
                    // Restyles only when the enabled state actually flips, so further keystrokes
                    // in a non-empty field change nothing.
                    if (!okButton.isEnabled()) {
                        okButton.setEnabled(true);
                        okButton.setBackgroundResource(R.drawable.primary_button_green);
                        okButton.setTextColor(PermissionChecker3.getColor(InputNumbersActivity.this, R.color.white_color));
                    }
                } else {
                    if (okButton.isEnabled()) {
                        okButton.setEnabled(false);
                        okButton.setBackgroundResource(R.drawable.primary_button_gray);
                        okButton.setTextColor(PermissionChecker3.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
                    }
                }
            }
        });

        // The watcher above reads okButton, so it must be assigned here before any text change is
        // delivered.
        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(view -> {
            final String inputText = numberInput.getText().toString();
            // Empty input adds nothing but still closes the screen; spaces are not trimmed, so "
            // " is stored exactly as typed.
            if (!TextUtils.isEmpty(inputText)) {
                // Wraps the single item in a list so it goes through the same addItems call the
                // contacts import uses.
                BatteryState.INSTANCE.addItems(ConfigReader2.listOf(new BlackListData.Item[]{new BlackListData.Item(inputText, inputText)}));
            }
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
