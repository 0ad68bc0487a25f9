/*
 * Zero-argument callback that runs when a Wi-Fi speed test finishes. If the activity is not
 * finishing, invoke puts the download and upload speeds into the same size ranges and calls
 * BackgroundRunner.release. It then posts navigateToDonePage on the activity's handler one second
 * later. navigateToDonePage fills a DonePageUtils.DoneParam from the activity's measured values,
 * starts the done page and finishes the activity.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class WifiSecurityTestSpeedTask extends Lambda implements ValueProvider<Unit> {
    public final WifiSecurityTestSpeedActivity activity;

    /**
     * isFinishing is checked again here because the activity may have been closed during the
     * one-second delay.
     */
    public static final void navigateToDonePage(WifiSecurityTestSpeedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The local names differ from the fields they read: the done page gets stability as count,
        // currentSpeed as duration and uploadSpeed as elapsedTime.
        long stability = activity.stability;
        long lostPackageRate = activity.currentSpeed;
        long averageRtt = activity.uploadSpeed;
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.wifi_security_speed_test);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.withTitle(string);
            String finishedText = activity.getString(R.string.wifi_security_speed_test_finished);
            StringUtils2.applyDoneSubtitle(new byte[]{}, new byte[]{}, finishedText, param, finishedText);
            param.count = stability;
            param.duration = lostPackageRate;
            param.elapsedTime = averageRtt;
            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Finishing after starting the done page removes the speed test screen from the back
            // stack behind it.
            activity.finish();
        }
    }

    @Override
    public Unit invoke() {
        if (!activity.isFinishing()) {
            WifiSecurityTestSpeedActivity speedActivity = activity;
            // Bucket each measured speed at 1, 2, 5 and 50 MB.
            if (0 <= speedActivity.currentSpeed && 1048576 >= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 2) >= speedActivity.currentSpeed && ((long) 1048576) + ((long) 1) <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 5) >= speedActivity.currentSpeed && (((long) 1048576) * ((long) 2)) + ((long) 1) <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 50) >= speedActivity.currentSpeed && (((long) 1048576) * ((long) 5)) + ((long) 1) <= speedActivity.currentSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Negative speeds and speeds above 52428800 reach this branch.
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // Upload speed uses the same inclusive boundaries as the download speed above.
            if (0 <= speedActivity.uploadSpeed && 1048576 >= speedActivity.uploadSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 2) >= speedActivity.uploadSpeed && ((long) 1048576) + ((long) 1) <= speedActivity.uploadSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 5) >= speedActivity.uploadSpeed && (((long) 1048576) * ((long) 2)) + ((long) 1) <= speedActivity.uploadSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (((long) 1048576) * ((long) 50) >= speedActivity.uploadSpeed && (((long) 1048576) * ((long) 5)) + ((long) 1) <= speedActivity.uploadSpeed) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            BackgroundRunner.release();
            WifiSecurityTestSpeedActivity finishedActivity = activity;
            // The activity is copied into a local variable so the lambda captures it, and
            // navigation runs on the activity's handler after 1000 ms.
            finishedActivity.handler.postDelayed(() -> navigateToDonePage(finishedActivity), 1000L);
        }
        return Unit.INSTANCE;
    }

    public WifiSecurityTestSpeedTask(WifiSecurityTestSpeedActivity activity) {
        // 0 is the arity passed to Lambda, since invoke takes no arguments.
        super(0);
        this.activity = activity;
    }
}
