/*
 * Checks that the app scanner reports user apps whose requested permissions match its rules, in
 * one batch, and then completes. The test registers four packages with Robolectric's package
 * manager through the install helper. It starts the scanner with a callback that collects each
 * result list and releases a latch on completion. It then checks the flagged apps and their virus
 * names.
 */
package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.example.libsecurity.OHAVLAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.AppScanner;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScanTest {

    /**
     * Builds a package that requests the given permissions and has its APK path set to
     * /data/app/<package>/base.apk. It is marked FLAG_SYSTEM when system is true, and it is
     * registered with the shadow package manager so the scanner's package queries return it.
     */
    private static void install(Application app, String packageName, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void theScanReportsEachUserAppThatARuleCatchesOnceThenCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.sms", false, "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
                "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.INTERNET");
        install(app, "com.example.overlay", false, "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.REQUEST_INSTALL_PACKAGES");
        // This package requests SEND_SMS but not the rest of the SMS app's permission set, and the
        // test expects it to stay unflagged.
        install(app, "com.example.clean", false, "android.permission.INTERNET", "android.permission.SEND_SMS");
        // This package requests the same permissions as the overlay app, so its expected absence
        // shows that system apps are left out of the results.
        install(app, "com.example.system", true, "android.permission.SYSTEM_ALERT_WINDOW",
                "android.permission.REQUEST_INSTALL_PACKAGES");

        List<List<OHAVLAppInfo>> results = new ArrayList<>();
        // Only onComplete counts this latch down, and the test waits up to ten seconds for it.
        CountDownLatch done = new CountDownLatch(1);
        AppScanner.INSTANCE.start(app, new AppScanner.ScanCallback() {
            @Override
            public void onResult(List<OHAVLAppInfo> list) {
                results.add(list);
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onComplete() {
                done.countDown();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCrash() {
            }

            @Override
            public void onWarning(String packageName, String message) {
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // All flagged apps must arrive in a single onResult call.
        assertEquals(1, results.size());
        List<String> flagged = new ArrayList<>();
        for (OHAVLAppInfo info : results.get(0)) {
            flagged.add(info.packageName + ":" + info.virusName);
            assertTrue(info.apkPath.endsWith("/base.apk"));
        }
        // Sorting makes the check independent of scan order, so the "com.example.overlay:" entry
        // comes before "com.example.sms:".
        flagged.sort(null);
        assertEquals(List.of("com.example.overlay:Adware.Overlay", "com.example.sms:Trojan.SmsSender"), flagged);
    }
}
