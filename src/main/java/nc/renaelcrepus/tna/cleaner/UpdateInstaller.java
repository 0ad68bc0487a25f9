/*
 * Runs the in-app update flow on a BaseDialogActivity. showDownloadProgress blocks touches and
 * starts an async check, and InstallDelayCallback later calls showUpdateDialog. That dialog's
 * update button calls downloadAndInstall, which either installs an already valid file or downloads
 * it through UpdateDownloader. UpdateDownloader reports back through two listeners stored in its
 * static fields. Installing goes through installWithPermissionCheck. On API 26 and later without
 * the install permission, it opens a settings screen and polls until the permission is granted,
 * then launches the system installer.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UpdateInstaller {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared instance that the static helpers and InstallDelayCallback use to reach the instance
     * methods.
     */
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    /**
     * Called from the update button; the view arguments are the dialog's own widgets, captured so
     * both listeners can switch between the idle layout and the progress layout.
     */
    public static final void downloadAndInstall(File file, int versionCode, String versionName, BaseDialogActivity activity, Button updateButton, TextView updateProgressText, ProgressBar progressBar, TextView uploadDescText, TextView uploadingText, String url, View it) {
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (UpdateDownloader.INSTANCE.isDownloadValid(file, versionCode, versionName)) {
            INSTANCE.installWithPermissionCheck(activity, file);
        } else {
            updateButton.setVisibility(View.GONE);
            updateProgressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            uploadDescText.setVisibility(View.VISIBLE);
            uploadingText.setVisibility(View.VISIBLE);

            // Shows the downloaded and total size while the update downloads.
            final class ProgressListener extends Lambda<Unit> implements Function2<Long, Long, Unit> {
                @Override
                public Unit invoke(Long downloaded, Long total) {
                    long downloadedBytes = downloaded;
                    long totalBytes = total;
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25, whereas 512 / 2048 * 100 would give 0. A total of 0
                    // throws ArithmeticException from the long division.
                    progressBar.setProgress((int) (100 * downloadedBytes / totalBytes));
                    String downloadedText = SizeFormatter.INSTANCE.formatSize(downloadedBytes, true);
                    String totalText = SizeFormatter.INSTANCE.formatSize(totalBytes, true);
                    // The label reads downloaded size, a slash, then total size, and the colored
                    // span covers only the downloaded part.
                    SpannableString spannable = new SpannableString(downloadedText + "/" + totalText);
                    ConfigReader2.setSpanColor(spannable, R.color.primary_green, 0, downloadedText.length());
                    uploadingText.setText(spannable);
                    return Unit.INSTANCE;
                }

                public ProgressListener() {
                    super(2);
                }
            }
            ProgressListener progressListener = new ProgressListener();
            // The listeners live in static fields of UpdateDownloader, so each new download
            // replaces the previous listeners. Both are assigned before download starts so that
            // early callbacks reach them.
            UpdateDownloader.progressListener = progressListener;

            // Installs the download on success, otherwise shows the message; restores the buttons either way.
            final class ResultListener extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
                @Override
                public Unit invoke(Boolean successValue, String message) {
                    boolean success = successValue;
                    Preconditions.checkNotNullParameter(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (success) {
                        UpdateInstaller.INSTANCE.installWithPermissionCheck(activity, file);
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    // These visibility changes reverse the ones made before the download, so the
                    // button and label return whether the download succeeded or failed.
                    updateButton.setVisibility(View.VISIBLE);
                    updateProgressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    uploadDescText.setVisibility(View.GONE);
                    uploadingText.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }

                public ResultListener() {
                    super(2);
                }
            }
            ResultListener completionListener = new ResultListener();
            UpdateDownloader.completionListener = completionListener;
            UpdateDownloader.INSTANCE.download(url, file, versionCode, versionName);
        }
    }

    /**
     * Below API 26 there is no per-app permission to install packages, so the installer launches
     * at once. Otherwise it launches only if canRequestPackageInstalls already reports true.
     */
    public final void installWithPermissionCheck(final Activity activity, final File file) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) {
            launchInstaller(activity, file);
            return;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The data URI is built from the package name so the settings screen opens for this
            // app.
            intent.setData(Uri.parse(Preconditions.formatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName())));
            activity.startActivity(intent);
            Handler handler = new Handler(Looper.getMainLooper());
            // A single counter object is shared by every poll, so each rescheduled check sees the
            // time already spent waiting.
            final CheckInCounter checkCount = new CheckInCounter();
            // The first check runs one second after the settings screen opens, on the main looper.
            handler.postDelayed(() -> waitForInstallPermission(checkCount, activity, handler, file), 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Polls once a second, for up to a minute, until the install permission is granted.
    public static final void waitForInstallPermission(CheckInCounter checkCount, Activity activity, Handler handler, File file) {
        Preconditions.checkNotNullParameter(checkCount, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(handler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.formatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), checkCount.count);
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(activity, MainActivity.class);
            // Together, CLEAR_TOP and SINGLE_TOP bring an existing MainActivity back to the top,
            // so the user returns to the app from the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            Preconditions.formatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), checkCount.count);
            // The installer launch is posted 100 ms after the startActivity call instead of
            // running in the same step.
            handler.postDelayed(() -> installAfterPermission(activity, file, checkCount), 100L);
            return;
        }
        checkCount.count += 1000;
        if (checkCount.count < 60000) {
            handler.postDelayed(() -> waitForInstallPermission(checkCount, activity, handler, file), 1000L);
        }
    }

    public static final void installAfterPermission(Activity activity, File file, CheckInCounter checkCount) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(checkCount, StringDecoder.decode(new byte[]{}, new byte[]{}));
        INSTANCE.launchInstaller(activity, file);
        Preconditions.formatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), checkCount.count);
    }

    public static final void closeDialog(BaseDialogActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Any exception, including the lack of an app to handle the intent, is caught and printed, so
     * a failed launch shows nothing to the user.
     */
    public final void launchInstaller(Context context, File file) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // From API 24, passing a file URI to another app throws FileUriExposedException, so a
            // content URI from AppFileProvider is used there instead.
            Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getFileUri(file) : Uri.fromFile(file);
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Read permission on the URI lets the receiving installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the activity fails the ActivityUtils check, only a toast is shown and no check starts.
     */
    public final void showDownloadProgress(BaseDialogActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ActivityUtils.isActivityValid(activity)) {
            ConstraintLayout constraintLayout = activity.findViewById(R.id.constraint_layout);
            View progressView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, constraintLayout, false);
            constraintLayout.addView(progressView);
            // The window ignores touches until InstallDelayCallback clears this flag, so the user
            // cannot interact while the check runs.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            long curTime = System.currentTimeMillis();
            // The current time goes to the callback, which measures its delay from it.
            UpdateDownloader.INSTANCE.checkUpdateAsync(new InstallDelayCallback(curTime, constraintLayout, progressView, activity));
            return;
        }
        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    }

    @SuppressLint("")
    public final void showUpdateDialog(BaseDialogActivity activity, String url, File file, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the time the dialog was shown in the preferences under
        // UpdateDownloader.prefsName.
        UpdateDownloader.prefs.putLong(UpdateDownloader.prefsName, currentTimeMillis);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_alert, null);
        Button updateButton = view.findViewById(R.id.update_button);
        TextView updateProgressText = view.findViewById(R.id.update_probability_label);
        ProgressBar progressBar = view.findViewById(R.id.update_progress_bar);
        TextView uploadDescText = view.findViewById(R.id.update_desc_label);
        TextView uploadingText = view.findViewById(R.id.uploading_label);
        SpannableString spannable = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.setSpanColor(spannable, R.color.primary_green, 0, 3);
        updateProgressText.setText(spannable);
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity, R.style.custom_dialog);
        // Use the inflated layout as the dialog's content.
        AlertController.AlertParams params = builder.params;
        params.mView = view;
        // These three fields match what setting a view on an AlertDialog builder sets: mView is
        // used, no layout resource id, and no custom spacing.
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        // A cancelable dialog can also be closed with back, in addition to the close image.
        params.mCancelable = true;
        Dialog updateDialog = builder.create();
        Preconditions.checkNotNullExpressionValue(updateDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) view.findViewById(R.id.version_label)).setText(Preconditions.formatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName));
        // The click listener passes along the widgets found above, so the download switches
        // visibility on this dialog's own views.
        view.findViewById(R.id.update_button).setOnClickListener(it -> downloadAndInstall(file, versionCode, versionName, activity, updateButton, updateProgressText, progressBar, uploadDescText, uploadingText, url, it));
        view.findViewById(R.id.close_image_view).setOnClickListener(it -> closeDialog(activity, it));
        // The dialog is shown through the activity, which is the object closeDialog and
        // InstallDelayCallback later ask to dismiss it.
        activity.showDialog(updateDialog);
        Window window = updateDialog.getWindow();
        // getWindow can return null, and then the dialog keeps its default size.
        if (window != null) {
            int screenWidth = BitmapUtils.getScreenWidth();
            StringUtils2.setDialogWindowSize(72, screenWidth, window, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
