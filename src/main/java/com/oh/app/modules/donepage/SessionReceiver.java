/*
 * A broadcast receiver that compares the current process name with the app's package name, and
 * only on a match reads DonePageUtils.INSTANCE, which loads that class and its static fields.
 */
package com.oh.app.modules.donepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.Preconditions;

public final class SessionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Preconditions.matches(AppContext.processName(), AppContext.application.getPackageName())) {
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        }
    }
}
