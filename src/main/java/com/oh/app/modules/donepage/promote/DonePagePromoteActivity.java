/*
 * Shows a promotion dialog with a Lottie animation and a shining OK button; closing it goes
 * straight to the done page. Tapping OK checks two permission types, queues a pending item for
 * each one reported DENIED, and asks for them one at a time through startNextPromo. After the
 * first request a resume callback is stored, so each later onResume moves on to the next queued
 * request. Once the queue is empty, the callback shows a toast and hands off to the done page.
 * clearPending cancels every item's timer and empties the queue; it runs before a new queue is
 * built and on destroy.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.CountdownTask;
import nc.renaelcrepus.tna.cleaner.PendingItem;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.PromoteCallback;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * activity页面
 */
public final class DonePagePromoteActivity extends BaseDialogActivity {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public DonePageUtils.DoneParam doneParam;

    public String source = "";

    public final ArrayList<PendingItem> pendingItems = new ArrayList<>();

    public Runnable pendingRunnable;

    /**
     * 启动
     */
    public static final void start(DonePagePromoteActivity activity) {
        if (activity == null) {
            // A null activity raises a NullPointerException here, before any intent is built.
            throw null;
        }
        Intent intent = new Intent(activity, DonePagePromoteActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task has the activities
        // above it cleared and receives this intent, instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_promote_smart_lock);

        DonePageUtils.DoneParam doneParam = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Falling back to a default DoneParam keeps the field non-null, so finishPage normally
        // takes the branch that opens the done page.
        this.doneParam = (doneParam == null ? new DonePageUtils.DoneParam() : doneParam);

        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = (source == null ? "" : source);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        View view = findViewById(R.id.rootView);
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The status bar was made transparent just above, so this top padding of the bar's height
        // keeps the layout from sitting underneath it.
        view.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        View closeImageView = findViewById(R.id.closeImageView);
        Preconditions.checkNotNull(closeImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeImageView.setOnClickListener(v -> onCloseClick(this, v));
        View animationView = findViewById(R.id.animationView);
        Preconditions.checkNotNull(animationView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) animationView;
        lottieAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();
        View okButton = findViewById(R.id.okButton);
        Preconditions.checkNotNull(okButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton flashButton = (FlashButton) okButton;
        flashButton.startShine();
        flashButton.setOnClickListener(v -> onOkButtonClick(this, v));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Takes the queue head (first in, first out), requests its permission, and starts a countdown
     * only if the item has no timer yet. Returns false only when the queue is empty, which callers
     * treat as nothing left to ask for.
     */
    public final boolean startNextPromo() {
        if (pendingItems.isEmpty()) {
            return false;
        }

        PendingItem pendingItem = pendingItems.remove(0);
        Preconditions.checkNotNull(pendingItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingItem.type);
        PermissionManager.INSTANCE.requestPermission(this, pendingItem.type, null);
        if (pendingItem.timer == null) {
            pendingItem.count = 0;
            pendingItem.timer = new Timer();
            Timer timer = pendingItem.timer;
            // The first tick comes one second after scheduling, then one every second, with the
            // item's count restarted from 0.
            timer.schedule(new CountdownTask(pendingItem), 1000L, 1000L);
        }
        return true;
    }

    /**
     * Each timer is cancelled and nulled, so if that item were queued again startNextPromo would
     * create a fresh timer. The list is emptied afterwards.
     */
    public final void clearPending() {
        for (PendingItem pendingItem : pendingItems) {
            Timer timer = pendingItem.timer;
            if (timer != null) {
                timer.cancel();
            }
            pendingItem.timer = null;
        }
        pendingItems.clear();
    }

    /**
     * 重写该方法，屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the resume callback and cancels every countdown, so no timer keeps running for a
        // destroyed activity.
        pendingRunnable = null;
        clearPending();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null until an OK tap has started at least one request. After that, every resume,
        // such as returning from a permission screen, advances the queue.
        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
    }

    /**
     * 关闭activity，进入完成页
     */
    public final void finishPage() {
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam = this.doneParam;
        if (doneParam != null) {
            donePageUtils.startDonePage(this, doneParam, source);
        }
        else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Finishing after the done page starts removes this dialog from the back stack.
        finish();
    }

    public static final void onCloseClick(DonePagePromoteActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finishPage();
    }

    public static final void onOkButtonClick(DonePagePromoteActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.clearPending();
        // Only DENIED states are queued. Example: TYPE_1 denied and TYPE_2 not gives one item,
        // startNextPromo requests TYPE_1 and returns true, then on the next resume tryNextOrFinish
        // finds the queue empty, shows the toast and finishes. With neither type denied, the toast
        // and finish happen at once.
        PermissionManager.PermissionType[] types = new PermissionManager.PermissionType[]{PermissionManager.PermissionType.TYPE_1, PermissionManager.PermissionType.TYPE_2};
        int i = 0;
        int length = types.length;
        while (i < length) {
            PermissionManager.PermissionType type = types[i];
            ++i;
            PermissionManager.PermissionState state = PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, activity, type, null, 4);
            String simpleName = StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}) + state;
            if (state == PermissionManager.PermissionState.DENIED) {
                activity.pendingItems.add(new PendingItem(type, new PromoteCallback(activity, type)));
            }
        }
        // startNextPromo has already removed and requested the first item here, so the stored
        // runnable only deals with the rest.
        if (!activity.pendingItems.isEmpty() && activity.startNextPromo()) {
            activity.pendingRunnable = () -> tryNextOrFinish(activity);
        }
        else {
            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            activity.finishPage();
        }
    }

    public static final void tryNextOrFinish(DonePagePromoteActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A false result means nothing is left to request, so the flow ends with the toast and the
        // done page.
        if (!activity.startNextPromo()) {
            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            activity.finishPage();
        }
    }

}
