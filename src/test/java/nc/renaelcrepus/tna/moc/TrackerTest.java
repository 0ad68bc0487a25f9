/*
 * Checks with Robolectric which activity Tracker starts from a plain host activity for junk clean
 * and for the CPU cooler. Each feature's own screen comes first, then DonePagePreActivity once a
 * clean time or cooling time has been recorded. Each start is read back from the activity's
 * shadow, which consumes the recorded intent.
 */
package nc.renaelcrepus.tna.moc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;

import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.JunkCleanMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void junkCleanOpensItsScreenUntilJunkWasCleanedThenItsDonePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets JunkCleanMode before the first call, whose expected screen depends on no clean
        // having been recorded.
        JunkCleanMode.INSTANCE.reset();
        Tracker.INSTANCE.openJunkClean(activity);
        assertEquals(JunkCleanAutoCleanActivity.class.getName(), nextStarted(activity));

        // Records a clean time; after that the same call must lead to the done page instead.
        FeatureFlags.INSTANCE.updateCleanTime(1024L);
        Tracker.INSTANCE.openJunkClean(activity);
        assertEquals(DonePagePreActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void cpuCoolerOpensItsScanUntilTheCpuWasCooledThenItsDonePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tracker.INSTANCE.openCpuCooler(activity, "home");
        assertEquals(CpuScanActivity.class.getName(), nextStarted(activity));

        // A cooling time of now must send the next call to the done page.
        CpuCoolerSettings.setLastCoolingTime(System.currentTimeMillis());
        Tracker.INSTANCE.openCpuCooler(activity, "home");
        assertEquals(DonePagePreActivity.class.getName(), nextStarted(activity));
    }

    private static String nextStarted(Activity activity) {
        // Takes the next recorded start off the shadow's queue, so each assert checks a different
        // intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
