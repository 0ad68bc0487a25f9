/*
 * Shows an antivirus prompt as a dialog-style screen and records which way the user leaves it.
 * onCreate sets the layout, makes the status bar transparent with a dim overlay, and stores the
 * launching intent's extra as source. The scan button opens AntiVirusScanActivity and closes this
 * screen, while the close button only closes it. Each button handler and onDestroy compare source
 * against two fixed values and report to AppLogger or EventLogger, so source has to be set in
 * onCreate before any of them can log anything meaningful.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import nc.renaelcrepus.tna.cleaner.AppLogger;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.EventLogger;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class AntivirusContentActivity extends BaseDialogActivity {
    /**
     * Empty until onCreate copies the intent extra into it; a value that matches neither compared
     * constant means no event is reported to either logger.
     */
    public String source = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        String str = this.source;
        // The branches are exclusive: a match on the first value reports through AppLogger, a
        // match on the second through EventLogger, and only the first match runs.
        if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.INSTANCE.trackScreen(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.validate(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion statusBarCompanion = StatusBarHelper.Companion;
        View rootView = findViewById(R.id.root_view);
        StatusBarHelper.Companion paddingCompanion = StatusBarHelper.Companion;
        // With the status bar now transparent, the root view's top padding is set to the bar
        // height so content starts below it, while the existing bottom padding is kept unchanged.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, rootView.getPaddingBottom());
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra becomes an empty string, so source is never null when onDestroy and the
        // click handlers compare it.
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;
        View closeButton = findViewById(R.id.close_image_view);
        closeButton.setOnClickListener(view -> onCloseButtonClick(this, view));
        View scanButton = findViewById(R.id.button);
        scanButton.setOnClickListener(view -> onScanButtonClick(this, view));
    }

    public static final void onScanButtonClick(AntivirusContentActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scan screen is started before this one finishes, so the user moves straight into
        // scanning; source is still read afterwards, which works because finish only asks the
        // activity to close.
        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class));
        activity.finish();
        String source = activity.source;
        if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onCloseButtonClick(AntivirusContentActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
        String source = activity.source;
        if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AppLogger.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.isEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
