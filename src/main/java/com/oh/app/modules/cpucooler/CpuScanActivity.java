/*
 * Runs a CPU scan screen: a Lottie animation plays while the app list is built, and the screen
 * fades out when it ends. Views must be bound before use, so onCreate sets the layout and then
 * calls the setup methods, which fill in rootView and lottieView. When the animation starts, the
 * listener builds cpuItems from running apps that are also launchable and copies them into the
 * static lists of CpuCoolerSettings, with every item selected. When it ends, and only while the
 * activity is started, a 400 ms ValueAnimator drives fadeViews and hands its lifecycle to
 * CpuScanAnimationListener.
 */
package com.oh.app.modules.cpucooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.CpuItem;
import nc.renaelcrepus.tna.cleaner.CpuScanAnimationListener;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class CpuScanActivity extends BaseActivity {
    
    /**
     * Set in setupLottieView; fadeViews fails if it is still null when a fade frame arrives.
     */
    public LottieAnimationView lottieView;
    public ViewGroup rootView;
    /**
     * True between onStart and onStop, so an animation that ends while the activity is stopped
     * starts no fade.
     */
    public boolean started;
    /**
     * Rebuilt on every animation start and then copied into CpuCoolerSettings.items.
     */
    public final ArrayList<CpuItem> cpuItems = new ArrayList<>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes the empty string, so the matches checks below always get a
        // non-null value.
        String isLaunchBecauseNotificationOpen = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isLaunchBecauseNotificationOpen == null) {
            isLaunchBecauseNotificationOpen = "";
        }
        // Only a launch extra that matches this value leads to the check of a second extra below,
        // which picks which event to log.
        if (Preconditions.matches(isLaunchBecauseNotificationOpen, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) != null) {
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String l = "";
            String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra != null) {
                l = stringExtra;
            }
            // Each of the two recognised values logs one event through BackgroundRunner.logEvent;
            // any other value logs nothing.
            boolean isLaunchBecauseClickNotification = Preconditions.matches(l, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (isLaunchBecauseClickNotification) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String str_amp = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.logEvent();
            } else {
                boolean isLaunchBecauseBigJunkNotify = Preconditions.matches(l, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isLaunchBecauseBigJunkNotify) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String str_other_param2 = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BackgroundRunner.logEvent();
                }
            }
        }
        // The layout must be in place before the setup calls, because each one looks up its views
        // by id.
        setContentView(R.layout.activity_cpu_scan);
        setupContentView();
        setupActionBar();
        setupLottieView();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    private void setupContentView() {
        View findViewById = findViewById(R.id.root_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast relies on root_view being a ViewGroup in the layout; a null lookup is rejected
        // by the check just above.
        rootView = (ViewGroup) findViewById;
        StatusBarHelper sb = StatusBarHelper.Companion.from(this);
        sb.makeStatusBarTransparent();
        sb.addDimOverlay();
        // Keep the content below the transparent status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
    }
    
    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // This reads the platform action bar, which can be null, so the up button is only enabled
        // when one exists.
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    
    private void setupLottieView() {
        View findViewById = findViewById(R.id.lottie_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById;
        lottieView = lottieAnimationView;
        // The start callback builds the item list, and the end callback starts the fade.
        AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
            
            @Override
            public void onAnimationStart(Animator animator) {
                // Clearing first means a repeated start rebuilds the list instead of appending a
                // second copy.
                cpuItems.clear();
                Set<String> string_set = AppSettings.instance.getLaunchableApps().keySet();
                Preconditions.checkNotNull(string_set, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The loop below keeps a running app only if its name is a key of the
                // launchable-apps map; for example, running apps a and b with launchable apps a
                // and c leave only a.
                List<ItemGroup> apps = ProcessCleaner.listCleanableApps();
                Preconditions.checkNotNull(apps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                List<ItemGroup> list = new ArrayList<>();
                
                // Only keep running apps that are also launchable.
                for (Object object : (ArrayList)apps) {
                    ItemGroup string_key = (ItemGroup) object;
                    if (string_set.contains(string_key.name)) {
                        list.add(string_key);
                    }
                }
                for (ItemGroup item : (ArrayList<ItemGroup>)list) {
                    String string = item.name;
                    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Each CpuItem takes the app name as its key and keeps the ItemGroup it came
                    // from.
                    cpuItems.add(new CpuItem(string, item));
                }
                CpuCoolerSettings cpuCoolerSettings = CpuCoolerSettings.INSTANCE;
                ArrayList<CpuItem> cpuItems = CpuScanActivity.this.cpuItems;
                Preconditions.checkNotNullParameter(cpuItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The shared list is replaced with this scan's items, and every item's key is then
                // added to selectedKeys, so every scanned app starts selected.
                CpuCoolerSettings.items.clear();
                CpuCoolerSettings.items.addAll(cpuItems);
                CpuCoolerSettings.selectedKeys.clear();
                Iterator<CpuItem> it = CpuCoolerSettings.items.iterator();
                while (it.hasNext()) {
                    CpuCoolerSettings.selectedKeys.add(it.next().key);
                }
            }
            
            @Override
            public void onAnimationEnd(Animator animator) {
                if (!started) {
                    return;
                }

                // The value runs from 1.0 to 0.0 over 400 ms, and each frame passes it to
                // fadeViews as an alpha.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                ofFloat.setDuration(400L);
                ofFloat.addUpdateListener(it -> fadeViews(CpuScanActivity.this, it));
                ofFloat.addListener(new CpuScanAnimationListener(CpuScanActivity.this));
                ofFloat.start();
            }
        };
        lottieAnimationView.addAnimatorListener(animatorListenerAdapter);
    }
    
    /**
     * Applies the animator's current value as alpha to both the animation view and the description
     * text, so a value of 0.5 leaves both half transparent. It throws if the animator has no value
     * or if lottieView has not been set yet.
     */
    public static final void fadeViews(CpuScanActivity activity, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue != null) {
            float alpha = ((Float) animatedValue).floatValue();
            ImageView iv = activity.lottieView;
            if (iv != null) {
                iv.setAlpha(alpha);
                // The text view is looked up again on every frame, and a layout without
                // desc_text_view would make the next line throw.
                TextView viewById = activity.findViewById(R.id.desc_text_view);
                viewById.setAlpha(alpha);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button finishes the activity, and the item is still passed to super
        // afterwards.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }
}
