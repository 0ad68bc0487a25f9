/*
 * Runs one antivirus scan per start call on a new AVLScanEngine and relays its events to the
 * caller's ScanCallback. Scan start becomes onProgress and finish becomes onComplete, crashes and
 * threat reports pass through, and a RemoteException from startScan becomes onError. The listener
 * is registered before startScan, and each batch of scanned apps is filtered against the app-lock
 * recent list before it reaches onResult.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.RemoteException;

import com.example.libsecurity.AVLScanEngine;
import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The antivirus scan: starts the security engine and hands its results to the screen, leaving out the apps
 * that the user trusts (the app-lock settings' recent list, where "trust" writes them).
 */
public final class AppScanner {

    public static final AppScanner INSTANCE = new AppScanner();

    public interface ScanCallback {
        void onResult(List<OHAVLAppInfo> list);

        void onProgress();

        void onComplete();

        void onError();

        void onCrash();

        void onWarning(String packageName, String message);
    }

    private AppScanner() {
    }

    public void start(Context context, ScanCallback callback) {
        AVLScanController controller = new AVLScanEngine(context);
        controller.registerCallback(new ScanListener.Stub() {
            @Override
            public void onScanStarted() {
                callback.onProgress();
            }

            @Override
            public void onAppsScanned(List<OHAVLAppInfo> list) {
                // The recent list is read again for each batch and matched by exact package name;
                // for example, scanned apps a, b, c with b in the list give onResult with a and c,
                // and an empty batch gives an empty list.
                List<String> trusted = AppLockSettings.getRecentList();
                List<OHAVLAppInfo> threats = new ArrayList<>();
                for (OHAVLAppInfo info : list) {
                    if (!trusted.contains(info.packageName)) {
                        threats.add(info);
                    }
                }
                callback.onResult(threats);
            }

            @Override
            public void onScanFinished() {
                callback.onComplete();
            }

            @Override
            public void onCrash() {
                callback.onCrash();
            }

            @Override
            public void onThreatReport(String packageName, String name, String message) {
                // The threat's name argument is dropped; only the package and the message are
                // forwarded.
                callback.onWarning(packageName, message);
            }
        });
        try {
            controller.startScan();
        } catch (RemoteException e) {
            callback.onError();
        }
    }
}
