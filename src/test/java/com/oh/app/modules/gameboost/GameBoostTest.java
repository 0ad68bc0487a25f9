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
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppItem;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.GameBoostRedirectTask;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.PackageReceiver;
import nc.renaelcrepus.tna.cleaner.ShellRunner;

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

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app asks for the activity manager under a hidden name (""); the device answers it here.
        AppContext.context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? Context.ACTIVITY_SERVICE : name);
            }
        };
        // The game list's store outlives a test: start each from an empty one.
        ShellRunner.prefs.remove(ShellRunner.PREFS_KEY);
    }

    @Test
    public void checkedGamesAreStoredAndUncheckingOneRemovesIt() {
        install("com.example.alpha", false);
        install("com.example.beta", false);
        install("com.example.gamma", false);
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        home.findViewById(R.id.large_rect_image_view).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(GameBoostAddGameActivity.class.getName(), chooser.getComponent().getClassName());

        GameBoostAddGameActivity add = Robolectric.buildActivity(GameBoostAddGameActivity.class, chooser).setup().get();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        tap(list, "com.example.gamma");
        tap(list, "com.example.alpha");
        assertEquals(join(checked(list)), stored());
        assertEquals(2, checked(list).size());
        tap(list, "com.example.gamma");

        assertEquals(Arrays.asList("com.example.alpha"), checked(list));
        assertEquals("com.example.alpha", stored());
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.discrete_scroll_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.add_game_image_view).getVisibility());
        assertEquals(ShellRunner.INSTANCE.loadItems(), home.gamePackages);
    }

    @Test
    public void startBoostWithNoGameShowsTheMessageAndOpensNothing() {
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // Split on the hidden separator (""), even an empty store reads back as one empty entry; so the list is emptied here.
        assertEquals(Arrays.asList(""), home.gamePackages);
        home.gamePackages = new ArrayList<>();

        home.findViewById(R.id.start_boost_button).performClick();

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void startBoostOpensTheLaunchScreenForTheGameInTheCentre() {
        ShellRunner.prefs.putString(ShellRunner.PREFS_KEY, "com.example.alpha");
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        DiscreteScrollView strip = home.findViewById(R.id.discrete_scroll_view);
        strip.smoothScrollToPosition(2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, home.selectedIndex);

        home.findViewById(R.id.start_boost_button).performClick();

        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(GameBoostLunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(ShellRunner.INSTANCE.loadItems().get(2), launch.getStringExtra(""));
    }

    @Test
    public void chooseScreenListsTheStoredGamesAfterTheOthers() {
        List<String> sorted = CollectionsKt.sortedWith(Arrays.asList("b", "a", "c"), new GameSortComparator<>(Arrays.asList("b")));

        assertEquals(Arrays.asList("a", "c", "b"), sorted);
    }

    @Test
    public void memoryUsageIsShownInItsColourBand() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 300;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();

        assertEquals("70", ((TextView) home.findViewById(R.id.memory_usage_label)).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.game_boost_level_red), spanColour(home, R.id.memory_level_label));
        assertEquals(app.getString(R.string.game_boost_network_delay_level_default),
                ((TextView) home.findViewById(R.id.network_level_label)).getText().toString());
    }

    @Test
    public void launchScreenStopsTheRunningAppsThenStartsTheGame() throws Exception {
        install("com.example.chat", false);
        install("com.example.game", true);
        // Lottie keeps an asset's animation under "asset_" + its name, and the name is hidden (""):
        // the shipped animation is put there, as if it had been read under that name.
        try (InputStream in = app.getAssets().open("game_boost_lunch.json")) {
            LottieCompositionFactory.fromJsonStringSync(new String(in.readAllBytes(), StandardCharsets.UTF_8), "asset_");
        }
        Intent intent = new Intent(app, GameBoostLunchActivity.class).putExtra("", "com.example.game");
        ActivityController<GameBoostLunchActivity> controller = Robolectric.buildActivity(GameBoostLunchActivity.class, intent).setup();
        GameBoostLunchActivity launch = controller.get();
        LottieAnimationView animation = launch.findViewById(R.id.boost_animation_view);
        for (int i = 0; i < 200 && animation.getComposition() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        awaitBackground();

        assertEquals("com.example.chat", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Intent started = shadowOf(launch).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"), started.getComponent());
        controller.pause().resume();
        assertTrue(launch.isFinishing());
    }

    @Test
    public void redirectTaskBringsGameBoostBackOnceShortcutsAreAllowed() {
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        GameBoostRedirectTask task = new GameBoostRedirectTask(home);
        task.run();
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        task.run();

        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(GameBoostActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }

    @Test
    public void addShortcutWithTheLauncherAllowingItBuildsTheShortcutUnderTheHiddenId() {
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        home.findViewById(R.id.create_short_cut_image_view).performClick();
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcut_button);

        // The shortcut's id is a hidden string (""), and Android refuses a shortcut without an id.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, add::performClick);

        assertEquals("id cannot be empty", refused.getMessage());
    }

    @Test
    public void addShortcutWithTheLauncherDenyingItOpensTheSettingsAndKeepsTheRequest() {
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity home = controller.get();
        home.findViewById(R.id.create_short_cut_image_view).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcut_button).performClick();

        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.pendingAction);
        assertNotNull(home.timer);
        controller.pause().stop().destroy();
        assertNull(home.timer);
    }

    @Test
    public void addShortcutWhereTheLauncherCannotPinShowsTheMessage() {
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        GameBoostActivity home = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        home.findViewById(R.id.create_short_cut_image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.add_shortcut_button).performClick();

        assertEquals(app.getString(R.string.game_boost_not_support_add_shortcut), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForTheShortcutUntilTheLauncherReportsItAdded() {
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity home = controller.get();
        home.onBackPressed();
        assertTrue(home.dialog.isShowing());
        assertFalse(home.isFinishing());

        app.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper();

        assertTrue(ShellRunner.prefs.getBoolean(ShellRunner.MARKER, false));
        assertFalse(home.dialog.isShowing());
        assertEquals(app.getString(R.string.game_boost_try_to_add_shortcut), ShadowToast.getTextOfLatestToast());
        GameBoostActivity again = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        again.onBackPressed();
        assertNull(again.dialog);
        assertTrue(again.isFinishing());
    }

    /** Installs a package with a launcher activity and tells the app, as the system's package broadcast does. */
    private void install(String packageName, boolean stopped) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.flags = stopped ? ApplicationInfo.FLAG_STOPPED : 0;
        info.nonLocalizedLabel = packageName;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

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
        return TextUtils.join(ShellRunner.SEPARATOR, packages);
    }

    private static String stored() {
        return ShellRunner.prefs.getString(ShellRunner.PREFS_KEY, "");
    }

    private static int spanColour(Activity activity, int id) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static void awaitBackground() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (BackgroundExecutor.executor.getActiveCount() == 0 && BackgroundExecutor.executor.getQueue().isEmpty()) {
                break;
            }
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
