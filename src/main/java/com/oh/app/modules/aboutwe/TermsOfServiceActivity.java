/*
 * Shows the terms of service as a web page under a toolbar. onCreate makes the status bar
 * transparent with a dim overlay, pads the root below the bar, installs the toolbar and loads a
 * decoded address into the OhWebView. Choosing the home item closes the screen.
 */
package com.oh.app.modules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class TermsOfServiceActivity extends BaseDialogActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The cast assumes root_view is a ViewGroup, and its top padding matches the status bar
        // height so nothing sits under the bar.
        View rootView = findViewById(R.id.root_view);
        ((ViewGroup) rootView).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((OhWebView) findViewById(R.id.web_view)).loadUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home id, the toolbar's up arrow, finishes the screen, and the superclass still handles
        // the event.
        int itemId = DonePageBuilder.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
