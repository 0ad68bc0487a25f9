/*
 * Runs the game boost screen. It shows network delay and memory usage with colored level text,
 * lists the user's chosen games in a carousel, and starts the boost screen for the centered game.
 * refreshGameList loads and sorts the games, and the carousel listener writes selectedIndex, which
 * onStartBoostClick reads. Leaving the screen first offers a bottom dialog to pin a home-screen
 * shortcut; that path either pins at once or opens a device settings page with pendingAction and a
 * timer set, and onStart finishes the pin on return. ShortcutReceiver, registered from onStart to
 * onStop, hears the pin result and stores a marker that stops the dialog being offered again.
 */
package com.oh.app.modules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DeviceUtils;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.GameAdapter;
import nc.renaelcrepus.tna.cleaner.GameBoostRedirectTask;
import nc.renaelcrepus.tna.cleaner.MemoryUsage;
import nc.renaelcrepus.tna.cleaner.NetworkUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScaleTransformer;
import nc.renaelcrepus.tna.cleaner.ScreenUtils;
import nc.renaelcrepus.tna.cleaner.ShellRunner;
import nc.renaelcrepus.tna.cleaner.ShortcutInfoBuilder;
import nc.renaelcrepus.tna.cleaner.ShortcutResultReceiver;
import nc.renaelcrepus.tna.cleaner.ShortcutState;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

/**
 * Relies on BaseDialogActivity's showDialog and dismissDialog to show and close the add-shortcut
 * dialog.
 */
public final class GameBoostActivity extends BaseDialogActivity {
    public final String placeholderText = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created while the activity is built, normally on the main thread, so the delayed posts in
     * onAddShortcutClick run there.
     */
    public final Handler handler = new Handler();

    /**
     * Sorted package names from refreshGameList. Each refresh replaces the whole list, and
     * onStartBoostClick indexes it with selectedIndex.
     */
    public List<String> gamePackages = new ArrayList<>();

    /**
     * Carousel position of the centered game, written by onGameSelected; it starts at 0, so a
     * boost before any change event uses the first game.
     */
    public int selectedIndex;

    /**
     * Non-null only between onStart and onStop, so a pin result is heard only while the screen is
     * started.
     */
    public GameBoostActivity.ShortcutReceiver shortcutReceiver;

    /**
     * Repeats GameBoostRedirectTask while the user is on a settings page. cancelTimer,
     * onPendingActionRun and onDestroy each cancel it and set it to null.
     */
    public Timer timer;

    /**
     * Set by showAddShortcutDialog. onExitRequested reads a non-null value as the dialog already
     * offered, so the next back press leaves normally.
     */
    public Dialog dialog;

    /**
     * Assigned in onCreate. Its text and click handler switch between the empty-list prompt and
     * the selected game's label.
     */
    public TextView addGameDescLabel;

    /**
     * Deferred end of the pin flow: set before a settings page opens and run by onStart when the
     * user comes back.
     */
    public Runnable pendingAction;

    /**
     * Carousel item-change listener. It records the new position and shows the stored label for
     * that package. Removing the click listener stops the label from opening the add-game screen
     * once a game is shown.
     */
    public static final void onGameSelected(GameBoostActivity activity, RecyclerView.ViewHolder viewHolder, int position) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.selectedIndex = position;
        TextView label = activity.addGameDescLabel;
        if (label == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        label.setText(AppSettings.INSTANCE.getLabelByPackage(activity.gamePackages.get(position)));
        label = activity.addGameDescLabel;
        if (label == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        label.setOnClickListener(null);
    }

    /**
     * Shared by the back key and the toolbar home button. While ShortcutReceiver has not stored
     * the marker and no dialog has been shown, leaving is replaced by the shortcut dialog. The
     * next back press finds dialog set and exits through super.
     */
    public final void onExitRequested() {
        if (!ShellRunner.prefs.getBoolean(ShellRunner.MARKER, false) && this.dialog == null) {
            this.showAddShortcutDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click handler for the large image wired up in onCreate.
     */
    public static final void onAddGameClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    /**
     * Close button of the add-shortcut dialog; closes it without pinning.
     */
    public static final void onCloseClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Handles the dialog's add button. Without launcher pin support it only shows a toast. With
     * support, ShortcutState's status decides: 0, 1 or 2 pins at once, -1 sends the user to a
     * device settings page first, and any other value does nothing beyond the event report at the
     * end.
     */
    public static final void onAddShortcutClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            int status = ShortcutState.INSTANCE.getStatus(activity);
            if (status != -1) {
                if (status == 0 || status == 1 || status == 2) {
                    activity.addShortcut();
                }
            } else {
                // Kept so that onStart, after the user returns from the settings page, calls
                // addShortcut and stops the timer.
                activity.pendingAction = () -> onPendingActionRun(activity);
                DeviceUtils launcherIntents = DeviceUtils.INSTANCE;
                // Choose an intent by the device string, falling back to the default one.
                Intent intent;
                // Each branch matches the manufacturer string against a different name. The first
                // match wins, so the order of the branches matters.
                if (StringUtils.contains(DeviceUtils.manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
                } else if (StringUtils.contains(DeviceUtils.manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    // The first line printed by a shell command decides which intent is used.
                    String commandOutput;
                    BufferedReader reader = null;
                    try {
                        // Only the first output line is read. On IOException the output counts as
                        // empty, and the app-details intent is used further down.
                        Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                        commandOutput = reader.readLine();
                        Preconditions.checkNotNullExpressionValue(commandOutput, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } catch (IOException e) {
                        commandOutput = "";
                    } finally {
                        // The reader is closed even when reading failed; a failure while closing
                        // is ignored.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                    // Stays null unless the parsed number reaches 7; a null intent falls back to
                    // the app-details intent below.
                    intent = null;
                    if (!TextUtils.isEmpty(commandOutput)) {
                        try {
                            // Drops the first character and parses the rest. For example, a first
                            // line of x8 gives 8, which picks the second intent. A one-character
                            // line leaves nothing to parse, so parseInt throws, the exception is
                            // caught and intent stays null.
                            String digits = commandOutput.substring(1);
                            Preconditions.checkNotNullExpressionValue(digits, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            int parsedValue = Integer.parseInt(digits);
                            // 9 and above gets an explicit component plus the package extra. 7 or
                            // 8 gets only the action and the extra. Below 7 the app-details
                            // fallback is used.
                            if (parsedValue >= 9) {
                                intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
                            } else if (parsedValue >= 7) {
                                intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    if (intent == null) {
                        intent = launcherIntents.createAppDetailsIntent(activity);
                    }
                } else if (StringUtils.contains(DeviceUtils.manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
                    intent.setClassName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // If nothing resolves the first class name, the component is replaced by a
                    // second one, which is used without another check.
                    if (!launcherIntents.canResolveIntent(activity, intent)) {
                        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                } else if (StringUtils.contains(DeviceUtils.manufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    // Up to three candidates are tried in turn. canResolveIntent checks only the
                    // first two; the third is used as it is.
                    if (!launcherIntents.canResolveIntent(activity, intent)) {
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
                        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        if (!launcherIntents.canResolveIntent(activity, intent)) {
                            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                } else {
                    // A device that matches no branch goes straight to the app-details intent.
                    intent = launcherIntents.createAppDetailsIntent(activity);
                }

                // If the chosen screen throws on start, the app-details intent is started in its
                // place.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.startActivity(launcherIntents.createAppDetailsIntent(activity));
                }

                (activity.timer = new Timer()).schedule(new GameBoostRedirectTask(activity), 1000L, 1000L);
                // The timer started just above runs GameBoostRedirectTask each second, first after
                // one second, while the user is on the settings page; this post only queues a
                // no-op one second later.
                activity.handler.postDelayed(GameBoostActivity::doNothing, 1000L);
                // Stops the repeating task after 120000 ms, two minutes, if onPendingActionRun has
                // not already cancelled it.
                activity.handler.postDelayed(() -> cancelTimer(activity), 120000L);
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Launchers without pin support get only this toast; nothing is pinned.
            Toast.makeText(activity.getApplication(), activity.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show();
        }

        // Reported on every click, whichever branch ran.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With no games it shows a toast. Otherwise it passes the package at selectedIndex to
     * GameBoostLunchActivity as an extra.
     */
    public static final void onStartBoostClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.gamePackages.isEmpty()) {
            Toast.makeText(activity.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, GameBoostLunchActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.gamePackages.get(activity.selectedIndex));
            activity.startActivity(intent);
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Request code 0. onActivityResult refreshes the list for any result, so games added there
     * appear on return.
     */
    public final void openAddGameScreen() {
        this.startActivityForResult(new Intent(this, GameBoostAddGameActivity.class), 0);
    }

    /**
     * Lets the user open the shortcut dialog from the screen itself, apart from the exit path.
     */
    public static final void onCreateShortcutClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Click handler for the add-game row shown when the list is not empty.
     */
    public static final void onAddGameLinearClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    /**
     * Click handler set on the description label while the game list is empty.
     */
    public static final void onEmptyLabelClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    /**
     * Initial click handler for the description label; refreshGameList or onGameSelected may
     * replace it.
     */
    public static final void onDescLabelClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    /**
     * Target of the one-second delayed post in onAddShortcutClick.
     */
    public static final void doNothing() {
    }

    /**
     * Runs two minutes after the settings page opens. It also copes with a timer that
     * onPendingActionRun already cancelled and set to null.
     */
    public static final void cancelTimer(GameBoostActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Timer timer = activity.timer;
        if (timer != null) {
            timer.cancel();
        }

        activity.timer = null;
    }

    /**
     * Body of pendingAction. It pins the shortcut, then clears pendingAction so a later onStart
     * does not pin again, and stops the redirect timer.
     */
    public static final void onPendingActionRun(GameBoostActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.addShortcut();
        activity.pendingAction = null;
        Timer timer = activity.timer;
        if (timer != null) {
            timer.cancel();
        }

        activity.timer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_boost);
        // Makes the status bar transparent and dims it. The root view is then padded by the status
        // bar height so content starts below it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = (ViewGroup) this.findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        ((AppCompatImageView) this.findViewById(R.id.large_rect_image_view)).setOnClickListener(it -> onAddGameClick(this, it));
        // The label is kept in a field because refreshGameList and onGameSelected later rewrite
        // its text and click handler.
        View descLabelView = this.findViewById(R.id.add_game_desc_label);
        Preconditions.checkNotNullExpressionValue(descLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descLabel = (TextView) descLabelView;
        this.addGameDescLabel = descLabel;
        if (descLabel == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        descLabel.setOnClickListener(it -> onDescLabelClick(this, it));
        TextView networkDelayLabel = (TextView) this.findViewById(R.id.network_delay_label);
        TextView networkLevelLabel = (TextView) this.findViewById(R.id.network_level_label);
        Context appContext = AppContext.INSTANCE;
        Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With a network, delay is measured off the main thread. Without one, both labels get
        // fixed default text.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            // Callback for ShellRunner.runAndParse, which hands it the delay on a background
            // thread. It forwards the value to the UI thread, the only thread allowed to change
            // views.
            final class NetworkDelayCallback extends Lambda implements Transformer2<Integer, UnitValue> {
                NetworkDelayCallback() {
                    super(1);
                }

                @Override
                public UnitValue transform(Integer delay) {
                    int delayValue = delay.intValue();
                    GameBoostActivity activity = GameBoostActivity.this;
                    activity.runOnUiThread(() -> applyDelayLevel(networkDelayLabel, delayValue, networkLevelLabel, activity));
                    return UnitValue.INSTANCE;
                }

                /**
                 * Maps a delay to a level. Below 51 and 51–80 are green; 81–100 and 101–200 are
                 * yellow; 201–1000 and every other value, negatives included, are red. Each band
                 * fills the level string with its own argument and colors characters 6 to 8. For
                 * example, 95 fails both green checks, sets yellow and matches the 81–100 band.
                 */
                public final void applyDelayLevel(TextView delayLabel, int delay, TextView levelLabel, GameBoostActivity activity) {
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    delayLabel.setText(String.valueOf(delay));
                    int levelColor = R.color.game_boost_level_green;
                    SpannableString level;
                    if (0 <= delay && delay < 51) {
                        level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        ConfigReader2.applyColorSpan(level, levelColor, 6, 8);
                    } else if (51 <= delay && delay < 81) {
                        level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        ConfigReader2.applyColorSpan(level, levelColor, 6, 8);
                    } else {
                        // Yellow is set before the inner checks so both yellow bands share it. The
                        // red bands pass their color directly.
                        levelColor = R.color.game_boost_level_yellow;
                        if (81 <= delay && delay < 101) {
                            level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            ConfigReader2.applyColorSpan(level, levelColor, 6, 8);
                        } else if (101 <= delay && delay < 201) {
                            level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            ConfigReader2.applyColorSpan(level, levelColor, 6, 8);
                        } else {
                            if (201 <= delay && delay < 1001) {
                                level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                level = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                            ConfigReader2.applyColorSpan(level, R.color.game_boost_level_red, 6, 8);
                        }
                    }

                    levelLabel.setText(level);
                }
            }

            Transformer2<Integer, UnitValue> netDelayCallback = new NetworkDelayCallback();
            Preconditions.checkNotNullParameter(netDelayCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The probe runs on the shared background executor so it does not block the main
            // thread.
            BackgroundExecutor.executor.execute(() -> ShellRunner.runAndParse(netDelayCallback));
        } else {
            networkDelayLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            networkLevelLabel.setText(this.getString(R.string.game_boost_network_delay_level_default));
        }

        // Memory bands: 0–30 green, 31–50 yellow, 51–100 red; for example, 45 gives yellow. A
        // value outside 0–100 gets the level string with no argument and no color span.
        int memoryUsage = MemoryUsage.getUsagePercent();
        TextView memoryUsageLabel = (TextView) this.findViewById(R.id.memory_usage_label);
        TextView memoryLevelLabel = (TextView) this.findViewById(R.id.memory_level_label);
        memoryUsageLabel.setText(String.valueOf(memoryUsage));
        SpannableString memoryLevel;
        int levelColor;
        if (0 <= memoryUsage && memoryUsage < 31) {
            memoryLevel = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            levelColor = R.color.game_boost_level_green;
            ConfigReader2.applyColorSpan(memoryLevel, levelColor, 6, 8);
        } else if (31 <= memoryUsage && memoryUsage < 51) {
            memoryLevel = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            levelColor = R.color.game_boost_level_yellow;
            ConfigReader2.applyColorSpan(memoryLevel, levelColor, 6, 8);
        } else if (51 <= memoryUsage && memoryUsage < 101) {
            memoryLevel = new SpannableString(this.getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            levelColor = R.color.game_boost_level_red;
            ConfigReader2.applyColorSpan(memoryLevel, levelColor, 6, 8);
        } else {
            memoryLevel = new SpannableString(this.getString(R.string.game_boost_memory_usage_level));
        }

        memoryLevelLabel.setText(memoryLevel);
        // The create-shortcut icon opens the same dialog that the exit path offers.
        this.findViewById(R.id.create_short_cut_image_view).setOnClickListener(it -> onCreateShortcutClick(this, it));
        this.findViewById(R.id.start_boost_button).setOnClickListener(it -> onStartBoostClick(this, it));
        // Builds the game list and carousel for the first time; onActivityResult repeats this.
        this.refreshGameList();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a bottom-anchored dialog from a custom layout and keeps it in dialog, which also
     * tells onExitRequested that it has been shown.
     */
    public final void showAddShortcutDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, null);
        contentView.findViewById(R.id.close_image_view).setOnClickListener(it -> onCloseClick(this, it));
        contentView.findViewById(R.id.add_shortcut_button).setOnClickListener(it -> onAddShortcutClick(this, it));
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = contentView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        // Cancelable, so the back key closes it without pinning.
        params.mCancelable = true;
        this.showDialog(this.dialog = builder.create());
        Dialog currentDialog = this.dialog;
        if (currentDialog != null) {
            // Window settings are applied after showDialog, anchoring the dialog to the bottom
            // edge.
            Window window = currentDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }

        currentDialog = this.dialog;
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                // Full screen width; -2 lets the height wrap the content.
                window.setLayout(ScreenUtils.getScreenWidth(), -2);
            }
        }

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Pins a shortcut that reopens this activity. On API 26 and up it goes through ShortcutManager
     * with a broadcast PendingIntent as callback. Below that, if pinning is supported, it sends
     * the legacy install-shortcut broadcast, ordered through ShortcutResultReceiver when a
     * callback sender exists.
     */
    public final void addShortcut() {
        Intent launchIntent = new Intent(this, GameBoostActivity.class);
        // NEW_TASK with SINGLE_TOP and CLEAR_TOP reuses an instance already in its task instead of
        // stacking another copy.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String shortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        ShortcutInfoBuilder shortcutInfo = new ShortcutInfoBuilder();
        shortcutInfo.context = this;
        shortcutInfo.id = shortcutId;
        shortcutInfo.icon = IconCompat.createWithBitmap(BitmapUtils.getDrawableBitmap(this, R.drawable.svg_game_boost_shortcut));
        shortcutInfo.shortLabel = this.getString(R.string.game_boost_title);
        shortcutInfo.longLabel = this.getString(R.string.game_boost_title);
        shortcutInfo.intents = new Intent[]{launchIntent};
        // An empty short label or no intents throws IllegalArgumentException before anything is
        // built.
        if (TextUtils.isEmpty(shortcutInfo.shortLabel)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }

        Intent[] intents = shortcutInfo.intents;
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }

        Preconditions.checkNotNullExpressionValue(shortcutInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent resultIntent;
        // createShortcutResultIntent exists only from API 26; older versions start from a blank
        // intent.
        if (Build.VERSION.SDK_INT >= 26) {
            resultIntent = this.getSystemService(ShortcutManager.class).createShortcutResultIntent(shortcutInfo.build());
        } else {
            resultIntent = null;
        }

        if (resultIntent == null) {
            resultIntent = new Intent();
        }

        shortcutInfo.setResultIntent(resultIntent);
        Preconditions.checkNotNullExpressionValue(resultIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        resultIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result intent becomes a broadcast PendingIntent, and the launcher fires its sender
        // after the pin.
        IntentSender intentSender = PendingIntent.getBroadcast(this, 0, resultIntent, 134217728).getIntentSender();
        if (Build.VERSION.SDK_INT >= 26) {
            this.getSystemService(ShortcutManager.class).requestPinShortcut(shortcutInfo.build(), intentSender);
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutInfo.setResultIntent(installIntent);
            if (intentSender == null) {
                this.sendBroadcast(installIntent);
            } else {
                this.sendOrderedBroadcast(installIntent, null, new ShortcutResultReceiver(intentSender), null, -1, null, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every request and result code, so the list reflects changes made on the
        // add-game screen.
        this.refreshGameList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created again on each start, because onStop sets it to null after unregistering.
        if (this.shortcutReceiver == null) {
            this.shortcutReceiver = new GameBoostActivity.ShortcutReceiver();
        }

        IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.registerReceiver(this.shortcutReceiver, filter);
        // Runs the deferred pin when the user returns from the settings page. onPendingActionRun
        // clears the field, so it runs once.
        Runnable action = this.pendingAction;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GameBoostActivity.ShortcutReceiver receiver = this.shortcutReceiver;
        if (receiver != null) {
            // Unregistered on every stop to match the registration in onStart.
            this.unregisterReceiver(receiver);
            this.shortcutReceiver = null;
        }
    }

    public final void refreshGameList() {
        // Reloads the stored games and sorts them. The two branches swap which views are visible
        // (0 shows a view, 8 hides it).
        this.gamePackages = CollectionsKt.sortedWith(ShellRunner.INSTANCE.loadItems(), new GameSortComparator<>());
        View addGameImageView = this.findViewById(R.id.add_game_image_view);
        View smallRectImageView = this.findViewById(R.id.small_rect_image_view);
        View addGameLinear = this.findViewById(R.id.add_game_linear);
        DiscreteScrollView scrollView = (DiscreteScrollView) this.findViewById(R.id.discrete_scroll_view);
        // With no games, the add-game prompt shows, and the description label opens the add-game
        // screen.
        if (this.gamePackages.isEmpty()) {
            Preconditions.checkNotNullExpressionValue(addGameImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            addGameImageView.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(smallRectImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            smallRectImageView.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(addGameLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
            addGameLinear.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(scrollView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            scrollView.setVisibility(8);
            TextView label = this.addGameDescLabel;
            if (label == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            label = this.addGameDescLabel;
            if (label == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            label.setOnClickListener(it -> onEmptyLabelClick(this, it));
        } else {
            // With games, the carousel shows with a 150 ms item transition, scaling and fling
            // sliding, fed by a new adapter over gamePackages.
            Preconditions.checkNotNullExpressionValue(addGameImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            addGameImageView.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(smallRectImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            smallRectImageView.setVisibility(8);
            Preconditions.checkNotNullExpressionValue(addGameLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
            addGameLinear.setVisibility(0);
            Preconditions.checkNotNullExpressionValue(scrollView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            scrollView.setVisibility(0);
            addGameLinear.setOnClickListener(it -> onAddGameLinearClick(this, it));
            scrollView.setItemTransitionTimeMillis(150);
            scrollView.setSlideOnFling(true);
            scrollView.setItemTransformer(new ScaleTransformer());
            scrollView.setAdapter(new GameAdapter(this.gamePackages));
            // Keeps selectedIndex in step with the centered item through onGameSelected.
            DiscreteScrollView.OnItemChangedListener listener = (viewHolder, position) -> onGameSelected(this, viewHolder, position);
            scrollView.onItemChangedListeners.add(listener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through onExitRequested, which may show the shortcut dialog instead of
        // leaving.
        this.onExitRequested();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is treated like back, but super still runs and its result is returned.
        if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.onExitRequested();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Stops the timer so GameBoostRedirectTask, which holds this activity, does not outlive
        // it.
        super.onDestroy();
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        this.timer = null;
    }

    /**
     * An inner class, so it can reach the enclosing activity to close the dialog.
     */
    public final class ShortcutReceiver extends BroadcastReceiver {
        public ShortcutReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Broadcasts with any other action are ignored.
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                GameBoostActivity.this.dismissDialog();
                // Stores the marker that onExitRequested checks, so later exits leave without the
                // dialog.
                ShellRunner.prefs.putBoolean(ShellRunner.MARKER, true);
                int messageId;
                // The try-to-add message shows when canPin holds or the status is 2; in every
                // other case success is reported.
                if (ShortcutState.INSTANCE.canPin() || ShortcutState.INSTANCE.getStatus(context) == 2) {
                    messageId = R.string.game_boost_try_to_add_shortcut;
                } else {
                    messageId = R.string.game_boost_add_shortcut_success;
                }

                Toast.makeText(AppContext.INSTANCE, ConfigReader2.getString(messageId), Toast.LENGTH_LONG).show();
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
