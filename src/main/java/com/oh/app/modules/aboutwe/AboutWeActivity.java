package com.oh.app.modules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.AppInitializer;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class AboutWeActivity extends BaseDialogActivity {


    public ViewGroup rootView;

    public TextView versionNameTextView;

    public ViewGroup reviewLinear;

    public ViewGroup privacyLinear;

    public ViewGroup termsLinear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.version_name_textview);
        Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        versionNameTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.review_linear);
        Preconditions.checkExpressionValueIsNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        reviewLinear = (ViewGroup) findViewById3;
        View findViewById4 = findViewById(R.id.privacy_linear);
        Preconditions.checkExpressionValueIsNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        privacyLinear = (ViewGroup) findViewById4;
        View findViewById5 = findViewById(R.id.terms_of_service_linear);
        Preconditions.checkExpressionValueIsNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        termsLinear = (ViewGroup) findViewById5;
        StatusBarHelper companion2 = StatusBarHelper.Companion.from(this);
        companion2.makeStatusBarTransparent();
        companion2.addDimOverlay();
        StatusBarHelper.Companion companion3 = StatusBarHelper.Companion;
        final ViewGroup viewGroup = rootView;
        if (viewGroup == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final TextView textView = versionNameTextView;
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        final String string = ConfigReader2.getString(R.string.about_we_app_version);
        Object[] array = new Object[1];
        AppInitializer.ensureInitialized();
        array[0] = AppInitializer.versionName;
        final String format = String.format(string, Arrays.copyOf(array, 1));
        Preconditions.checkExpressionValueIsNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
        final ViewGroup viewGroup2 = reviewLinear;
        if (viewGroup2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup2.setOnClickListener(v -> openReviewPage(this, v));
        final ViewGroup viewGroup3 = privacyLinear;
        if (viewGroup3 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup3.setOnClickListener(v -> openPrivacyAgreement(this, v));
        final ViewGroup viewGroup4 = termsLinear;
        if (viewGroup4 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup4.setOnClickListener(v -> openTermsOfService(this, v));
    }

    public static final void openReviewPage(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        intent.setData(Uri.parse(Preconditions.format(decode2, aboutWeActivity.getPackageName())));
        aboutWeActivity.startActivity(Intent.createChooser(intent, ""));
    }

    public static final void openPrivacyAgreement(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(aboutWeActivity, PrivacyAgreementActivity.class);
        aboutWeActivity.startActivity(intent);
    }

    public static final void openTermsOfService(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(aboutWeActivity, TermsOfServiceActivity.class);
        aboutWeActivity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = DonePageBuilder.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
