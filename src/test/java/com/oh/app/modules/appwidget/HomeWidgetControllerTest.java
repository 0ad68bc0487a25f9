/*
 * Exercises HomeWidgetController's switch on widget presence and its banner drawing. After each
 * widget change the on/off check is called directly with WidgetState's current answer, and
 * registration is read both from isRegistered and from the shadow application's registered
 * receivers. While widgets are present, the check registers the receiver and then throws from
 * MemoryUsage, so the test expects that throw and still requires the registration.
 */
package com.oh.app.modules.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import nc.renaelcrepus.tna.cleaner.HomeWidgetController;
import nc.renaelcrepus.tna.cleaner.MemoryUsage;
import nc.renaelcrepus.tna.cleaner.WidgetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widget controller. Its two store observers listen under a hidden name ("") and do not hear the widget
 * store, so the check that they run on a change is run here after each change; its memory reading asks for
 * the system service "" and fails, so the banner is drawn from a given percentage.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void placingAWidgetSwitchesTheControllerOnAndRemovingTheLastSwitchesItOff() {
        int[] banners = widgets.createWidgets(BannerWidgetProvider.class, R.layout.app_widget_home_banner, 2);

        // Switching on throws a NullPointerException; the stack-trace check ties it to the memory
        // reading rather than to the switch itself.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> HomeWidgetController.updateReceiverState(HomeWidgetController.INSTANCE, WidgetState.INSTANCE.isWidgetPresent()));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(MemoryUsage.class.getName())));
        assertTrue(HomeWidgetController.isRegistered);
        assertTrue(receivers().contains(HomeWidgetController.receiver));

        // one of the two banners removed: the controller stays on
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(banners[0]);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, banners[0]));
        // One banner is left, so presence is still true, and the check takes the same path,
        // throwing again while staying registered.
        assertThrows(NullPointerException.class,
                () -> HomeWidgetController.updateReceiverState(HomeWidgetController.INSTANCE, WidgetState.INSTANCE.isWidgetPresent()));
        assertTrue(HomeWidgetController.isRegistered);

        // Deleting the last banner and disabling the provider makes presence false; the check then
        // unregisters and returns without an exception.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, banners[1]));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        HomeWidgetController.updateReceiverState(HomeWidgetController.INSTANCE, WidgetState.INSTANCE.isWidgetPresent());
        assertFalse(HomeWidgetController.isRegistered);
        assertFalse(receivers().contains(HomeWidgetController.receiver));
    }

    @Test
    public void bannersShowTheMemoryInUseAndOpenTheHome() {
        int[] banners = widgets.createWidgets(BannerWidgetProvider.class, R.layout.app_widget_home_banner, 2);

        // Draws 42% into every banner; the shadow's view for each id is then checked for the label
        // text and the progress value.
        HomeWidgetController.INSTANCE.renderBannerWidget(42);

        for (int id : banners) {
            View banner = widgets.getViewFor(id);
            assertEquals("Memory used: 42%", ((TextView) banner.findViewById(R.id.title_label)).getText().toString());
            assertEquals(42, ((ProgressBar) banner.findViewById(R.id.progress_bar)).getProgress());
        }
        // A tap on the second banner's content area is recorded on the shadow application as a
        // start of MainActivity.
        widgets.getViewFor(banners[1]).findViewById(R.id.top_content_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Lists the receiver objects registered on the application, so contains compares by identity
     * with the controller's receiver.
     */
    private List<BroadcastReceiver> receivers() {
        return shadowOf(app).getRegisteredReceivers().stream().map(wrapper -> wrapper.broadcastReceiver).collect(Collectors.toList());
    }
}
