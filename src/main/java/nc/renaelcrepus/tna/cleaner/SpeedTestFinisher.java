package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

/**
 * Ends the speed test: hands on to {@code WifiSecurityTestSpeedTask}, the app's own finisher, which opens the
 * done page. That class needs the done pages, which join the build with the app's start; until then it is
 * looked up when the test ends, and without it the speed test ends here.
 */
public final class SpeedTestFinisher {
    public static final String TASK = "nc.renaelcrepus.tna.cleaner.WifiSecurityTestSpeedTask";
    public final WifiSecurityTestSpeedActivity activity;

    public SpeedTestFinisher(WifiSecurityTestSpeedActivity activity) {
        this.activity = activity;
    }

    public final void invoke() {
        try {
            Object task = Class.forName(TASK).getConstructor(WifiSecurityTestSpeedActivity.class).newInstance(activity);
            ((ValueProvider<?>) task).invoke();
        } catch (ReflectiveOperationException notInTheBuild) {
            // the done pages are not in this build
        }
    }
}
