/*
 * Shows a selectable list of CPU-cooling items with a start button, and runs a cooling sequence
 * when the user starts it or confirms the exit dialog. onCreate builds the list and wires the
 * button and a selection listener that keeps the button enabled only while something is selected.
 * startCooling hides the button and resets the list and app bar. After 500 ms it plays a
 * red-to-green fade and slides the rows away, while a separate thread finishes the processes of
 * the selected groups. About 760 ms after the animation starts, openDonePage opens the result
 * page, finishes this activity and stores the cooling time.
 */
package com.oh.app.modules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.CpuItem;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.PositiveHolder;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.SelectAllItem;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class CpuDetailActivity extends BaseDialogActivity implements PositiveHolder {

    /**
     * Backing value for the PositiveHolder flag accessors at the end of the class; the enabled
     * state of the start button is kept separately in bottomButtonLayout.
     */
    public boolean positive;
    public Toolbar toolbar;
    public ViewGroup rootView;
    public ItemAdapter<BaseItem<?>> adapter;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomButtonLayout;

    /**
     * Runs a fraction from 0 to 1; playEntranceAnimation sets its 1000 ms duration, adds its
     * listeners and starts it.
     */
    public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Created on the thread that builds the activity, so the delayed runnables posted here run on
     * the main thread and may touch views.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String entrance = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing entrance extra is compared as an empty string, so a null extra never throws
        // here.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(entrance != null ? entrance : "")) {

            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (source == null) {
                source = "";
            }

            // Both source branches run the same steps and end by flushing BackgroundRunner; any
            // other source skips the flush.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.flush();
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.flush();
            }
        }

        setContentView(R.layout.activity_cpu_detail);

        View rootView = findViewById(R.id.root_view);
        this.rootView = (ViewGroup) rootView;
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // The status bar is made transparent above, so the top padding of its height keeps the
        // toolbar from drawing under it.
        this.rootView.setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);

        View toolbar = findViewById(R.id.toolbar);
        this.toolbar = (Toolbar) toolbar;
        setupToolbar(this.toolbar);

        // The select-all row sits at adapter position 0, so each settings item appears one
        // position later than its index in CpuCoolerSettings.getItems().
        ArrayList<BaseItem<?>> items = new ArrayList<BaseItem<?>>();
        items.add(new SelectAllItem());
        items.addAll(CpuCoolerSettings.getItems());
        adapter = new ItemAdapter<>(items);

        View recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) recyclerView;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        View bottomButtonLayout = findViewById(R.id.bottom_button_layout);
        this.bottomButtonLayout = (BottomButtonLayout) bottomButtonLayout;
        // The button starts enabled; SelectionCountListener changes it once the settings report a
        // count.
        this.bottomButtonLayout.setPositive(true);

        FlashButton flashButton = this.bottomButtonLayout.getFlashButton();
        flashButton.setText(getString(R.string.cpu_cooler_action_title));
        flashButton.setRepeatCount(5);
        flashButton.startShine();
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpuDetailActivity.onStartClick(CpuDetailActivity.this, v);
            }
        });

        // Enables the start button only while something is selected
        class SelectionCountListener extends Lambda implements Transformer2 {
            SelectionCountListener() {
                super(1);
            }

            @Override
            public UnitValue transform(Object count) {
                // The count arrives boxed and is cast to Integer: a count of 0 disables the
                // button, while 3 enables it.
                CpuDetailActivity.this.bottomButtonLayout.setPositive((Integer) count > 0);
                return UnitValue.INSTANCE;
            }
        }

        CpuCoolerSettings.setListener(new SelectionCountListener());

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop() {
        super.onStop();
        ConfigReader2.detach(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes to the same confirmation dialog as the back key rather
        // than closing the activity.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the activity directly; confirmExit decides what happens.
        confirmExit();
    }

    public final void confirmExit() {

        class ConfirmExit extends Lambda implements ValueProvider<UnitValue> {
            ConfirmExit() {
                super(0);
            }

            @Override
            public UnitValue get() {
                // Reads the flag that SelectionCountListener sets, so with nothing selected the
                // dialog's action returns without starting.
                if (bottomButtonLayout.positive) {
                    startCooling();
                }
                return UnitValue.INSTANCE;
            }
        }

        ConfigReader2.showDialog(this,
                this,
                new LabeledText(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ConfirmExit()));
    }

    public final void startCooling() {
        // With the button gone, the user has no way to start a second sequence while this one
        // runs.
        bottomButtonLayout.setVisibility(View.GONE);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // playEntranceAnimation walks rows from position 0, so the list must be at the top for
            // the first rows to be found.
            layoutManager.scrollToPosition(0);
        }
        final AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // Expands the app bar without animation, so its size is already final when the color fade
        // begins.
        appBarLayout.setExpanded(true, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playEntranceAnimation(CpuDetailActivity.this, layoutManager, appBarLayout);
            }
        }, 500L);

        // The process cleanup runs in parallel with the animation and is never joined, so the done
        // page can open before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                preloadItems();
            }
        }).start();
    }

    public static final void onStartClick(CpuDetailActivity activity, View view) {
        activity.startCooling();
        // The event is reported only after startCooling has returned.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void playEntranceAnimation(final CpuDetailActivity activity, RecyclerView.LayoutManager layoutManager, final AppBarLayout appBarLayout) {
        final int red = ContextCompat.getColor(activity, R.color.primary_red_top);
        final int green = ContextCompat.getColor(activity, R.color.primary_green_top);

        activity.colorAnimator.setDuration(1000L);
        activity.colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                onColorUpdate(activity, red, green, appBarLayout, it);
            }
        });
        // The update listener never colors the list or the bottom bar, so they switch to green
        // only when the fade ends.
        activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.recyclerView.setBackgroundColor(green);
                activity.bottomButtonLayout.setBackgroundColor(green);
            }
        });
        activity.colorAnimator.start();

        // Walks positions from 0 until findViewByPosition returns null, so only the rows that are
        // laid out, and each one once, get a slide animation.
        if (layoutManager != null) {
            long delay = 0L;
            int i = 0;
            while (true) {
                View child = layoutManager.findViewByPosition(i);
                if (child == null) {
                    break;
                }

                // Each later row is faster, down to a 100 ms floor: rows 0 to 3 take 600, 460, 320
                // and 180 ms, and row 4 would take 40 ms, so it is raised to 100.
                long duration = 600L - i * 140L;
                ViewAnimatorFactory.create(child)
                        .translationX(-(float) child.getWidth())
                        .setDuration(duration = (duration > 100L ? duration : 100L))
                        .setStartDelay(delay)
                        .setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f))
                        .start();
                // Start delays grow by 180 ms for the first two gaps and 80 ms after that, giving
                // 0, 180, 360, 440 and 520 ms for rows 0 to 4.
                delay += ++i < 3 ? 180L : 80L;
            }
        }

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The 760 ms wait is shorter than the 1000 ms fade, so the done page can open before the
        // end listener paints the list green.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openDonePage(activity);
            }
        }, 760L);

    }

    public static final void onColorUpdate(CpuDetailActivity activity, int red, int green, AppBarLayout appBarLayout, ValueAnimator animation) {
        // Blends the two colors channel by channel; a fraction of 0.5 gives each ARGB channel
        // halfway between red and green.
        Object colorValue = activity.argbEvaluator.evaluate(animation.getAnimatedFraction(), red, green);
        if (colorValue != null) {
            int color = (Integer) colorValue;
            activity.rootView.setBackgroundColor(color);
            activity.toolbar.setBackgroundColor(color);
            appBarLayout.setBackgroundColor(color);
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void openDonePage(CpuDetailActivity activity) {
        // A posted call can arrive after the user has already left, and this check stops the done
        // page from opening then.
        if (activity.isFinishing()) {
            return;
        }

        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();

        String toolbarTitle = activity.getString(R.string.cpu_cooler_toolbar_title);
        doneParam.withTitle(toolbarTitle);
        String desc = activity.getString(R.string.cpu_result_desc_content);
        doneParam.withDescription(desc);

        // The IntRange is inclusive, so type is picked evenly from 1 to 5.
        IntRange range = new IntRange(1, 5);
        int type;
        try {
            type = RandomKt.nextInt(Random.Default, range);
        } catch (IllegalArgumentException e) {
            // an empty range has no element to pick
            throw new NoSuchElementException(e.getMessage());
        }
        doneParam.type = type;

        DonePageUtils.INSTANCE.startPreActivity(activity,
                doneParam,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The activity finishes right after starting the done page, and the cooling time is stored
        // afterwards in milliseconds since the epoch.
        activity.finish();

        CpuCoolerSettings.setLastCoolingTime(System.currentTimeMillis());
    }

    public static final void preloadItems() {
        ArrayList<Object> selected = new ArrayList<Object>();
        HashMap mapping = new HashMap();
        // If two items share a key, the later item's group replaces the earlier one in the map.
        for (CpuItem item : CpuCoolerSettings.items) {
            mapping.put(item.key, item.group);
        }

        for (String itemName : CpuCoolerSettings.selectedKeys) {
            Object group = mapping.get(itemName);
            // A selected key with no matching item throws here, and since all lookups come first,
            // no process gets finished in that case.
            Objects.requireNonNull(group);
            selected.add(group);
        }

        // A key selected twice adds its group twice, so finishAllProcess runs on that group once
        // per entry.
        for (Object group : selected) {
            ProcessCleaner.finishAllProcess((ItemGroup) group);
        }
    }

    @Override
    public boolean isFlagPositive() {
        return positive;
    }

    @Override
    public void setFlagPositive(boolean enabled) {
        positive = enabled;
    }

}
