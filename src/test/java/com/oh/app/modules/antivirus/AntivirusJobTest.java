/*
 * Follows the antivirus from the home board's security card: the scan screen, whose create throws
 * an InflateException traced to ShieldView, the routing after a scan to the safe done page or the
 * review of flagged apps, the review rows' actions, and the promo page. The scan screen stops in
 * create, so tests take the half-made activity and end its scan by hand in finishScan. The review
 * activity cannot be built, so its rows are built directly and bound by a RecyclerView made in
 * list. Apps go into the shadow package manager and are announced through PackageReceiver; scan
 * runs AppScanner and waits on a latch. setUp and tearDown reset the statics the tests share.
 */
package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.InflateException;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.AntivirusPromoTask;
import nc.renaelcrepus.tna.cleaner.AppInfoCache2;
import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.AppScanner;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.DangerItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.NextItemAction;
import nc.renaelcrepus.tna.cleaner.PackageReceiver;
import nc.renaelcrepus.tna.cleaner.ScanProgressListener;
import nc.renaelcrepus.tna.cleaner.ScanResultItem;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.VirusItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The antivirus, opened from the home board's security card: the scan, the review of what it found, its promo page. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusJobTest {

    /**
     * An app asking for this set is flagged by the scan, as the review test shows; one asking only
     * for INTERNET is not.
     */
    private static final String[] SMS_SENDER = {"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.INTERNET"};
    /**
     * A second flagged set, so that two threats come back and their sorted order can be checked.
     */
    private static final String[] OVERLAY_INSTALLER = {"android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.REQUEST_INSTALL_PACKAGES"};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scan's count is a static field, which outlives a test; the scan sets it to 0 as it starts.
        AppInfoCache2.counter = 0;
        // The last fix's and the last scan's times share one hidden slot with the install time that the app's
        // start writes, so a scan in the first half hour shows the safe page at once; each test starts later.
        AppLockSettings.store.putLong(AppLockSettings.KEY_LOCK_TIME, System.currentTimeMillis() - 3 * 86_400_000L);
    }

    @After
    public void tearDown() {
        // Undoes what a test leaves in statics: the counter, the flagged-app list that the review
        // step reads, and the time slot written in setUp.
        AppInfoCache2.counter = 0;
        AppInfoCache2.appInfoList = new ArrayList<>();
        AppLockSettings.store.remove(AppLockSettings.KEY_LOCK_TIME);
    }

    @Test
    public void securityCardOpensTheScanWhichStopsWhereItsShieldParsesAHiddenColour() {
        // HomeEntry builds the board on the stopped home screen, taps the card and returns the
        // intent it starts.
        Intent scan = HomeEntry.card(HomeEntry.home(), R.string.main_module_security);
        assertEquals(AntiVirusScanActivity.class.getName(), scan.getComponent().getClassName());

        ActivityController<AntiVirusScanActivity> controller = Robolectric.buildActivity(AntiVirusScanActivity.class, scan);
        // Only create is driven; the exception escapes it, and the controller still holds the
        // half-made activity for the checks below.
        InflateException stop = assertThrows(InflateException.class, controller::create);

        // thrownIn searches the frames of every cause, since ShieldView's frame need not be in the
        // outer exception.
        assertTrue(HomeEntry.thrownIn(stop, ShieldView.class));
        // The root error lies three causes below the InflateException.
        assertTrue(stop.getCause().getCause().getCause() instanceof StringIndexOutOfBoundsException);
        // With the time three days back, create stops without routing anywhere, unlike the next
        // test.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aScanWithinHalfAnHourOfTheLastFixShowsTheSafeDonePage() {
        // One minute ago, well inside the half hour.
        AppLockSettings.store.putLong(AppLockSettings.KEY_LOCK_TIME, System.currentTimeMillis() - 60_000L);
        Intent scan = HomeEntry.card(HomeEntry.home(), R.string.main_module_security);

        ActivityController<AntiVirusScanActivity> controller = Robolectric.buildActivity(AntiVirusScanActivity.class, scan);
        assertThrows(InflateException.class, controller::create);

        // The done page was started even though create threw, so the time check runs in create
        // ahead of the inflate that fails.
        Intent done = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theScanEndsOnTheReviewOfTheFlaggedAppsWhichStopsAtItsExitDialog() throws Exception {
        install("com.example.sms", SMS_SENDER);
        install("com.example.overlay", OVERLAY_INSTALLER);
        install("com.example.notes", "android.permission.INTERNET");
        // The three apps are in place before the scan screen is made, so the engine sees all of
        // them.
        AntiVirusScanActivity scan = stoppedScan();

        finishScan(scan);

        // The count comes from the string resource with 2, the number of flagged apps.
        assertEquals(app.getString(R.string.antivirus_scan_num_content, 2), scan.totalFoundTextView.getText().toString());
        Intent review = shadowOf(scan).getNextStartedActivity();
        assertEquals(AntiVirusDetailActivity.class.getName(), review.getComponent().getClassName());
        // packages sorts the names, so the expected list is in alphabetical order whatever order
        // the cache holds.
        assertEquals(List.of("com.example.overlay", "com.example.sms"), packages(AppInfoCache2.appInfoList));
        assertTrue(scan.isFinishing());
        // The review's exit dialog bolds the count after a hidden prefix, characters 2 on, in a text of one.
        IndexOutOfBoundsException stop = assertThrows(IndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(AntiVirusDetailActivity.class, review));
        assertTrue(HomeEntry.thrownIn(stop, AntiVirusDetailActivity.class));
    }

    @Test
    public void aScanThatFindsNothingShowsTheSafeDonePage() throws Exception {
        // One app with only INTERNET, which the scan does not flag, so the scan ends with no
        // finds.
        install("com.example.notes", "android.permission.INTERNET");
        AntiVirusScanActivity scan = stoppedScan();

        finishScan(scan);

        Intent done = shadowOf(scan).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void reviewRowsAskToUninstallEachThreatInTurnAndGoOnceItIsGone() throws Exception {
        install("com.example.sms", SMS_SENDER);
        install("com.example.overlay", OVERLAY_INSTALLER);
        MainActivity host = HomeEntry.home();
        List<BaseItem<?>> removed = new ArrayList<>();
        List<VirusItem> rows = new ArrayList<>();
        // The review cannot be made, so its rows, made as it makes them from the scan's results, stand in a list of
        // the test's own.
        for (OHAVLAppInfo threat : scan()) {
            rows.add(new VirusItem(host, threat.packageName, threat.appName, threat.virusName, threat.virusDescription,
                    threat.apkPath, recorder(removed)));
        }
        // Laid out on a 1080 by 4000 screen, so both rows are bound and child i is row i.
        RecyclerView list = list(host, rows);
        VirusItem first = rows.get(0);
        VirusItem second = rows.get(1);
        View firstRow = list.getChildAt(0);
        assertEquals(first.label.toString(), ((TextView) firstRow.findViewById(R.id.title)).getText().toString());
        assertEquals(first.description, ((TextView) firstRow.findViewById(R.id.virus_name_content)).getText().toString());
        // The APK's path goes where the date shows.
        assertEquals(first.date, ((TextView) firstRow.findViewById(R.id.virus_date_content)).getText().toString());

        // The process button asks the system to uninstall the row's app by starting an intent,
        // which is only recorded here.
        firstRow.findViewById(R.id.process_button).performClick();
        Intent uninstall = shadowOf(host).getNextStartedActivity();
        assertEquals("", uninstall.getAction());
        // The data holds the bare package name, with no scheme in front of it.
        assertEquals(first.packageName, uninstall.getData().toString());
        // Nothing acted on the intent, so the package is still there.
        assertTrue(first.isPackageInstalled());

        // Removes the package and broadcasts its removal, as the system does after an uninstall.
        uninstall(first.packageName);
        assertFalse(first.isPackageInstalled());
        // As the review does on its return: the app is gone, so its row slides out and the next threat's turn comes.
        first.slideOut(first.holder, (ValueProvider) new NextItemAction(rows, 0));
        // A second of main-looper time lets the slide animation and what it posts run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Only the slid-out row is reported through the recorder.
        assertEquals(List.of(first), removed);
        assertTrue(second.isProcessing);
        // The second threat's uninstall request is the next intent started.
        assertEquals(second.packageName, shadowOf(host).getNextStartedActivity().getData().toString());
        // The user comes back without uninstalling it: the check made on the return still finds it, so its row stays.
        assertTrue(second.isPackageInstalled());
    }

    @Test
    public void trustingAnAppTakesItsRowAwayButTheNextScanFlagsItAgain() throws Exception {
        install("com.example.sms", SMS_SENDER);
        MainActivity host = HomeEntry.home();
        List<BaseItem<?>> removed = new ArrayList<>();
        OHAVLAppInfo threat = scan().get(0);
        VirusItem row = new VirusItem(host, threat.packageName, threat.appName, threat.virusName, threat.virusDescription,
                threat.apkPath, recorder(removed));
        RecyclerView list = list(host, List.of(row));

        // Trusting goes through the same removal path as an uninstall, with no intent started.
        list.getChildAt(0).findViewById(R.id.add_trust_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of(row), removed);
        // The trusted list is joined and split on a hidden separator, so it reads back one character an entry.
        assertFalse(AppLockSettings.getRecentList().contains("com.example.sms"));
        // A fresh scan, run with the trust already written, still returns the package.
        assertEquals(List.of("com.example.sms"), packages(scan()));
    }

    @Test
    public void privacyRowOpensAppLockAndASettingsRowFixesItsSettingThenGoes() {
        MainActivity host = HomeEntry.home();
        List<BaseItem<?>> removed = new ArrayList<>();
        DangerItem privacy = new DangerItem(host, false, recorder(removed));
        // Given the setting's current value, false at this point, as the check below shows.
        ScanResultItem setting = new ScanResultItem("", AppLockSettings.isPromptShown(), recorder(removed));
        RecyclerView list = list(host, List.of(privacy, setting));

        list.getChildAt(0).findViewById(R.id.process_button).performClick();
        // Tapping the privacy row marks it confirmed before starting the app lock guide.
        assertTrue(privacy.confirmed);
        assertEquals(GuideAppLockActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        assertFalse(AppLockSettings.isPromptShown());
        list.getChildAt(1).findViewById(R.id.process_button).performClick();
        // Two seconds let the setting change and the row's slide-out finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(AppLockSettings.isPromptShown());
        // The setting row goes only after its setting is on.
        assertEquals(List.of(setting), removed);
    }

    @Test
    public void promoPageStartsAScanAndIsNotShownAgainSoonAfterOne() throws Exception {
        MainActivity host = HomeEntry.home();
        AntivirusPromoTask promo = new AntivirusPromoTask("home");
        assertTrue(promo.isVisible());
        // Starts the promo's content page from the host screen.
        promo.execute(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AntivirusContentActivity.class.getName(), open.getComponent().getClassName());

        AntivirusContentActivity page = Robolectric.buildActivity(AntivirusContentActivity.class, open).setup().get();
        // Its button starts a scan and closes the page.
        page.findViewById(R.id.button).performClick();

        assertEquals(AntiVirusScanActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // A second page from the same intent tests the close path on its own.
        AntivirusContentActivity closed = Robolectric.buildActivity(AntivirusContentActivity.class, open).setup().get();
        closed.findViewById(R.id.close_image_view).performClick();
        assertTrue(closed.isFinishing());
        // Closing starts nothing at all.
        assertNull(shadowOf(closed).getNextStartedActivity());
        // Once a scan has ended, the promo waits two days.
        AppLockSettings.store.putLong(AppLockSettings.DEFAULT_KEY, System.currentTimeMillis());
        assertFalse(promo.isVisible());
    }

    /** The scan screen that the stopped onCreate leaves, started from the security card. */
    private static AntiVirusScanActivity stoppedScan() {
        // Same entry as the first test; the intent still carries what the card put on it.
        Intent open = HomeEntry.card(HomeEntry.home(), R.string.main_module_security);
        ActivityController<AntiVirusScanActivity> controller = Robolectric.buildActivity(AntiVirusScanActivity.class, open);
        assertThrows(InflateException.class, controller::create);
        return controller.get();
    }

    /**
     * The scan's end as the screen meets it past the stop: the engine's results kept as its callback keeps them,
     * then the progress reaching 78 %. The count's label is a plain view, since the screen's could not be made.
     */
    private void finishScan(AntiVirusScanActivity scan) throws Exception {
        // Fills the results as the engine's callback would have filled them.
        scan.scannedApps.addAll(scan());
        // Both flags are set, so the listener treats the scan as started and complete.
        scan.scanCompleted.set(true);
        scan.isStarted = true;
        // Replaced by a fresh view so the count label the listener writes can be read back.
        scan.totalFoundTextView = new TextView(scan);
        // Called with null since no animator is involved; the listener then routes by the results.
        new ScanProgressListener(scan).onAnimationEnd(null);
    }

    /** Runs the scan engine over the installed apps and returns what it flags. */
    private List<OHAVLAppInfo> scan() throws InterruptedException {
        List<OHAVLAppInfo> found = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // onResult may come more than once; each batch is added to found.
        AppScanner.INSTANCE.start(app, new AppScanner.ScanCallback() {
            @Override
            public void onResult(List<OHAVLAppInfo> list) {
                found.addAll(list);
            }

            @Override
            public void onProgress() {
            }

            @Override
            public void onComplete() {
                // Completion, error and crash all release the latch, so a failed scan returns
                // whatever came back before it.
                done.countDown();
            }

            @Override
            public void onError() {
                done.countDown();
            }

            @Override
            public void onCrash() {
                done.countDown();
            }

            @Override
            public void onWarning(String packageName, String message) {
            }
        });
        // Fails the test if no end callback comes within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Sorted by package name so that callers can pick rows by index.
        found.sort((a, b) -> a.packageName.compareTo(b.packageName));
        return found;
    }

    private static RecyclerView list(MainActivity host, List<?> rows) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        // The rows are copied into a fresh list, so the caller's list is left as it is.
        list.setAdapter(new ItemAdapter<BaseItem<?>>(new ArrayList<>(rows), null));
        HomeEntry.layout(list);
        return list;
    }

    private static Transformer2<BaseItem<?>, UnitValue> recorder(List<BaseItem<?>> removed) {
        return new Transformer2<BaseItem<?>, UnitValue>() {
            @Override
            public UnitValue transform(BaseItem<?> item) {
                // Keeps each item it is given, in call order, so a test can check which rows went
                // and in what order.
                removed.add(item);
                return UnitValue.INSTANCE;
            }
        };
    }

    private static List<String> packages(List<OHAVLAppInfo> infos) {
        List<String> names = new ArrayList<>();
        for (OHAVLAppInfo info : infos) {
            names.add(info.packageName);
        }
        // A null comparator sorts the names in natural order.
        names.sort(null);
        return names;
    }

    /** Installs a user app that asks for those permissions and tells the app, as the system's broadcast does. */
    private void install(String packageName, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The label is the package name itself, so each test app is told apart by its name alone.
        info.applicationInfo.nonLocalizedLabel = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        // The shadow package manager holds the app from here on, so a scan run after this sees it.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Sent with a package: URI, the way the system announces an install.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

    private void uninstall(String packageName) {
        shadowOf(app.getPackageManager()).deletePackage(packageName);
        // Tells the app of the removal with a package: URI, as the system's broadcast does.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null)));
    }
}
