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

public final class PrivacyAgreementActivity extends BaseDialogActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_privacy_agreement);
        StatusBarHelper companion2 = StatusBarHelper.Companion.from(this);
        companion2.makeStatusBarTransparent();
        companion2.addDimOverlay();
        StatusBarHelper.Companion companion3 = StatusBarHelper.Companion;
        View findViewById = findViewById(R.id.root_view);
        StatusBarHelper.Companion companion4 = StatusBarHelper.Companion;
        ((ViewGroup) findViewById).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ((OhWebView) findViewById(R.id.web_view)).loadUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = DonePageBuilder.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
