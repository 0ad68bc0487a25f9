/*
 * Shows a dialog-style screen that plays a Lottie animation, makes the status bar transparent with
 * a dim overlay, and shows a title holding the stored cleanable size. The source extra from the
 * launching intent decides which of two loggers records the OK click, the close click and the
 * destroy event. A source that matches neither value records nothing. OK launches the cleaner
 * module and then finishes; close only finishes.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.tna.cleaner.AppLogger;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.CleanModuleLauncher;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.EventLogger;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Dialog-style activity that shows the cleanable size and offers to open the cleaner.
 */
public final class WXCleanContentActivity extends BaseDialogActivity {

  /**
   * Stays empty when the intent has no source extra, and then no event is logged.
   */
  public String source = "";

  public static final void onOkClick(final WXCleanContentActivity activity, View view) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The cleaner is launched before this activity finishes.
    CleanModuleLauncher.INSTANCE.launch(activity);
    activity.finish();
    String currentSource = activity.source;
    // The source is compared with two fixed values to pick the logger.
    if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      AppLogger.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      EventLogger.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  public static final void onCloseClick(final WXCleanContentActivity activity, View view) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    activity.finish();
    String currentSource = activity.source;
    if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      AppLogger.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      EventLogger.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.content_for_activity_wx_clean_warning_style);
    LottieAnimationView lottieAnimationView = (LottieAnimationView)this.findViewById(R.id.lottieAnimationView);
    lottieAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
    lottieAnimationView.playAnimation();
    StatusBarHelper helper = StatusBarHelper.Companion.from(this);
    helper.makeStatusBarTransparent();
    helper.addDimOverlay();
    View rootView = this.findViewById(R.id.root_view);
    // The top padding equals the status bar height, so the content starts below the now
    // transparent status bar.
    rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, rootView.getPaddingBottom());
    String sourceExtra = this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.source = sourceExtra != null ? sourceExtra : "";
    TextView titleTextView = (TextView)this.findViewById(R.id.titleTextView);
    FlashButton okButton = (FlashButton)this.findViewById(R.id.okButton);
    ImageView closeImageView = (AppCompatImageView)this.findViewById(R.id.closeImageView);
    // The size is read from the launcher's store and is 0 when the key is absent, then formatted
    // for display.
    String sizeText = SizeFormatter.INSTANCE.formatSize(ConfigFactory.Companion.get(CleanModuleLauncher.STORE_NAME).getLong(CleanModuleLauncher.KEY_SIZE, 0L), false);
    SpannableString title = new SpannableString(this.getString(R.string.wx_cleaner_activity_content_title, sizeText));
    // The highlight range starts at index 2 and spans the formatted size, so "1.2 GB" gives 2 to
    // 8; this is correct only when the string resource places the size at that index.
    int start = 2;
    int len = sizeText.length();
    ConfigReader2.setSpan(title, start, start + len);
    titleTextView.setText(title);
    closeImageView.setOnClickListener(view -> onCloseClick(this, view));
    okButton.startShine();
    // Both click handlers call finish, so onDestroy logs its event after the click event.
    okButton.setOnClickListener(view -> onOkClick(this, view));
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // This runs however the activity closes, including paths that skip both buttons.
    super.onDestroy();
    String currentSource = this.source;
    if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      AppLogger.INSTANCE.trackScreen(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else if (Preconditions.areEqual(currentSource, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
      EventLogger.INSTANCE.validate(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }
}
