/*
 * Tests the game boost screens under Robolectric: the home, its game chooser and the launch
 * screen, plus the helpers ShellRunner, ProcessCleaner, GameSortComparator and
 * GameBoostRedirectTask. The home's setup throws a NullPointerException from MemoryUsage, so
 * home() and stoppedHome() return the half-created activity, and the tests call its methods
 * directly. The chosen games live in ShellRunner.prefs under PREFS_KEY, joined by
 * ShellRunner.SEPARATOR; setUp removes that entry before each test. install registers fake
 * launcher apps and announces them through PackageReceiver. launchScreen builds the launch screen
 * from the intent that onStartBoostClick starts.
 */
package com.oh.app.modules.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.oh.app.modules.Apps;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import nc.renaelcrepus.tna.cleaner.AppItem;
import nc.renaelcrepus.tna.cleaner.GameBoostRedirectTask;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.MemoryUsage;
import nc.renaelcrepus.tna.cleaner.PackageReceiver;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.ShellRunner;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's onCreate stops where MemoryUsage asks for the system service "" and gets null; what the home
 * does past that point is called directly on the screen that the failed onCreate leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    /**
     * The Robolectric application, fetched again in setUp; its package manager and system services
     * back install and the shadow checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The game list's store outlives a test: start each from an empty one.
        ShellRunner.prefs.remove(ShellRunner.PREFS_KEY);
    }

    @Test
    public void homeStopsWhereMemoryUseAsksForTheHiddenService() {
        // With no active network, the home is expected to show the default network delay label.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class);

        NullPointerException stop = assertThrows(NullPointerException.class, controller::setup);

        // The top stack frame is MemoryUsage, which shows that setup reached that call and went no
        // further.
        assertEquals(MemoryUsage.class.getName(), stop.getStackTrace()[0].getClassName());
        GameBoostActivity home = controller.get();
        assertEquals(app.getString(R.string.game_boost_network_delay_level_default),
                ((TextView) home.findViewById(R.id.network_level_label)).getText().toString());
        // The memory label is still empty, and the start and shortcut views have no click
        // listeners: those steps come after the point where setup stopped.
        assertEquals("", ((TextView) home.findViewById(R.id.memory_usage_label)).getText().toString());
        assertFalse(home.findViewById(R.id.start_boost_button).hasOnClickListeners());
        assertFalse(home.findViewById(R.id.create_short_cut_image_view).hasOnClickListeners());
    }

    @Test
    public void checkedGamesAreStoredAndUncheckingOneRemovesIt() {
        install("com.example.alpha", false);
        install("com.example.beta", false);
        install("com.example.gamma", false);
        GameBoostActivity home = home();
        // The large tile opens the add-game chooser for a result.
        home.findViewById(R.id.large_rect_image_view).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(GameBoostAddGameActivity.class.getName(), chooser.getComponent().getClassName());

        GameBoostAddGameActivity add = Robolectric.buildActivity(GameBoostAddGameActivity.class, chooser).setup().get();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        // Each tap toggles a row. After two taps, the stored string is the checked packages joined
        // in list order.
        tap(list, "com.example.gamma");
        tap(list, "com.example.alpha");
        assertEquals(join(checked(list)), stored());
        assertEquals(2, checked(list).size());
        // Tapping gamma again unchecks it and drops it from the store, leaving only alpha.
        tap(list, "com.example.gamma");

        assertEquals(Arrays.asList("com.example.alpha"), checked(list));
        assertEquals("com.example.alpha", stored());
        // Even a cancelled result makes the home read the list from the store again, so the strip
        // shows and the add image hides.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.discrete_scroll_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.add_game_image_view).getVisibility());
        assertEquals(ShellRunner.INSTANCE.loadItems(), home.gamePackages);
    }

    @Test
    public void theStoredListSplitOnTheHiddenSeparatorReadsBackOneCharacterAGame() {
        ShellRunner.prefs.putString(ShellRunner.PREFS_KEY, "ab");

        // Splitting "ab" on SEPARATOR gives one entry per character plus a trailing empty entry,
        // as the assert shows.
        assertEquals(Arrays.asList("a", "b", ""), ShellRunner.INSTANCE.loadItems());
    }

    @Test
    public void chooseScreenListsTheStoredGamesAfterTheOthers() {
        // Stored games go last and the others keep their order, so b moves behind a and c.
        List<String> sorted = CollectionsKt.sortedWith(Arrays.asList("b", "a", "c"), new GameSortComparator<>(Arrays.asList("b")));

        assertEquals(Arrays.asList("a", "c", "b"), sorted);
    }

    @Test
    public void networkDelayCommandIsHiddenSoNoDelayIsReported() {
        List<Integer> delays = new ArrayList<>();

        // runAndParse hands each delay it parses to the transformer; none arrives here, so the
        // list stays empty.
        ShellRunner.runAndParse(new Transformer2<Integer, UnitValue>() {
            @Override
            public UnitValue transform(Integer delay) {
                delays.add(delay);
                return UnitValue.INSTANCE;
            }
        });

        assertEquals(Collections.emptyList(), delays);
    }

    @Test
    public void startBoostWithNoGameShowsTheMessageAndOpensNothing() {
        GameBoostActivity home = home();
        home.refreshGameList();
        // Split on the hidden separator (""), even an empty store reads back as one empty entry; so the list is emptied here.
        assertEquals(Arrays.asList(""), home.gamePackages);
        // An empty list replaces gamePackages, so start boost sees no game.
        home.gamePackages = new ArrayList<>();

        // Called with the home and the button, as the click handler would be; with no game it
        // shows a toast and starts nothing.
        GameBoostActivity.onStartBoostClick(home, home.findViewById(R.id.start_boost_button));

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void startBoostOpensTheLaunchScreenForTheGameInTheCentre() {
        // One package is stored, yet the strip is scrolled to position 2 and the intent is checked
        // against loadItems().get(2), so the list read back from this store has at least three
        // entries.
        ShellRunner.prefs.putString(ShellRunner.PREFS_KEY, "com.example.alpha");
        ActivityController<GameBoostActivity> controller = stoppedHome();
        GameBoostActivity home = controller.get();
        home.refreshGameList();
        // The strip scrolls once laid out in a shown window.
        controller.visible();
        DiscreteScrollView strip = home.findViewById(R.id.discrete_scroll_view);
        strip.smoothScrollToPosition(2);
        // Two seconds of looper time let the smooth scroll settle, and the home records
        // selectedIndex 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, home.selectedIndex);

        GameBoostActivity.onStartBoostClick(home, home.findViewById(R.id.start_boost_button));

        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(GameBoostLunchActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent carries the centred game's package as an extra.
        assertEquals(ShellRunner.INSTANCE.loadItems().get(2), launch.getStringExtra(""));
    }

    @Test
    public void launchScreenStopsWhereItsAnimationNameIsHidden() {
        GameBoostLunchActivity launch = launchScreen("com.example.game").get();

        // The composition stays null because its load failed inside launchScreen, and nothing was
        // started.
        assertNull(((LottieAnimationView) launch.findViewById(R.id.boost_animation_view)).getComposition());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void launchStepsRunTheCleanerThenStartTheGameAndCloseOnReturn() throws Exception {
        install("com.example.chat", false);
        install("com.example.game", true);
        ActivityController<GameBoostLunchActivity> controller = launchScreen("com.example.game");
        GameBoostLunchActivity launch = controller.get();
        // The screen's animation never loads; its steps hang on an animation's start and end, so the view is
        // given a bare one-second animation of the test's own to play.
        LottieAnimationView animation = launch.findViewById(R.id.boost_animation_view);
        // A minimal composition of 30 frames at 30 fps, so one second long with no layers; this is
        // enough to fire the start and end that the steps wait on.
        animation.setComposition(LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue());
        // Two seconds cover the one-second animation; waitForBackground then lets the steps that
        // run off the main thread finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Apps.waitForBackground();

        // The start step asks ProcessCleaner to stop the running apps, which stops at the hidden service (below).
        assertNull(shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Intent started = shadowOf(launch).getNextStartedActivity();
        // The game's launcher activity, com.example.game.Main, which install registered.
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"), started.getComponent());
        // Returning to the launch screen through pause and resume makes it finish.
        controller.pause().resume();
        assertTrue(launch.isFinishing());
    }

    @Test
    public void launchScreenForAGameThatIsNotInstalledStartsNothingAtTheAnimationsEnd() throws Exception {
        GameBoostLunchActivity launch = launchScreen("com.example.gone").get();
        LottieAnimationView animation = launch.findViewById(R.id.boost_animation_view);
        animation.setComposition(LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Apps.waitForBackground();

        // An uninstalled package has no launch activity, so nothing starts and the screen stays
        // open.
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void processCleanerListsTheRunningUserAppsButStopsNoneWithoutTheHiddenService() {
        install("com.example.chat", false);
        install("com.example.game", true);
        install("com.example.system", false);
        // Setting FLAG_SYSTEM turns this package into a system app, which the cleaner leaves out.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.system").applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;

        List<ItemGroup> running = ProcessCleaner.listCleanableApps();

        // Only chat is listed: game is installed as stopped and system carries the system flag.
        assertEquals(1, running.size());
        assertEquals("com.example.chat", running.get(0).name);
        // Asking to stop chat records no background package on the activity manager.
        ProcessCleaner.finishAllProcess(running.get(0));
        assertNull(shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    @Test
    public void redirectTaskBringsGameBoostBackOnceShortcutsAreAllowed() {
        GameBoostActivity home = home();
        GameBoostRedirectTask task = new GameBoostRedirectTask(home);
        // Without the shortcut permission, the task starts nothing.
        task.run();
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        // Once the launcher's install-shortcut permission is granted, the next run starts the home
        // again.
        task.run();

        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(GameBoostActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and SINGLE_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }

    @Test
    public void addShortcutWithTheLauncherAllowingItStopsAtTheHiddenId() {
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        GameBoostActivity home = home();
        home.showAddShortcutDialog();
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcut_button);

        // The shortcut's id is a hidden string (""), and Android refuses a shortcut without an id.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, add::performClick);

        // The message comes from Android's shortcut builder, which refuses an empty id.
        assertEquals("id cannot be empty", refused.getMessage());
    }

    @Test
    public void addShortcutWithTheLauncherDenyingItOpensTheSettingsAndKeepsTheRequestForTwoMinutes() {
        GameBoostActivity home = home();
        home.showAddShortcutDialog();

        // Without the permission, the add button opens a settings screen and keeps both a pending
        // action and a timer.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcut_button).performClick();

        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.pendingAction);
        assertNotNull(home.timer);
        // After 120 s of looper time the timer is cleared, so the request is held for two minutes.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertNull(home.timer);
    }

    @Test
    public void addShortcutWhereTheLauncherCannotPinShowsTheMessage() {
        // The shortcut manager reports that pinning is unsupported, so the add button only shows a
        // toast.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        GameBoostActivity home = home();
        home.showAddShortcutDialog();

        ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcut_button).performClick();

        assertEquals(app.getString(R.string.game_boost_not_support_add_shortcut), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForTheShortcutUntilTheLauncherReportsItAdded() {
        GameBoostActivity home = home();
        // Back first shows the add-shortcut dialog instead of finishing the home.
        home.onBackPressed();
        assertTrue(home.dialog.isShowing());
        assertFalse(home.isFinishing());

        // The receiver is registered in onStart, past the stop: the launcher's answer (action "") is handed to it.
        home.new ShortcutReceiver().onReceive(app, new Intent(""));

        // The receiver sets ShellRunner.MARKER in prefs, closes the dialog and shows a toast. The
        // marker stays for the next home.
        assertTrue(ShellRunner.prefs.getBoolean(ShellRunner.MARKER, false));
        assertFalse(home.dialog.isShowing());
        assertEquals(app.getString(R.string.game_boost_try_to_add_shortcut), ShadowToast.getTextOfLatestToast());
        // A new home with the marker set finishes on back and never creates a dialog.
        GameBoostActivity again = home();
        again.onBackPressed();
        assertNull(again.dialog);
        assertTrue(again.isFinishing());
    }

    /** Starts the home as the app does and returns the screen that its stopped onCreate leaves. */
    private static GameBoostActivity home() {
        return stoppedHome().get();
    }

    private static ActivityController<GameBoostActivity> stoppedHome() {
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class);
        // Setup is expected to throw from MemoryUsage. The controller is returned so tests can
        // still drive later lifecycle steps such as visible, pause and resume.
        assertThrows(NullPointerException.class, controller::setup);
        return controller;
    }

    /** Starts the launch screen with the intent that the home's start boost builds; Lottie fails on the name "". */
    private static ActivityController<GameBoostLunchActivity> launchScreen(String game) {
        GameBoostActivity home = home();
        home.gamePackages = Arrays.asList(game);
        // With a one-game list and a null view, start boost starts the launch screen, and its
        // intent is read from the home below.
        GameBoostActivity.onStartBoostClick(home, null);
        ActivityController<GameBoostLunchActivity> controller =
                Robolectric.buildActivity(GameBoostLunchActivity.class, shadowOf(home).getNextStartedActivity());
        // Lottie loads on its own threads; the load is held until the screen is up, so its failure comes then.
        List<Runnable> loads = new ArrayList<>();
        // LottieTask.EXECUTOR is static and shared with every later test, so it is restored in
        // finally even if setup throws.
        Executor executor = LottieTask.EXECUTOR;
        LottieTask.EXECUTOR = loads::add;
        try {
            controller.setup();
        } finally {
            LottieTask.EXECUTOR = executor;
        }
        loads.forEach(Runnable::run);
        // Idling runs the failure that was posted to the main looper, and the failure is thrown
        // there with the parse message.
        IllegalStateException failure = assertThrows(IllegalStateException.class, ShadowLooper::idleMainLooper);
        assertEquals("Unable to parse composition", failure.getMessage());
        return controller;
    }

    /** Installs a package with a launcher activity and tells the app, as the system's package broadcast does. */
    private void install(String packageName, boolean stopped) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        // A flags value of 0 makes a user app that is not stopped, and FLAG_STOPPED makes a
        // stopped one; the label is the package name.
        info.flags = stopped ? ApplicationInfo.FLAG_STOPPED : 0;
        info.nonLocalizedLabel = packageName;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // A .Main activity with a MAIN/LAUNCHER filter gives the package a launcher entry, which
        // the launch steps start.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // No system broadcast is sent under test, so PackageReceiver is handed the package-added
        // intent directly.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

    /**
     * Finds the row by package name and scrolls to it so a view holder exists, then clicks it. It
     * idles before and after the click so posted work runs, and throws if the package is not
     * listed.
     */
    private static void tap(RecyclerView list, String packageName) {
        List<?> items = ((ItemAdapter<?>) list.getAdapter()).getCurrentItems();
        for (int i = 0; i < items.size(); i++) {
            if (((AppItem) items.get(i)).packageName.equals(packageName)) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(packageName + " is not listed");
    }

    /**
     * Collects the package names of the checked rows, in adapter order.
     */
    private static List<String> checked(RecyclerView list) {
        List<String> checked = new ArrayList<>();
        for (Object item : ((ItemAdapter<?>) list.getAdapter()).getCurrentItems()) {
            if (((AppItem) item).checked) {
                checked.add(((AppItem) item).packageName);
            }
        }
        return checked;
    }

    private static String join(List<String> packages) {
        // Builds the stored form of a list, the packages joined by ShellRunner.SEPARATOR, for
        // comparison with stored().
        return TextUtils.join(ShellRunner.SEPARATOR, packages);
    }

    private static String stored() {
        // The raw stored list, or an empty string when nothing is stored.
        return ShellRunner.prefs.getString(ShellRunner.PREFS_KEY, "");
    }
}
