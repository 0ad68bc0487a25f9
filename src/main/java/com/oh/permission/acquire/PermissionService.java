package com.oh.permission.acquire;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.util.List;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.IRemoteService;
import nc.renaelcrepus.tna.cleaner.PermissionGrantor;
import nc.renaelcrepus.tna.cleaner.RemoteUpdateService;
import nc.renaelcrepus.tna.cleaner.ScanController;

/**
 * The app's permission-acquisition service, which {@link nc.renaelcrepus.tna.cleaner.ServiceConnector} binds.
 * A client hands it permission keys with a callback; a {@link PermissionGrantor} goes through them off the
 * main thread and reports each key's state. Switching a permission on would take the accessibility auto-action
 * engine, whose steps come from the remote configuration, which the app does not fetch: so the keys are
 * reported as they stand. A new request or a release ends the run before it.
 */
public class PermissionService extends Service {

    /** Says whether what the service needs to act is granted (the accessibility service). */
    public interface GrantedChecker {
        boolean getGranted();
    }

    /** Says whether a permission the service needs is granted. */
    public interface PermissionCheck {
        boolean isPermissionGranted();
    }

    public PermissionGrantor grantor;

    public final IRemoteService.RemoteServiceStub binder = new IRemoteService.RemoteServiceStub() {
        @Override
        public void registerCallback(List<String> keys, RemoteUpdateService callback) {
            release();
            grantor = new PermissionGrantor(keys, callback);
            BackgroundExecutor.executor.execute(grantor);
        }

        @Override
        public List<String> queryItems(List<String> keys) {
            return ScanController.pending(keys);
        }

        /** Whether the process with the id runs as this app. */
        @Override
        public boolean checkPermission(int pid) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes != null ? processes : List.<ActivityManager.RunningAppProcessInfo>of()) {
                if (process.pid == pid) {
                    return process.uid == Process.myUid();
                }
            }
            return false;
        }

        @Override
        public void release() {
            PermissionGrantor running = grantor;
            if (running != null) {
                running.callback = null;
            }
            grantor = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
