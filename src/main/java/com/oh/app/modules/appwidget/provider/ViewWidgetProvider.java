/*
 * Tracks whether a view widget is placed by setting a flag in WidgetState. The flag is set on each
 * update and when the first instance is enabled, and cleared when the last instance is removed.
 * Enabling also calls BackgroundRunner.release(), and disabling reports an event through
 * BackgroundRunner.reportEvent. onDeleted runs for each removed instance and leaves the flag
 * alone, since other instances may remain.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.WidgetState;

public final class ViewWidgetProvider extends AppWidgetProvider {

    public static final String WIDGET_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Setting the flag on every update, and not only in onEnabled, sets it again each time the
        // system refreshes existing instances.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        WidgetState.INSTANCE.setViewWidgetPresent(true);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});

        WidgetState.INSTANCE.setViewWidgetPresent(true);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        BackgroundRunner.release();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Cleared only in onDisabled, which the system calls once the last instance is gone.
        WidgetState.INSTANCE.setViewWidgetPresent(false);
        // Reported after the flag is cleared, once each time the last instance is removed.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
