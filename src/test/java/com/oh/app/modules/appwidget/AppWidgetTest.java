/*
 * Checks WidgetState against widgets placed and removed through Robolectric's AppWidgetManager
 * shadow. Creating widgets runs their providers, and removal is simulated by handing a provider
 * the deleted and disabled broadcasts directly. A second test checks only that the memory ring
 * view cannot be constructed.
 */
package com.oh.app.modules.appwidget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import nc.renaelcrepus.tna.cleaner.MemoryCircleWidgetView;
import nc.renaelcrepus.tna.cleaner.WidgetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void placingAWidgetMarksItPresentAndRemovingTheLastClearsIt() {
        // Two banner widgets: any widget makes isWidgetPresent true, while the view-widget flag
        // stays false.
        int[] banner = widgets.createWidgets(BannerWidgetProvider.class, R.layout.app_widget_home_banner, 2);
        assertTrue(WidgetState.INSTANCE.isWidgetPresent());
        assertFalse(WidgetState.INSTANCE.isViewWidgetPresent());

        int view = widgets.createWidget(ViewWidgetProvider.class, R.layout.app_widget_home_view);
        assertTrue(WidgetState.INSTANCE.isViewWidgetPresent());

        // Removing the only view widget clears its flag, but the banners keep isWidgetPresent
        // true.
        remove(widgets.getAppWidgetProviderFor(view), view);
        assertFalse(WidgetState.INSTANCE.isViewWidgetPresent());
        assertTrue(WidgetState.INSTANCE.isWidgetPresent());

        AppWidgetProvider bannerProvider = widgets.getAppWidgetProviderFor(banner[0]);
        // A delete for one banner, with the other still placed, keeps isWidgetPresent true.
        bannerProvider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, banner[0]));
        assertTrue(WidgetState.INSTANCE.isWidgetPresent());
        // The second banner's delete followed by disable clears it.
        remove(bannerProvider, banner[1]);
        assertFalse(WidgetState.INSTANCE.isWidgetPresent());
    }

    @Test
    public void theMemoryRingCannotBeBuiltWithItsHiddenColours() {
        // the ring's class parses the colour "" when it loads: the view that the controller draws never inflates
        assertThrows(LinkageError.class, () -> new MemoryCircleWidgetView(app));
    }

    /** What the system sends when the last widget of a provider is removed. */
    private void remove(AppWidgetProvider provider, int id) {
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }
}
