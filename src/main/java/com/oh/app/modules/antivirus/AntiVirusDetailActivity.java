/*
 * Shows the findings of an antivirus scan as a list and walks the user through resolving them.
 * onCreate builds the shared items list from the results cached in AppInfoCache2, binds it to a
 * RecyclerView through ItemAdapter, and slides in a fix button. fixThreats resolves the offline
 * scan-result rows, then chains the VirusItems so that removing one starts the next, with the last
 * one leading to ScanStartAction. Each removal lowers AppInfoCache2.counter through onItemRemoved.
 * When the counter reaches zero, animateToSafe turns the screen from red to green, slides the rows
 * away and then finishes. onRestart picks the chain up again when the activity returns to the
 * foreground.
 */
package com.oh.app.modules.antivirus;

import kotlin.jvm.internal.Lambda;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AntivirusDoneHelper;
import nc.renaelcrepus.tna.cleaner.AppInfoCache2;
import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.DangerItem;
import nc.renaelcrepus.tna.cleaner.DividerDecoration;
import nc.renaelcrepus.tna.cleaner.InProgressHost;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemSelectionState;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.NextItemAction;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScanResultItem;
import nc.renaelcrepus.tna.cleaner.ScanStartAction;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitFunctionWrapper;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;
import nc.renaelcrepus.tna.cleaner.VirusItem;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;

public final class AntiVirusDetailActivity extends BaseDialogActivity implements InProgressHost {
  /**
   * Backing list shared with the adapter. insertItem fills it in priority order, the removal
   * actions delete from it, and fixThreats and onRestart filter it by item type.
   */
  public final LinkedList<BaseItem<?>> items = new LinkedList<>();
  /**
   * Created with the activity, so it posts to the thread that built it. It delays the 1200 ms
   * start of the fix chain and the 860 ms finish after animateToSafe.
   */
  public final Handler handler = new Handler();
  public Toolbar toolbar;
  public TextView descLabel;
  public RecyclerView recyclerView;
  public ViewGroup rootView;
  public ItemAdapter<BaseItem<?>> adapter;
  /**
   * Plain flag exposed through InProgressHost. The activity itself only stores it and reads it
   * back.
   */
  public boolean inProgress;
  /**
   * Assigned in onCreate. onRestart throws if it is still null.
   */
  public DangerItem headerItem;
  /**
   * Only read in onRequestPermissionsResult, where a null value makes that method do nothing
   * beyond the super call.
   */
  public ItemSelectionState permissionItem;
  /**
   * Built once in the instance initializer. Both the back button and the toolbar home button show
   * it.
   */
  public final LabeledText exitDialog;

  public final Transformer2<BaseItem<?>, UnitValue> removeAction;
  public final Transformer2<BaseItem<?>, UnitValue> removeAndFixAction;

  /**
   * Passed to most rows as their removal callback. It drops the row from items and then updates
   * the counter, the label and the adapter through onItemRemoved.
   */
  final class RemoveAction extends Lambda implements Transformer2<BaseItem<?>, UnitValue> {
    RemoveAction() {
      super(1);
    }

    @Override
    public UnitValue transform(BaseItem<?> el) {
      Preconditions.checkNotNullParameter(el,
        StringDecoder
          .decode(new byte[]{}, new byte[]{}));
      items.remove(el);
      onItemRemoved(AntiVirusDetailActivity.this, el);
      return UnitValue.INSTANCE;
    }
  }

  /**
   * Same as RemoveAction, but it then restarts fixThreats, so resolving a row through this path
   * continues the whole fix flow.
   */
  final class RemoveAndFixAction extends Lambda implements Transformer2<BaseItem<?>, UnitValue> {
    RemoveAndFixAction() {
      super(1);
    }

    @Override
    public UnitValue transform(BaseItem<?> el) {
      Preconditions.checkNotNullParameter(el,
        StringDecoder
          .decode(new byte[]{}, new byte[]{}));
      items.remove(el);
      onItemRemoved(AntiVirusDetailActivity.this, el);
      fixThreats();
      return UnitValue.INSTANCE;
    }
  }

  {
    // Instance initializers run before any lifecycle method, so the subtitle uses
    // AppInfoCache2.counter as it is when the activity is constructed, not later values.
    removeAction = new RemoveAction();
    removeAndFixAction = new RemoveAndFixAction();
    String title = StringDecoder.decode(new byte[]{}, new byte[]{});
    SpannableString subTitle;
    {
      String subTitleText = StringUtils2.buildDecoded(new byte[]{}, new byte[]{},
        new StringBuilder()
          .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
          .append(AppInfoCache2.counter));
      subTitle = new SpannableString(subTitleText);
      // Applies a style span starting at character 2 whose length is the digit count of the
      // counter; with a counter of 12 it covers characters 2 to 4.
      ConfigReader2.setStyleSpan(subTitle, 2, (2 + String
        .valueOf(AppInfoCache2.counter).length()));
    }
    String text = StringDecoder
      .decode(new byte[]{}, new byte[]{});
    String confirmText = StringDecoder
      .decode(new byte[]{}, new byte[]{});
    String cancelText = StringDecoder
      .decode(new byte[]{}, new byte[]{});
    // Confirming the exit dialog does not leave the screen; it runs fixThreats through
    // fixThreatsCallback.
    ValueProvider positiveCallback = (new FixThreatsCallback());
    exitDialog = (new LabeledText(title, subTitle, text, confirmText, cancelText, positiveCallback));
  }

  final class FixThreatsCallback extends Lambda implements ValueProvider {
    FixThreatsCallback() {
      super(0);
    }

    @Override
    public UnitValue get2() {
      fixThreatsCallback(AntiVirusDetailActivity.this);
      return UnitValue.INSTANCE;
    }
  }

  public static final void fixThreatsCallback(AntiVirusDetailActivity activity) {
    activity.fixThreats();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_antivirus_detail);
    View foundView = findViewById(R.id.toolbar);
    Preconditions.checkNotNullExpressionValue(foundView,
      StringDecoder
        .decode(new byte[]{}, new byte[]{}));
    Toolbar toolbar = (Toolbar) foundView;
    this.toolbar = toolbar;
    setSupportActionBar(toolbar);
    foundView = findViewById(R.id.antivirus_detail_root_view);
    Preconditions.checkNotNullExpressionValue(foundView,
      StringDecoder
        .decode(new byte[]{}, new byte[]{}));
    rootView = ((ViewGroup) foundView);
    foundView = findViewById(R.id.desc_label);
    Preconditions.checkNotNullExpressionValue(foundView,
      StringDecoder
        .decode(new byte[]{}, new byte[]{}));
    descLabel = ((TextView) foundView);
    foundView = findViewById(R.id.recycler_view);
    Preconditions.checkNotNullExpressionValue(foundView,
      StringDecoder
        .decode(new byte[]{},
          new byte[]{}));
    recyclerView = ((RecyclerView) foundView);
    StatusBarHelper statusBarManager = StatusBarHelper.Companion.from(this);
    statusBarManager.makeStatusBarTransparent();
    // The status bar is made transparent, so the root gets top padding equal to the status bar
    // height to keep content out from under it.
    statusBarManager.addDimOverlay();
    ViewGroup viewGroup = rootView;
    if (viewGroup == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    {
      {
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      }
    }
    TextView tv = descLabel;
    if (tv == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    // The description shows the current threat count. onItemRemoved rewrites it with the same
    // format string after each removal.
    String format = String
      .format(getResources().getString(R.string.antivirus_detail_desc_num),
        Arrays.copyOf((new Object[]{AppInfoCache2.counter}), 1));
    Preconditions.checkNotNullExpressionValue(format,
      StringDecoder
        .decode(new byte[]{}, new byte[]{}));
    tv.setText(format);
    // These two rows take their online flag from AppLockSettings. insertItem puts a row at the
    // front when its flag is false and at the end when it is true.
    insertItem(items, new ScanResultItem(StringDecoder
      .decode(new byte[]{}, new byte[]{}),
      AppLockSettings.isPromptShown(), removeAction));
    insertItem(items, new ScanResultItem(StringDecoder
      .decode(new byte[]{}, new byte[]{}),
      AppLockSettings.isLocked(), removeAction));
    LinkedList<BaseItem<?>> linkedList = items;
    // Kept in headerItem so onRestart can later decide whether to animate it out.
    DangerItem dangerItem = new DangerItem(this, SettingsChecks.isCleanupPending(), removeAction);
    insertItem(linkedList,
      headerItem = dangerItem);
    // Each cached app becomes a VirusItem that goes to the front. Because of that, apps A then B
    // end up listed as B, A, ahead of earlier front-inserted rows.
    Iterator<OHAVLAppInfo> appInfoIterator = AppInfoCache2.appInfoList.iterator();
    while (appInfoIterator.hasNext()) {
      OHAVLAppInfo el = (OHAVLAppInfo) appInfoIterator.next();
      insertItem(items, new VirusItem(this, el.packageName, el.appName,
        el.virusName, el.virusDescription, el.apkPath, removeAction));
    }
    // With no infected apps, a single online row is added at the end. Its removal callback only
    // checks its argument and does nothing else.
    if (AppInfoCache2.appInfoList.isEmpty()) {
      insertItem(items, new ScanResultItem(StringDecoder
        .decode(new byte[]{}, new byte[]{}),
        true, new Transformer2<BaseItem<?>, UnitValue>() {

          @Override
          public UnitValue transform(BaseItem<?> el) {
            Preconditions
              .checkNotNullParameter(el,
                StringDecoder
                  .decode(new byte[]{}, new byte[]{}));
            return UnitValue.INSTANCE;
          }
        }));
    }
    // The adapter gets the same LinkedList instance, so later changes to items are what
    // notifyItemRemoved reports on.
    ItemAdapter<BaseItem<?>> itemAdapter = new ItemAdapter<BaseItem<?>>(items, null);
    adapter = itemAdapter;
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    recyclerView.setAdapter(itemAdapter);
    if (recyclerView == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    if (recyclerView == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    recyclerView.addItemDecoration(new DividerDecoration(AppInfoCache2.counter));
    View onClickListener = findViewById(R.id.fix_button);
    FlashButton btn = (FlashButton) onClickListener;
    // The click listener goes through onFixClick, which runs fixThreats and then reports an event.
    onClickListener.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {

      public final void onClick(View it) {
        AntiVirusDetailActivity.onFixClick(AntiVirusDetailActivity.this, it);
      }
    }));
    ViewGroup view = rootView;
    if (view == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    // Posting to the root view delays the fix button animation until after the view has been
    // attached and laid out.
    view.post((Runnable) (new Runnable() {

      public final void run() {
        AntiVirusDetailActivity.showFixButton(AntiVirusDetailActivity.this, btn);
      }
    }));
    // The decoded values below are computed for each state but not used.
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    if (AppInfoCache2.appInfoList.size() == 0) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    if (SettingsChecks.isCleanupPending()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    if (AppLockSettings.isEnabled()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    if (AppLockSettings.isPromptShown()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    if (AppLockSettings.isLocked()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    BackgroundRunner.release();
  }

  @Override
  public void onBackPressed() {
    // Back does not finish the activity directly; it shows the exit dialog, whose confirm action
    // starts fixThreats.
    ConfigReader2.showExitDialog(this, this, exitDialog);
  }

  // Items that still need action go to the top, resolved ones to the bottom.
  public final void insertItem(LinkedList<BaseItem<?>> list, BaseItem<?> item) {
    // VirusItem and ItemSelectionState rows always count as priority. A DangerItem counts when it
    // is not dangerous, and a ScanResultItem counts when it is not online.
    boolean priority;
    if (item instanceof VirusItem || item instanceof ItemSelectionState) {
      priority = true;
    } else if (item instanceof DangerItem) {
      priority = !(((DangerItem) item).isDangerous);
    } else if (item instanceof ScanResultItem) {
      priority = !(((ScanResultItem) item).isOnline);
    } else {
      // Any other item type is silently not inserted.
      return;
    }
    if (priority) {
      // addFirst means the latest priority item inserted becomes the first row.
      list.addFirst(item);
    } else {
      list.addLast(item);
    }
  }

  public static final void onFixClick(AntiVirusDetailActivity activity, View it) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    activity.fixThreats();
    BackgroundRunner.reportEvent(StringDecoder
      .decode(new byte[]{}, new byte[]{}));
  }

  /**
   * Animates the fix button container back to translationY 0 and alpha 1 over 180 ms, and the list
   * back to translationY 0 over 160 ms. It then starts the button's shine effect.
   */
  public static final void showFixButton(AntiVirusDetailActivity activity, FlashButton button) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    View findViewById = activity.findViewById(R.id.fix_button_container);
    ((View) (findViewById)).animate().translationY(0.0F).alpha(1.0F).setDuration(180L).start();
    ViewGroup viewGroup = activity.recyclerView;
    if (viewGroup == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    {
      {
        viewGroup.animate().translationY(0.0F).setDuration(160L).start();
      }
    }
    button.startShine();
  }

  /**
   * Works in two phases: first the offline scan-result rows are resolved with an entry animation,
   * then StartCleanAction runs, immediately or after 1200 ms.
   */
  public final void fixThreats() {
    final List threats = items;
    List scanItems = new ArrayList();
    Iterator threatIterator = threats.iterator();
    while (threatIterator.hasNext()) {
      Object element;
      if ((element = threatIterator.next()) instanceof ScanResultItem) {
        scanItems.add(element);
      }
    }
    List offlineList = new ArrayList();
    Iterator scanIterator = scanItems.iterator();
    while (scanIterator.hasNext()) {
      Object next = scanIterator.next();
      final ScanResultItem offlineItem = (ScanResultItem) next;
      // The offline list keeps only ScanResultItems whose isOnline flag is false, which are the
      // same rows insertItem put at the front.
      if (offlineItem.isOnline != true) {
        offlineList.add(next);
      }
    }
    class StartCleanAction extends Lambda implements ValueProvider {
      StartCleanAction() {
        super(0);
      }

      @Override
      public UnitValue get2() {
        // Re-reads items when it runs, not when it was created, so rows removed during the 1200 ms
        // delay are no longer included.
        Iterable allItems = AntiVirusDetailActivity.this.items;
        List virusItems = new ArrayList();
        Iterator itemIterator = allItems.iterator();
        while (itemIterator.hasNext()) {
          Object element;
          if ((element = itemIterator.next()) instanceof VirusItem) {
            virusItems.add(element);
          }
        }
        ScanStartAction action = new ScanStartAction(AntiVirusDetailActivity.this);
        // With no virus rows left, the scan-start action runs at once.
        if (virusItems.isEmpty()) {
          action.get2();
        } else {
          int count = virusItems.size();
          // Chains the virus rows: each row except the last gets a NextItemAction holding the list
          // and its own index, and the last gets the scan-start action. With three rows, rows 0
          // and 1 get NextItemAction with index 0 and 1, and row 2 gets the wrapper.
          for (int i = 0; i < count; i++) {
            if (i < (virusItems.size() - 1)) {
              ((VirusItem) virusItems.get(i)).onRemoved = (new NextItemAction(virusItems, i));
            } else {
              ((VirusItem) virusItems.get(i)).onRemoved = (new UnitFunctionWrapper(action));
            }
          }
          // Only the first row is started here. Marking it processing is what lets onRestart find
          // it when the activity comes back.
          VirusItem virusItem = (VirusItem) virusItems.get(0);
          virusItem.isProcessing = true;
          AntivirusDoneHelper
            .tryOpenUrl(virusItem.activity, virusItem
              .packageName);
        }
        return UnitValue.INSTANCE;
      }
    }
    ValueProvider startCleanCallback = new StartCleanAction();
    // If nothing is offline, the cleaning step starts synchronously inside this call.
    if (offlineList.isEmpty()) {
      startCleanCallback.get2();
    } else {
      Iterator offlineIterator = offlineList.iterator();
      while (offlineIterator.hasNext()) {
        Object element = offlineIterator.next();
        final ScanResultItem it = (ScanResultItem) element;
        {
          // Each offline row sets the AppLockSettings flag matching its type. These are the same
          // flags onCreate reads to decide whether those rows start online.
          if (Preconditions.areEqual(it.type, StringDecoder
            .decode(new byte[]{}, new byte[]{}))
          ) {
            AppLockSettings.setLocked(true);
          } else if (Preconditions.areEqual(it.type, StringDecoder.decode(new byte[]{},
            new byte[]{}))
          ) {
            AppLockSettings.setPromptShown(true);
          }
          it.startEntryAnimation();
        }
      }
      // The 1200 ms delay lets the row entry animations play before the virus chain or scan-start
      // action begins.
      this.handler.postDelayed((Runnable) (new Runnable() {

        public final void run() {
          AntiVirusDetailActivity.runAction(startCleanCallback);
        }
      }), 1200L);
    }
  }

  /**
   * Runs a 380 ms red-to-green tween on the root and toolbar backgrounds, slides every laid-out
   * row off to the left, and finishes after 860 ms.
   */
  public final void animateToSafe() {
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    Preconditions.checkNotNullExpressionValue(valueAnimator,
      StringDecoder
        .decode(new byte[]{}, new byte[]{}));
    final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    final int colorInt = PermissionChecker3.getColor(this, R.color.primary_red_top);
    final int safeColor = PermissionChecker3.getColor(this, R.color.primary_green_top);
    valueAnimator.setDuration(380L);
    valueAnimator.addUpdateListener(
      (new ValueAnimator.AnimatorUpdateListener() {

        public final void onAnimationUpdate(ValueAnimator it) {
          updateBackgroundColor(argbEvaluator, colorInt, safeColor, AntiVirusDetailActivity.this, it);
        }
      }));
    valueAnimator.start();
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    }
    {
      {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
          // Walks positions from 0 upward and stops at the first position that has no laid-out
          // view, so only rows that currently have views are animated.
          for (int i = 0; ; ++i) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
              break;
            }
            // Each later row slides faster: positions 0 to 3 take 600, 460, 320 and 180 ms.
            // Position 4 computes 40 ms, which is at most 100, so it uses 50 ms. Start delays grow
            // by 220 ms per position.
            long duration = 600 - i * 140L;
            AnimatorCompat animator = ViewAnimatorFactory.create(view);
            animator.translationX(-1.0F * (view).getWidth());
            animator.setDuration(duration <= 100L ? 50L : duration);
            animator.setStartDelay(i * 220L);
            animator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
            animator.start();
          }
        }
      }
    }

    // The 860 ms delay sits after the 380 ms color tween and the first rows' slides.
    this.handler.postDelayed((Runnable) (new Runnable() {



      public final void run() {
        AntiVirusDetailActivity.finishAndRecordTime(AntiVirusDetailActivity.this);
      }
    }), 860L);
  }

  /**
   * Skipped if the activity is already finishing, so neither the done page nor the timestamp is
   * produced for a screen that is going away.
   */
  public static final void finishAndRecordTime(AntiVirusDetailActivity activity) {
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (!activity.isFinishing()) {
      AntivirusDoneHelper.showAntivirusDonePage(activity);
      long currentTime = System.currentTimeMillis();
      // Records the current wall-clock time in milliseconds under KEY_LOCK_TIME.
      AppLockSettings.store.putLong(AppLockSettings.KEY_LOCK_TIME, currentTime);
    }
  }

  /**
   * Called on every animator frame. Both colors are fixed when animateToSafe starts, and only the
   * fraction changes.
   */
  public static final void updateBackgroundColor(ArgbEvaluator argbEvaluator, int startDownValue, int endGreyValue, AntiVirusDetailActivity activity, ValueAnimator vu) {
    Preconditions.checkNotNullParameter(argbEvaluator, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    // ArgbEvaluator blends each ARGB channel linearly by the fraction; at 0.5 each channel lies
    // halfway between the red and green values.
    Object evaluate = argbEvaluator.evaluate(vu.getAnimatedFraction(), startDownValue, endGreyValue);
    if (evaluate == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{},
        new byte[]{}));
    }
    {
      {
        int color = (Integer) (evaluate);
        ViewGroup viewGroup = activity.rootView;
        if (viewGroup == null) {
          Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
            new byte[]{}));
          throw null;
        }
        {
          {
            // The root and the toolbar get the same blended color, so they change together.
            viewGroup.setBackgroundColor(color);
          }
        }
        if (activity.toolbar == null) {
          Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
            new byte[]{}));
          throw null;
        }
        {
          {
            activity.toolbar.setBackgroundColor(color);
          }
        }
      }
    }
  }

  /**
   * When a permission item is set, it refreshes BatteryState's selectable flag from the item. It
   * then picks the item's own callback when the item is enabled, or otherwise removeAndFixAction,
   * so selecting the item continues the fix flow.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    ItemSelectionState permissionItem = this.permissionItem;
    if (permissionItem != null) {
      Transformer2<BaseItem<?>, UnitValue> clickAction = this.removeAndFixAction;
      Preconditions.checkNotNullParameter(clickAction,
        StringDecoder
          .decode(new byte[]{}, new byte[]{}));
      BatteryState.INSTANCE.setSelectable(permissionItem.isSelectable());
      permissionItem.setOnSelected(((permissionItem.enabled) ? (permissionItem.callback) : clickAction));
    }
  }

  @Override
  public boolean getInProgress() {
    return this.inProgress;
  }

  @Override
  public void setInProgress(boolean progress) {
    this.inProgress = progress;
  }

  /**
   * Resumes the virus chain after the user returns. Only rows marked processing, which fixThreats
   * sets on the first row of the chain, are handled here.
   */
  @Override
  public void onRestart() {
    super.onRestart();
    LinkedList allItems = items;
    List virusItems = new ArrayList();
    Iterator itemIterator = allItems.iterator();
    while (itemIterator.hasNext()) {
      Object element;
      if ((element = itemIterator.next()) instanceof VirusItem) {
        virusItems.add(element);
      }
    }
    Iterator virusIterator = virusItems.iterator();
    while (virusIterator.hasNext()) {
      VirusItem virusItem = (VirusItem) virusIterator.next();
      if (virusItem.isProcessing) {
        VirusItem.VirusViewHolder holder = virusItem.holder;
        if (holder != null) {
          // A row with no follow-up whose package is gone just slides out.
          if (virusItem.onRemoved == null && !virusItem.isPackageInstalled()) {
            virusItem.slideOut(holder, null);
          }
          ValueProvider onRemoved = virusItem.onRemoved;
          if (onRemoved != null) {
            // If the package is gone, the row slides out and then runs its follow-up. If the
            // package is still installed, the follow-up runs directly and the row stays.
            if (!virusItem.isPackageInstalled()) {
              virusItem.slideOut(holder, onRemoved);
            } else {
              onRemoved.get2();
            }
          }
        }

        // Cleared even when the row has no bound holder, so each processing row is handled at most
        // once per restart.
        virusItem.isProcessing = false;
      }
    }

    DangerItem headerItem = this.headerItem;
    if (headerItem == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    } else {
      Transformer2 callback = this.removeAndFixAction;
      Preconditions.checkNotNullParameter(callback,
        StringDecoder
          .decode(new byte[]{}, new byte[]{}));
      Dialog dialog = headerItem.dialog;
      // The header is handled only when it is not dangerous and its dialog is not showing. A
      // confirmed header animates out with its own onDismiss, an animating one with
      // removeAndFixAction, and otherwise nothing happens.
      if (!headerItem.isDangerous &&
        !((dialog != null) && dialog.isShowing())) {
        if (headerItem.confirmed) {
          callback = headerItem.onDismiss;
        } else if (!headerItem.animating) {
          return;
        }

        headerItem.animateOut(callback);
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Dialogs are dismissed when the activity stops, so none are left attached while it is off
    // screen.
    ConfigReader2.dismissDialogs(this, this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home button behaves like back by showing the exit dialog, and it also reports an event.
    // Other menu items fall through to the default handling.
    if (StringUtils2.getItemId(new byte[]{},
      new byte[]{}, item) == android.R.id.home) {
      ConfigReader2.showExitDialog(this, this, exitDialog);
      BackgroundRunner.reportEvent(StringDecoder
        .decode(new byte[]{}, new byte[]{}));
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Static entry point used by the delayed runnable in fixThreats. It checks the action is not
   * null and invokes it.
   */
  public static final void runAction(ValueProvider action) {
    Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{},
      new byte[]{}));
    action.get2();
  }

  public static final void runSafeAnimation(AntiVirusDetailActivity activity) {
    activity.animateToSafe();
  }

  /**
   * Shared by both removal actions. It decrements the global counter, rewrites the description,
   * and then either plays the safe animation at zero or tells the adapter a row was removed. A
   * negative counter only updates the label.
   */
  public static final void onItemRemoved(AntiVirusDetailActivity activity, BaseItem el) {
    AppInfoCache2.counter = AppInfoCache2.counter - 1;
    TextView textView = activity.descLabel;
    if (textView == null) {
      Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
        new byte[]{}));
      throw null;
    } else {
      {
        {
          String description = String.format(activity.getResources().getString(R.string.antivirus_detail_desc_num),
            Arrays.copyOf((new Object[]{AppInfoCache2.counter}), 1));
          Preconditions.checkNotNullExpressionValue(description,
            StringDecoder
              .decode(new byte[]{}, new byte[]{}));
          textView.setText(description);
        }
      }
      // Reaching zero replaces the per-row removal notice with the whole-screen exit animation.
      if (AppInfoCache2.counter == 0) {
        activity.animateToSafe();
      } else if (1 <= AppInfoCache2.counter && AppInfoCache2.counter
        <= Integer.MAX_VALUE) {
        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter == null) {
          Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
            new byte[]{}));
          throw null;
        }
        itemAdapter.notifyItemRemoved(itemAdapter.getGlobalPositionOf(el));
      }
    }
  }
}
