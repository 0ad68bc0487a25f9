/*
 * Lists running apps that can be launched, splits them into two checkable groups, and lets the
 * user stop the checked ones. It then either opens BatterySaverOptimizeActivity with their names
 * or first asks for the missing accessibility and overlay permissions. onCreate builds both groups
 * and gives every header and child the same refreshAction, so any check change updates the save
 * button and its shadow. Back and the toolbar home button go through a confirmation dialog.
 * Cancelling the permission dialog collapses the list and slides it away, then opens the done
 * page. The colorAnimator and handler are shared by the entrance and close animations, so
 * listeners added for the entrance stay attached during the close.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BatterySaverChild;
import nc.renaelcrepus.tna.cleaner.BatterySaverHeader;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.NullChecks;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.PermissionUtils;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ToggleHost;
import nc.renaelcrepus.tna.cleaner.TypeTitleItemDecoration;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

/**
 * Screen for choosing apps to stop. As a ToggleHost it only stores the checked flag, through
 * getChecked and setChecked.
 */
public final class BatterySaverDetailActivity extends BaseDialogActivity implements ToggleHost {
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public View shadowView;
    public ItemAdapter<BatterySaverHeader> adapter;
    /**
     * Estimate set in onCreate as one random multiplier of 3 to 5 times the number of
     * primary-group apps. showDonePage converts it to milliseconds.
     */
    public int estimatedMinutes;
    /**
     * Read and written only through the ToggleHost getter and setter at the end of the class.
     */
    public boolean checked;
    public ViewGroup rootView;
    public AppBarLayout appBarLayout;
    public FlashButton saveButton;
    /**
     * Holds only the headers that received at least one child in onCreate. The adapter is built on
     * this list, and onCollapseClicked passes it back to the adapter.
     */
    public final List<BatterySaverHeader> groups = new ArrayList<>();
    /**
     * Animates a fraction from 0 to 1. It is reused: animateEntrance runs it for 160 ms and
     * animateClose for 1000 ms, and each adds its own listeners.
     */
    public final ValueAnimator colorAnimator;
    public final ArgbEvaluator argbEvaluator;
    public final Handler handler;
    /**
     * Passed to both headers and to every child. It is called when a selection changes and
     * re-evaluates the save button from the current checked states.
     */
    public final ValueProvider<UnitValue> refreshAction;
    /**
     * Apps not named in the configured list. Their children start checked and their names also go
     * into packageNames.
     */
    public final BatterySaverHeader primaryGroup;
    /**
     * Apps named in the configured list. Their children start unchecked.
     */
    public final BatterySaverHeader secondaryGroup;
    /**
     * Names of the primary-group apps only. Its size drives the description text, the time
     * estimate and the tracked count in onCreate.
     */
    public final ArrayList<String> packageNames;
    /**
     * Runs after the last permission request completes. It calls relaunchSelf, so the user comes
     * back to this screen.
     */
    public final ValueProvider<UnitValue> finishAction;

    /**
     * Handler for the dialog's OK button. serviceEnabled is the accessibility result from
     * checkPermissionAndOptimize. A missing accessibility service queues ACCESSIBILITY, and a
     * missing overlay grant queues SYSTEM_ALERT_WINDOW, in that order. The dialog only appears
     * when at least one check failed, so the list has one or two entries. With both missing,
     * accessibility is requested first, then the overlay permission, then finishAction.
     */
    public static final void onPermissionConfirmed(BatterySaverDetailActivity activity, boolean serviceEnabled, boolean permissionGranted, View view) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Closes the permission dialog before any system permission screen opens.
        activity.dismissDialog();
        ArrayList list = new ArrayList<>();
        if (!serviceEnabled) {
            list.add(PermissionManager.PermissionType.ACCESSIBILITY);
        }
        if (!permissionGranted) {
            list.add(PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW);
        }
        Iterator iterator = list.iterator();
        NullChecks.checkNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // requestNextPermission calls next() without checking, so it is only entered while an
        // element remains.
        if (iterator.hasNext()) {
            requestNextPermission(activity, iterator);
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, any activities above an existing instance are removed and
     * that instance comes back to the front instead of a second copy being stacked.
     */
    public static final void relaunchSelf(BatterySaverDetailActivity activity) {
        if (activity == null) {
            throw null;
        }
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Handler for the dialog's cancel button. It skips optimizing and runs the close sequence. It
     * scrolls to the first row and expands the app bar without animation, collapses both headers,
     * and hides the save button and its shadow. After 500 ms it starts animateClose, which ends by
     * opening the done page.
     */
    public static final void onCollapseClicked(BatterySaverDetailActivity activity, View view) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        AppBarLayout layout = activity.appBarLayout;
        if (layout == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        layout.setExpanded(true, false);
        // Clearing the expanded flags before updateItems leaves only the header rows in the list,
        // so the slide-out in animateClose moves just those rows.
        activity.primaryGroup.expanded = false;
        activity.secondaryGroup.expanded = false;
        ItemAdapter<BatterySaverHeader> itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateItems(activity.groups, false);
        View shadow = activity.shadowView;
        if (shadow == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        shadow.setVisibility(View.GONE);
        Button button = activity.saveButton;
        if (button == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setVisibility(View.GONE);
        ViewGroup group = (ViewGroup) activity.findViewById(R.id.save_battery_button_container);
        group.setElevation(0.0F);
        group.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The delay gives the adapter update time to lay out before animateClose walks the layout
        // manager's attached children.
        activity.handler.postDelayed(() -> animateClose(activity, group), 500L);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Chains permission requests by recursion through the PermissionManager callback. Each
     * callback takes the next type from the shared iterator, or runs finishAction after the last
     * one. The callback ignores its argument, so the chain advances whatever it receives.
     */
    public static final void requestNextPermission(BatterySaverDetailActivity activity, Iterator iterator) {
        if (activity == null) {
            throw null;
        }
        PermissionManager.INSTANCE.requestPermission(activity, (PermissionManager.PermissionType) iterator.next(), type -> {
            // once granted, the next one; after the last, back to this screen
            if (iterator.hasNext()) {
                requestNextPermission(activity, iterator);
            } else {
                activity.finishAction.get();
            }
        });
    }

    /**
     * Handler for the save button. It flattens the children of every shown group and counts the
     * checked ones. With none checked it returns without doing anything. Otherwise it reports the
     * count, for example 3 checked in the primary group plus 1 in the secondary gives
     * trackCount(4), then goes on to the permission check.
     */
    public static final void onSaveClicked(BatterySaverDetailActivity activity, View view) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList list = new ArrayList<>();
        for (BatterySaverHeader header : activity.groups) {
            list.addAll(header.children);
        }
        ArrayList checkedList = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((BatterySaverChild) item).checked) {
                checkedList.add(item);
            }
        }
        int size = checkedList.size();
        if (size == 0) {
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ConfigReader2.trackCount(size);
        BackgroundRunner.release();
        activity.checkPermissionAndOptimize();
    }

    /**
     * Opens the done page and finishes this screen. The isFinishing guard makes a late delayed
     * call, after the activity is already closing, do nothing.
     */
    public static final void showDonePage(BatterySaverDetailActivity activity) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            // Stores the current time with LastScanTimes before leaving.
            LastScanTimes.setTime(System.currentTimeMillis());
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.battery_saver_title);
            NullChecks.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.withTitle(string);
            String description = activity.getString(R.string.battery_saver_done_desc_title);
            param.withDescription(description);
            // Minutes become milliseconds. estimatedMinutes * 60 is computed as an int and then
            // widened by 1000L, so 12 minutes gives 720000.
            param.sourceId = activity.estimatedMinutes * 60 * 1000L;
            DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters this activity from ConfigReader2 on every stop; the same activity is passed
        // to showLabeledDialog in confirmExit.
        ConfigReader2.unregister(this, this);
    }

    /**
     * Shows the exit confirmation dialog for back and toolbar home. Its action only continues to
     * checkPermissionAndOptimize when the save button is enabled. refreshAction enables the button
     * exactly when at least one child is checked.
     */
    public final void confirmExit() {
        final class ConfirmAction extends Lambda implements ValueProvider<UnitValue> {
            @Override
            public UnitValue get() {
                Button button = BatterySaverDetailActivity.this.saveButton;
                if (button == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (button.isEnabled()) {
                    BatterySaverDetailActivity.this.checkPermissionAndOptimize();
                }
                return UnitValue.INSTANCE;
            }

            public ConfirmAction() {
                super(0);
            }
        }
        ConfigReader2.showLabeledDialog(this, this,
                new LabeledText(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new ConfirmAction()));
    }

    /**
     * Decides between optimizing now and asking for permissions. A secure integer setting must
     * equal 1, with a missing setting treated as 0. A secure string setting must then contain this
     * app's package name, compared in lower case. That result is the serviceEnabled flag later
     * used to request ACCESSIBILITY. The overlay check comes from PermissionUtils.
     */
    public final void checkPermissionAndOptimize() {
        int i;
        try {
            i = Settings.Secure.getInt(AppContext.context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            i = 0;
        }
        String string;
        boolean contains;
        // Short-circuit: the string setting is only read when the integer is 1, and a null string
        // counts as not enabled.
        if (i == 1 && (string = Settings.Secure.getString(AppContext.context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}))) != null) {
            contains = string.toLowerCase().contains(AppContext.context.getPackageName().toLowerCase());
        } else {
            contains = false;
        }
        boolean permissionGranted = !PermissionUtils.needsOverlayPermission();
        // Only when both checks pass are the selected names of both groups sent to
        // BatterySaverOptimizeActivity, primary group first, and this screen finished.
        if (contains && permissionGranted) {
            Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            ArrayList list = new ArrayList<>();
            list.addAll(primaryGroup.getSelectedNames());
            list.addAll(secondaryGroup.getSelectedNames());
            // ArrayList is Serializable, so this uses the putExtra(String, Serializable) overload.
            intent.putExtra(key, list);
            startActivity(intent);
            finish();
        } else {
            // Otherwise a custom dialog explains the request. Cancel leads to the collapse path
            // and OK to the permission chain, and each button carries the two check results
            // captured here.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, null);
            view.findViewById(R.id.cancel_button).setOnClickListener(v -> onCollapseClicked(this, v));
            view.findViewById(R.id.ok_button).setOnClickListener(v -> onPermissionConfirmed(this, contains, permissionGranted, v));
            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this, R.style.custom_dialog);
            AlertController.AlertParams params = builder.params;
            params.mView = view;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            params.mCancelable = true;
            Dialog dialog = builder.create();
            NullChecks.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Shown through the base class, so each button handler can close it with
            // dismissDialog.
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                StringUtils2.setDialogWindowSize(48, BitmapUtils.getScreenWidth(), window, -2);
            }
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * All final fields are built here, before onCreate. refreshAction must exist before the two
     * headers are constructed, because each header receives it.
     */
    public BatterySaverDetailActivity() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        NullChecks.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        colorAnimator = animator;
        argbEvaluator = new ArgbEvaluator();
        handler = new Handler();
        // Re-evaluates the screen after any selection change. It redraws the whole list and looks
        // for a checked child across every shown group. With one found, the button shines, is
        // enabled, takes the accent color and shows its shadow. Otherwise the button is disabled
        // and gray and the shadow is hidden.
        final class RefreshAction extends Lambda implements ValueProvider<UnitValue> {
            @Override
            public UnitValue get() {
                RecyclerView.Adapter adapter = BatterySaverDetailActivity.this.adapter;
                if (adapter == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.notifyDataSetChanged();
                ArrayList list = new ArrayList<>();
                for (BatterySaverHeader header : BatterySaverDetailActivity.this.groups) {
                    list.addAll(header.children);
                }
                boolean anyChecked = false;
                // An empty list leaves anyChecked false, so with no apps the button ends up
                // disabled and gray.
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (((BatterySaverChild) iterator.next()).checked) {
                            anyChecked = true;
                            break;
                        }
                    }
                }
                BatterySaverDetailActivity activity = BatterySaverDetailActivity.this;
                if (anyChecked) {
                    FlashButton button = activity.saveButton;
                    if (button == null) {
                        NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    button.startShine();
                } else {
                    FlashButton button = activity.saveButton;
                    if (button == null) {
                        NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // With nothing checked, the shine flag is cleared directly on the button.
                    button.shining = false;
                }
                Button button = BatterySaverDetailActivity.this.saveButton;
                if (button == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                button.setEnabled(anyChecked);
                BatterySaverDetailActivity owner = BatterySaverDetailActivity.this;
                Button saveButton = owner.saveButton;
                if (saveButton == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Gray marks the disabled state; the accent color is looked up through
                // PermissionChecker3 each time.
                saveButton.setBackgroundColor(anyChecked ? PermissionChecker3.getColor(owner, R.color.accent_color) : Color.GRAY);
                View view = BatterySaverDetailActivity.this.shadowView;
                if (view == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view.setVisibility(!anyChecked ? View.GONE : View.VISIBLE);
                return UnitValue.INSTANCE;
            }

            public RefreshAction() {
                super(0);
            }
        }
        refreshAction = new RefreshAction();
        // Both headers share refreshAction, so toggling in either group re-checks the children of
        // both.
        primaryGroup = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), refreshAction);
        secondaryGroup = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), refreshAction);
        packageNames = new ArrayList<>();
        // Wraps relaunchSelf so it can be stored as finishAction.
        final class RelaunchAction extends Lambda implements ValueProvider<UnitValue> {
            @Override
            public UnitValue get() {
                BatterySaverDetailActivity.relaunchSelf(BatterySaverDetailActivity.this);
                return UnitValue.INSTANCE;
            }

            public RelaunchAction() {
                super(0);
            }
        }
        finishAction = new RelaunchAction();
    }

    /**
     * Entrance sequence, queued from onCreate. It starts the button shine and slides the list to
     * translationY 0 over 160 ms. Over the same 160 ms it animates the header colors from green to
     * red through applyBackgroundColor.
     */
    public static final void animateEntrance(BatterySaverDetailActivity activity) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton button = activity.saveButton;
        if (button == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.startShine();
        ViewGroup recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewPropertyAnimator animator = recyclerView.animate().translationY(0.0F);
        animator.setDuration(160L);
        animator.start();
        int redColor = PermissionChecker3.getColor(activity, R.color.primary_red_top);
        int greenColor = PermissionChecker3.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(160L);
        StringUtils2.configureAnimator(activity.colorAnimator);
        // This listener is never removed, so it also fires on every frame of the later close
        // animation.
        activity.colorAnimator.addUpdateListener(animation -> applyBackgroundColor(activity, greenColor, redColor, animation));
        activity.colorAnimator.start();
    }

    /**
     * Blends two colors by the animator's float value. 0 gives fromColor, 1 gives toColor, and 0.5
     * gives the per-channel midpoint. The result is applied to the app bar, the root view and the
     * toolbar alike. The value is a Float because colorAnimator was created with ofFloat.
     */
    public static final void applyBackgroundColor(BatterySaverDetailActivity activity, int fromColor, int toColor, ValueAnimator animator) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float floatValue = (Float) animatedValue;
        // ArgbEvaluator returns a boxed Integer, hence the casts below.
        Object evaluated = activity.argbEvaluator.evaluate(floatValue, fromColor, toColor);
        LinearLayout layout = activity.appBarLayout;
        if (layout == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (evaluated == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        layout.setBackgroundColor((Integer) evaluated);
        ViewGroup group = activity.rootView;
        if (group == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Number number = (Number) evaluated;
        group.setBackgroundColor(number.intValue());
        ViewGroup group2 = activity.toolbar;
        if (group2 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        group2.setBackgroundColor(number.intValue());
    }

    /**
     * Same blend as applyBackgroundColor but driven by getAnimatedFraction; animateClose uses it
     * to go from red back to green.
     */
    public static final void animateBackground(BatterySaverDetailActivity activity, int fromColor, int toColor, ValueAnimator animator) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluated = activity.argbEvaluator.evaluate(animator.getAnimatedFraction(), fromColor, toColor);
        if (evaluated == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = (Integer) evaluated;
        ViewGroup group = activity.rootView;
        if (group == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        group.setBackgroundColor(intValue);
        ViewGroup group2 = activity.toolbar;
        if (group2 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        group2.setBackgroundColor(intValue);
        LinearLayout layout = activity.appBarLayout;
        if (layout == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        layout.setBackgroundColor(intValue);
    }

    /**
     * Close sequence. It animates the header colors from red to green over 1000 ms, and at the end
     * paints the list and the button container green. It slides each attached row left by its own
     * width with staggered timing. After 760 ms it opens the done page. The entrance listener is
     * still attached, but this one is registered later, so its colors are set after it on each
     * frame.
     */
    public static final void animateClose(BatterySaverDetailActivity activity, ViewGroup container) {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int redColor = PermissionChecker3.getColor(activity, R.color.primary_red_top);
        int greenColor = PermissionChecker3.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(1000L);
        activity.colorAnimator.addUpdateListener(animation -> animateBackground(activity, redColor, greenColor, animation));
        activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ViewGroup recycler = activity.recyclerView;
                if (recycler == null) {
                    NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                recycler.setBackgroundColor(greenColor);
                container.setBackgroundColor(greenColor);
            }
        });
        activity.colorAnimator.start();
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int index = 0;
            while (true) {
                // getChildAt returns null once the index passes the last attached child, which
                // ends the loop.
                View view = layoutManager.getChildAt(index);
                if (view == null) {
                    break;
                }
                long position = index;
                // Later rows move faster but start later, with a floor of 100 ms. For rows 0 to 4
                // the durations are 600, 460, 320, 180 and 100 ms (40 is raised to 100), the
                // delays are 0, 220, 440, 660 and 880 ms, and the rows finish at 600, 680, 760,
                // 840 and 980 ms.
                long duration = 600 - 140L * position;
                AnimatorCompat itemAnimator = ViewAnimatorFactory.create(view);
                itemAnimator.translationX(-(float) view.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                itemAnimator.setDuration(duration);
                itemAnimator.setStartDelay(position * 220L);
                itemAnimator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                itemAnimator.start();
                index++;
            }
        }
        // At 760 ms the done page opens and this activity finishes, before a fourth or fifth row
        // or the 1000 ms color animation would complete.
        activity.handler.postDelayed(() -> showDonePage(activity), 760L);
    }

    /**
     * Back does not close the screen directly; it goes through the same confirmation as toolbar
     * home.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Builds the screen. It sets up the transparent status bar, then collects apps and splits them
     * into the two groups. From the primary group it derives the description text and the time
     * estimate. It wires the adapter, list and save button, then queues the entrance animation.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_battery_saver_detail);
        View findViewById = findViewById(R.id.root_view);
        NullChecks.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = (ViewGroup) findViewById;
        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        ViewGroup group = rootView;
        if (group == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The status bar is transparent, so the root view is padded by its height to keep content
        // below it.
        group.setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        View findViewById2 = findViewById(R.id.toolbar);
        NullChecks.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) findViewById2;
        this.toolbar = toolbar;
        if (toolbar == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        setupToolbar(toolbar);
        Iterable listCleanableApps = ProcessCleaner.listCleanableApps();
        NullChecks.checkNotNull(listCleanableApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList list = new ArrayList<>();
        // Keeps only cleanable apps whose name is a key of the launchable-apps map; other apps
        // never reach either group.
        for (Object item : listCleanableApps) {
            ItemGroup itemGroup = (ItemGroup) item;
            if (AppSettings.instance.getLaunchableApps().keySet().contains(itemGroup.getName())) {
                list.add(item);
            }
        }
        List configList = ConfigValues.getList(new ArrayList<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (ItemGroup itemGroup : (ArrayList<ItemGroup>) list) {
            // This app's own package is never listed.
            if (NullChecks.checkEquals(AppContext.getContext().getPackageName(), itemGroup.getName())) {
                continue;
            }
            NullChecks.checkNotNull(configList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Names found in the configured list go to the secondary group as type 1 and
            // unchecked. All others go to the primary group as type 0 and pre-checked, and are
            // also recorded in packageNames.
            if (configList.contains(itemGroup.getName())) {
                BatterySaverHeader header = secondaryGroup;
                String name = itemGroup.getName();
                NullChecks.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ValueProvider<UnitValue> action = refreshAction;
                header.addChild(new BatterySaverChild(1, this, name, false, action));
            } else {
                packageNames.add(itemGroup.getName());
                BatterySaverHeader header = primaryGroup;
                String name = itemGroup.getName();
                NullChecks.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ValueProvider<UnitValue> action = refreshAction;
                header.addChild(new BatterySaverChild(0, this, name, true, action));
            }
        }
        int size = packageNames.size();
        // nextInt(3) yields 0 to 2, so one multiplier of 3 to 5 is applied to the whole primary
        // count. For example, 4 with 5 apps gives 20 minutes.
        estimatedMinutes = (Random.Default.nextInt(3) + 3) * size;
        TextView textView = (TextView) findViewById(R.id.desc_label);
        String format = String.format(ConfigReader2.getString(R.string.battery_saver_have_d_fast_power_consumption_app),
                Arrays.copyOf(new Object[]{Integer.valueOf(packageNames.size())}, 1));
        NullChecks.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
        primaryGroup.setExpanded(true);
        secondaryGroup.setExpanded(true);
        // Both headers start expanded, but a header is added to groups only if it got children, so
        // with no apps the list is empty.
        if (!primaryGroup.getChildren().isEmpty()) {
            groups.add(primaryGroup);
        }
        if (!secondaryGroup.getChildren().isEmpty()) {
            groups.add(secondaryGroup);
        }
        ItemAdapter<BatterySaverHeader> itemAdapter = new ItemAdapter<>(groups);
        adapter = itemAdapter;
        if (itemAdapter == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.setup();
        View findViewById3 = findViewById(R.id.recycler_view);
        NullChecks.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recycler = (RecyclerView) findViewById3;
        this.recyclerView = recycler;
        if (recycler == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ItemAdapter<BatterySaverHeader> itemAdapter2 = adapter;
        if (itemAdapter2 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recycler.setAdapter(itemAdapter2);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView3.addItemDecoration(new TypeTitleItemDecoration());
        View findViewById4 = findViewById(R.id.save_battery_button);
        NullChecks.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton button = (FlashButton) findViewById4;
        saveButton = button;
        if (button == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener(v -> onSaveClicked(this, v));
        View findViewById5 = findViewById(R.id.save_battery_button_shadow);
        NullChecks.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        shadowView = findViewById5;
        View findViewById6 = findViewById(R.id.appbar_layout);
        NullChecks.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        appBarLayout = (AppBarLayout) findViewById6;
        ViewGroup group3 = rootView;
        if (group3 == null) {
            NullChecks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Queued through the root view so the entrance runs after onCreate returns and the views
        // are attached.
        group3.post(() -> animateEntrance(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the number of primary-group apps found.
        ConfigReader2.trackCount(packageNames.size());
        BackgroundRunner.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button behaves like back and asks for confirmation.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes PermissionManager each time the screen starts, including when it returns after
        // the permission screens.
        PermissionManager.INSTANCE.refresh();
    }

    @Override
    public boolean getChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
