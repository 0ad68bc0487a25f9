/*
 * Five-argument callback that receives the result of an update check and ends the loading state
 * that UpdateInstaller.showDownloadProgress set up. invoke posts removeProgressAndInstall on a
 * Handler after a delay. That method removes the progress view from the layout, lets the window
 * take touches again and dismisses the host's dialog. It then either opens the update dialog
 * through UpdateInstaller or shows a toast. The start time, layout, progress view and host are all
 * captured at construction.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

public final class InstallDelayCallback extends Lambda<Unit> implements Function5<Boolean, String, File, Integer, String, Unit> {
    public final long startTime;
    public final ConstraintLayout layout;
    public final View progressView;
    public final BaseDialogActivity dialogHost;

    @Override
    public Unit invoke(Boolean availableFlag, String url, File target, Integer versionCodeValue, String versionName) {
        boolean available = availableFlag;
        int versionCode = versionCodeValue;

        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The no-argument Handler binds to the looper of the thread that calls invoke, so the
        // delayed step runs on that thread.
        Handler handler = new Handler();

        // The delay is the time elapsed since startTime, raised to at least 1500 ms: 400 ms
        // elapsed gives a 1500 ms delay, while 2300 ms elapsed gives 2300 ms.
        long duration = System.currentTimeMillis() - startTime;if (duration <= 1500L) {  duration = 1500L;}
        handler.postDelayed(() -> removeProgressAndInstall(layout, progressView, dialogHost, available, url,
                target, versionCode, versionName), duration);

        return Unit.INSTANCE;
    }

    public static final void removeProgressAndInstall(ConstraintLayout layout, View progressView, BaseDialogActivity dialogHost, boolean available, String url, File target, int versionCode, String versionName) {
        Preconditions.checkNotNullParameter(dialogHost, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        layout.removeView(progressView);
        // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, the flag showDownloadProgress sets
        // while the check runs; clearing it makes the dialog respond to touches again.
        dialogHost.getWindow().clearFlags(16);
        dialogHost.dismissDialog();
        if (available) {
            UpdateInstaller installer = UpdateInstaller.INSTANCE;
            // Unlike url and versionName, target is not checked on entry, so it is checked only on
            // the branch that hands it to the update dialog.
            Preconditions.checkNotNull(target);
            installer.showUpdateDialog(dialogHost, url, target, versionCode, versionName);
        } else {
            Toast.makeText(dialogHost, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        }
    }

    public InstallDelayCallback(long startTime, ConstraintLayout layout, View progressView, BaseDialogActivity dialogHost) {
        // 5 is the arity passed to Lambda, matching the five parameters of Function5.
        super(5);
        this.startTime = startTime;
        this.layout = layout;
        this.progressView = progressView;
        this.dialogHost = dialogHost;
    }
}
