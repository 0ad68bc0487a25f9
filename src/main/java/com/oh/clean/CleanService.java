/*
 * A bound service whose onBind returns the shared CleanService2 instance as its IBinder, and fails
 * instead of binding when that instance has not been set yet.
 */
package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.tna.moc.CleanService2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanService2 binder = CleanService2.instance;
        // The binder must exist before anyone binds
        if (binder == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        return binder;
    }
}
