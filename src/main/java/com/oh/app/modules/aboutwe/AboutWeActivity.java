/*
 * Shows an about screen with the app version and three tappable rows. onCreate finds each view and
 * checks that it is not null. It makes the status bar transparent with a dim overlay, pads the
 * root below the bar and installs the toolbar. It then fills in the version text and attaches a
 * click listener to each row. Two rows open the in-app privacy and terms screens; the third sends
 * an intent built from the app's package name through a chooser. Choosing the toolbar's home item
 * closes the screen.
 */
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


    /**
     * This field and the four views after it are filled in onCreate and are null before it runs.
     */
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
        // Each lookup is checked before its cast, so a layout missing one of these ids fails here
        // rather than later.
        Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) findViewById;
        View versionNameView = findViewById(R.id.version_name_textview);
        Preconditions.checkExpressionValueIsNotNull(versionNameView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        versionNameTextView = (TextView) versionNameView;
        View reviewView = findViewById(R.id.review_linear);
        Preconditions.checkExpressionValueIsNotNull(reviewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        reviewLinear = (ViewGroup) reviewView;
        View privacyView = findViewById(R.id.privacy_linear);
        Preconditions.checkExpressionValueIsNotNull(privacyView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        privacyLinear = (ViewGroup) privacyView;
        View termsView = findViewById(R.id.terms_of_service_linear);
        Preconditions.checkExpressionValueIsNotNull(termsView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        termsLinear = (ViewGroup) termsView;
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        final ViewGroup viewGroup = rootView;
        if (viewGroup == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The top padding equals the status bar height, so content starts below the now
        // transparent bar.
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        final TextView textView = versionNameTextView;
        if (textView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The resource string is used as a format pattern with one argument, the version name.
        final String string = ConfigReader2.getString(R.string.about_we_app_version);
        Object[] array = new Object[1];
        // Initialization runs first because versionName is read directly from a static field on
        // the next line.
        AppInitializer.ensureInitialized();
        array[0] = AppInitializer.versionName;
        // For a pattern "Version %s" and a versionName of "1.2", the text becomes "Version 1.2".
        final String format = String.format(string, Arrays.copyOf(array, 1));
        Preconditions.checkExpressionValueIsNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
        if (reviewLinear == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each listener hands this activity to a static handler below.
        reviewLinear.setOnClickListener(v -> openReviewPage(this, v));
        if (privacyLinear == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        privacyLinear.setOnClickListener(v -> openPrivacyAgreement(this, v));
        if (termsLinear == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        termsLinear.setOnClickListener(v -> openTermsOfService(this, v));
    }

    /**
     * The intent's action and URI pattern come from StringDecoder, and the package name is put
     * into the pattern with Preconditions.format. The intent is shown through a system chooser
     * with an empty title.
     */
    public static final void openReviewPage(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String reviewUrlFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
        intent.setData(Uri.parse(Preconditions.format(reviewUrlFormat, aboutWeActivity.getPackageName())));
        aboutWeActivity.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Opens the privacy screen of this app by naming its class explicitly.
     */
    public static final void openPrivacyAgreement(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(aboutWeActivity, PrivacyAgreementActivity.class);
        aboutWeActivity.startActivity(intent);
    }

    /**
     * Opens the terms screen of this app by naming its class explicitly.
     */
    public static final void openTermsOfService(AboutWeActivity aboutWeActivity, View v) {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(aboutWeActivity, decode);
        Intent intent = new Intent(aboutWeActivity, TermsOfServiceActivity.class);
        aboutWeActivity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the id is android.R.id.home, the toolbar's up arrow, the screen finishes. The event
        // still goes to the superclass and its result is returned.
        int itemId = DonePageBuilder.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
