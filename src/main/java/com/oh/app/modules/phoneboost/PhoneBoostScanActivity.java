/*
 * Runs the memory-boost scan screen. onCreate reads memory totals and the list of cleanable app
 * groups. If there is nothing to show, it opens the done page at once. Otherwise it works out
 * used-memory percentages before and after, then hands the rest to a background executor.
 * prepareScanAnimation collects up to four app icons and ends each group's processes off the UI
 * thread, then posts startScanAnimation back to the root view. startScanAnimation builds and
 * starts the color, rocket, bubble, line, icon, star, number and Lottie animations. When the
 * rocket set ends, its callback stores the boost result, opens the done page and finishes the
 * activity, while onStop cancels the scan set held in animatorSet and the Lottie animation.
 */
package com.oh.app.modules.phoneboost;

import kotlin.jvm.internal.Lambda;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AppConfig;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.ItemGroup;
import kotlin.jvm.internal.Ref.LongRef;
import nc.renaelcrepus.tna.cleaner.MemoryUsage;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ProcessCleaner;
import nc.renaelcrepus.tna.cleaner.RandomSource;
import nc.renaelcrepus.tna.cleaner.ScanEndListener;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

public final class PhoneBoostScanActivity extends BaseActivity {
    /**
     * Combined icon, star, description, number and Lottie set; startScanAnimation assigns it and
     * onStop cancels it, so it is null until the scan actually starts.
     */
    public AnimatorSet animatorSet;
    /**
     * Bound in onCreate before any animator is built; startScanAnimation, showLottie,
     * slideOutLottie and onStop all rely on it being set.
     */
    public LottieAnimationView lottieView;

    /**
     * Runs on the UI thread through the post in prepareScanAnimation. arrayList holds at most four
     * icon Drawables, and usedPercent and usedPercentAfter are the before and after numbers
     * computed in onCreate. longRef carries the freed amount through to the done page.
     */
    public static final void startScanAnimation(
            PhoneBoostScanActivity phoneBoostScanActivity,
            ArrayList arrayList,
            ViewGroup viewGroup,
            int usedPercent,
            int usedPercentAfter,
            LongRef longRef,
            TextView textView) {
        // Start of the scan; ScanFinishCallback subtracts it to get the elapsed time it records.
        long currentTimeMillis = System.currentTimeMillis();
        BoostEmitBackgroundView boostEmitBackgroundView = (BoostEmitBackgroundView) phoneBoostScanActivity.findViewById(R.id.scan_background_view);
        // Receives each interpolated color int from the gradient listeners and paints the root
        // view's background with it; super(1) marks a one-argument function.
        final class ColorCallback extends Lambda implements Transformer2 {
            @Override
            public Object transform(Object object) {
                int i = ((Number) object).intValue();
                viewGroup.setBackgroundColor(i);
                return UnitValue.INSTANCE;
            }

            public ColorCallback() {
                super(1);
            }
        }
        Transformer2 colorCallback = new ColorCallback();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Both gradient phases read the same dark and light pair from the background view.
        int[] iArr = new int[]{boostEmitBackgroundView.noGarbageColorDark, boostEmitBackgroundView.noGarbageColorLight};
        ValueAnimator hasGarbageAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        hasGarbageAnimator.setDuration(280);
        hasGarbageAnimator.setInterpolator(linearInterpolator);
        hasGarbageAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.applyHasGarbageGradient(iArr, boostEmitBackgroundView, colorCallback, animation));
        ValueAnimator noGarbageAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        noGarbageAnimator.setDuration(280);
        noGarbageAnimator.setInterpolator(linearInterpolator);
        noGarbageAnimator.addUpdateListener(animation -> BoostEmitBackgroundView.applyNoGarbageGradient(iArr, boostEmitBackgroundView, colorCallback, animation));
        // Stored on the view's colorAnimator field rather than in animatorSet. It waits 1440 ms,
        // then runs the two 280 ms phases one after the other, so the background changes between
        // 1440 and 2000 ms.
        AnimatorSet colorAnimatorSet = new AnimatorSet();
        boostEmitBackgroundView.colorAnimator = colorAnimatorSet;
        colorAnimatorSet.setStartDelay(1440);
        colorAnimatorSet.playSequentially(hasGarbageAnimator, noGarbageAnimator);
        colorAnimatorSet.start();
        RocketView rocketView = (RocketView) phoneBoostScanActivity.findViewById(R.id.rocket_view);
        // Runs when the rocket animation ends: saves the boost result and opens the done page.
        final class ScanFinishCallback extends Lambda implements ValueProvider {
            @Override
            public Object get() {
                // If the activity is already finishing, for example after the toolbar home button
                // called finish, nothing is saved and no done page is opened.
                if (!phoneBoostScanActivity.isFinishing()) {
                    long now = System.currentTimeMillis();
                    // The boost time and the memory percent read now, after prepareScanAnimation
                    // has ended the processes, go to the same preference file.
                    ConfigFactory.Companion.get(BoostPolicy.PREF_FILE).putLong(BoostPolicy.KEY_LAST_BOOST_TIME, now);
                    int memoryPercent = BoostPolicy.getMemoryPercent();
                    ConfigFactory.Companion.get(BoostPolicy.PREF_FILE).putInt(AppConfig.KEY_LAST_BOOST_VALUE, memoryPercent);
                    DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                    String title = phoneBoostScanActivity.getString(R.string.phone_boost_title);
                    doneParam.withTitle(title);
                    String content = phoneBoostScanActivity.getString(R.string.phone_boost_result_content_desc);
                    DonePageBuilder.build(new byte[]{}, new byte[]{}, content, doneParam, content);
                    // This gets longRef.element, the amount subtracted from used memory in
                    // onCreate, not a clock value.
                    doneParam.timestamp = longRef.element;
                    DonePageUtils.INSTANCE.startPreActivity(phoneBoostScanActivity, doneParam,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    phoneBoostScanActivity.finish();
                    // Measured from the start of startScanAnimation, so it covers the whole rocket
                    // run up to this callback.
                    long duration = System.currentTimeMillis() - currentTimeMillis;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ConfigReader2.recordDuration(duration);
                    BackgroundRunner.release();
                }
                return UnitValue.INSTANCE;
            }

            public ScanFinishCallback() {
                super(0);
            }
        }
        ScanFinishCallback scanFinishCallback = new ScanFinishCallback();
        // Made visible before its animators start, so the first translation frame is already on
        // screen.
        rocketView.setVisibility(View.VISIBLE);
        LinearInterpolator rocketInterpolator = new LinearInterpolator();
        // The rocket enters from dp(350) and settles at dp(50) over 440 ms.
        ValueAnimator translationAnimator = ValueAnimator.ofFloat(new float[]{ConfigReader2.dp(350), ConfigReader2.dp(50)});
        translationAnimator.setInterpolator(rocketInterpolator);
        translationAnimator.setDuration(440);
        translationAnimator.addUpdateListener(animation -> RocketView.updateTranslation(rocketView, animation));
        // The two numbers passed to createAnimator chain end to end: 440+480=920, 920+240=1160,
        // 1160+640=1800 and 1800+1570=3370, and each sum matches the first number of the next
        // call.
        ValueAnimator driftAnimator = DonePageBuilder.createAnimator(new float[]{ConfigReader2.dp(50), ConfigReader2.dp(100)}, rocketInterpolator, 440, 480);
        driftAnimator.addUpdateListener(animation -> RocketView.updateDrift(rocketView, animation));
        ValueAnimator liftAnimator = DonePageBuilder.createAnimator(new float[]{ConfigReader2.dp(100), ConfigReader2.dp(70)}, rocketInterpolator, 920, 240);
        liftAnimator.addUpdateListener(animation -> RocketView.updateLift(rocketView, animation));
        ValueAnimator riseAnimator = DonePageBuilder.createAnimator(new float[]{ConfigReader2.dp(70), ConfigReader2.dp(50)}, rocketInterpolator, 1160, 640);
        riseAnimator.addUpdateListener(animation -> RocketView.updateRise(rocketView, animation));
        ValueAnimator shiftAnimator = DonePageBuilder.createAnimator(new float[]{ConfigReader2.dp(50), ConfigReader2.dp(100)}, rocketInterpolator, 1800, 1570);
        shiftAnimator.addUpdateListener(animation -> RocketView.updateShift(rocketView, animation));
        ValueAnimator progressAnimator = DonePageBuilder.createAnimator(new float[]{0.0f, 1.0f}, rocketInterpolator, 3370, 350);
        progressAnimator.addUpdateListener(animation -> RocketView.updateProgress(rocketView, animation));
        // Values run 0→1→0→1 for a flicker, and repeatCount 5 plays the sequence six times in all.
        ValueAnimator fireScaleAnimator = DonePageBuilder.createAnimator(new float[]{0.0f, 1.0f, 0.0f, 1.0f}, rocketInterpolator, 560, 320);
        fireScaleAnimator.setRepeatCount(5);
        fireScaleAnimator.addUpdateListener(animation -> RocketView.updateFireScale(rocketView, animation));
        AnimatorSet rocketAnimatorSet = new AnimatorSet();
        rocketView.animatorSet = rocketAnimatorSet;
        // An AnimatorSet ends only after its last child ends, so the done page waits for the
        // longest rocket phase, not for the icon and star set.
        rocketAnimatorSet.addListener(new ScanEndListener(scanFinishCallback));
        rocketAnimatorSet.playTogether(new ValueAnimator[]{translationAnimator, driftAnimator, liftAnimator, riseAnimator, shiftAnimator, progressAnimator, fireScaleAnimator});
        rocketAnimatorSet.start();
        BubbleDownView bubbleDownView = (BubbleDownView) phoneBoostScanActivity.findViewById(R.id.bubble_view);
        // Scatter the bubbles over the view and stagger their start times.
        int particleCount = bubbleDownView.particleCount;
        // The loop starts at 1, so particle 0 keeps whatever color, position and start time
        // BubbleDownView gave it.
        for (int i3 = 1; i3 < particleCount; i3++) {
            // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            bubbleDownView.particles.get(i3).color = -1;
            BubbleDownView.BubbleParticle bubbleParticle = bubbleDownView.particles.get(i3);
            float f = bubbleDownView.particles.get(i3).radius;
            // pivotY holds the previous particle's centerX, so each X steps on from the last one.
            float f2 = bubbleDownView.pivotY + bubbleDownView.width / 4;
            float nextFloat = bubbleDownView.random.nextFloat();
            int width = bubbleDownView.width;
            float quarter = 4;
            // X = (random*width/4 + previous + width/4) mod (width − 2r) + r, which keeps the
            // whole circle inside the width. Example: width 400, r 10, previous 100, random 0.5
            // gives (50+100+100) mod 380 + 10 = 260.
            bubbleParticle.centerX = (nextFloat * width / quarter + f2) % (width - bubbleDownView.particles.get(i3).radius * 2) + f;
            bubbleDownView.pivotY = bubbleDownView.particles.get(i3).centerX;
            BubbleDownView.BubbleParticle bubbleParticle2 = bubbleDownView.particles.get(i3);
            int height = bubbleDownView.height;
            // pivotX holds the previous startOffset. height/4 is integer division.
            float f4 = bubbleDownView.pivotX + height / 4;
            float nextFloat1 = bubbleDownView.random.nextFloat();
            float f5 = bubbleDownView.height;
            // The modulo plus height puts centerY in [height, 2·height), below the view's bottom
            // edge. Example: height 800, pivotX 100, random 0.25 gives (50+100+200) mod 800 + 800
            // = 1150.
            bubbleParticle2.centerY = (nextFloat1 * f5 / quarter + f4) % f5 + height;
            BubbleDownView.BubbleParticle bubbleParticle3 = bubbleDownView.particles.get(i3);
            float f6 = bubbleDownView.pivotX + bubbleDownView.height / 4;
            float nextFloat2 = bubbleDownView.random.nextFloat();
            float f7 = bubbleDownView.height;
            // startOffset uses the same step with no added height, so it stays in [0, height).
            // pivotX keeps it for the next particle's Y and offset.
            bubbleParticle3.startOffset = (nextFloat2 * f7 / quarter + f6) % f7;
            bubbleDownView.pivotX = bubbleDownView.particles.get(i3).startOffset;
            // A random 0–3000 ms start time, used below as each bubble's start delay.
            bubbleDownView.particles.get(i3).startTime = (long) (bubbleDownView.random.nextFloat() * 3000);
        }
        ArrayList<Animator> bubbleAnimators = new ArrayList<>();
        // Every particle, including index 0, gets its own animator lasting 4400 to 6400 ms.
        for (BubbleDownView.BubbleParticle bubbleParticle4 : bubbleDownView.particles) {
            ValueAnimator particleAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            particleAnimator.setDuration((long) ((bubbleDownView.random.nextFloat() * 2000) + 4400));
            particleAnimator.setStartDelay(bubbleParticle4.startTime);
            particleAnimator.setInterpolator(new LinearInterpolator());
            particleAnimator.addUpdateListener(animation -> BubbleDownView.updateParticle(bubbleParticle4, bubbleDownView, animation));
            bubbleAnimators.add(particleAnimator);
        }
        AnimatorSet bubbleAnimatorSet = new AnimatorSet();
        bubbleDownView.animatorSet = bubbleAnimatorSet;
        bubbleAnimatorSet.playTogether(bubbleAnimators);
        bubbleAnimatorSet.start();
        ((LineDownView) phoneBoostScanActivity.findViewById(R.id.line_down_view)).startLines();
        // Collects every animator of the final combined set, which is stored in animatorSet so
        // onStop can cancel it.
        ArrayList<Animator> arrayList3 = new ArrayList<>();
        int size = arrayList.size();
        // Up to four app icons fly in, each followed by a star.
        for (int i4 = 0; i4 < size; i4++) {
            AppCompatImageView appCompatImageView;
            AppCompatImageView appCompatImageView2;
            // Each slot has its own icon and star views, icon delay, fall distance as a fraction
            // of root height, and star delay. Slot 0, for example, hides its icon between 1580 and
            // 1750 ms, and its star starts at 1700. An index above 3 adds nothing, but
            // prepareScanAnimation never supplies more than four.
            switch (i4) {
                case 0:
                    appCompatImageView = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.icon_view_1);
                    appCompatImageView2 = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.star_view_1);
                    phoneBoostScanActivity.startIconAnimation(appCompatImageView, (Drawable) arrayList.get(0), 0, -viewGroup.getHeight() * 0.75f, arrayList3);
                    phoneBoostScanActivity.startStarAnimation(appCompatImageView2, 1700, arrayList3);
                    break;
                case 1:
                    appCompatImageView = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.icon_view_2);
                    appCompatImageView2 = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.star_view_2);
                    phoneBoostScanActivity.startIconAnimation(appCompatImageView, (Drawable) arrayList.get(1), 670, -viewGroup.getHeight() * 0.5f, arrayList3);
                    phoneBoostScanActivity.startStarAnimation(appCompatImageView2, 2150, arrayList3);
                    break;
                case 2:
                    appCompatImageView = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.icon_view_3);
                    appCompatImageView2 = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.star_view_3);
                    phoneBoostScanActivity.startIconAnimation(appCompatImageView, (Drawable) arrayList.get(2), 1000, -viewGroup.getHeight() * 0.6f, arrayList3);
                    phoneBoostScanActivity.startStarAnimation(appCompatImageView2, 2550, arrayList3);
                    break;
                case 3:
                    appCompatImageView = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.icon_view_4);
                    appCompatImageView2 = (AppCompatImageView) phoneBoostScanActivity.findViewById(R.id.star_view_4);
                    phoneBoostScanActivity.startIconAnimation(appCompatImageView, (Drawable) arrayList.get(3), 330, -viewGroup.getHeight() * 0.9f, arrayList3);
                    phoneBoostScanActivity.startStarAnimation(appCompatImageView2, 2100, arrayList3);
                    break;
                default:
            }
        }
        // The description grows from 0.8 to 1 over 500 ms. The start listener makes it visible
        // only once that animator begins.
        ViewGroup descLayout = (ViewGroup) phoneBoostScanActivity.findViewById(R.id.desc_layout);
        ValueAnimator descScaleAnimator = ValueAnimator.ofFloat(new float[]{0.8f, 1.0f});
        descScaleAnimator.setDuration(500);
        descScaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                descLayout.setVisibility(View.VISIBLE);
            }
        });
        descScaleAnimator.addUpdateListener(animation -> scaleDescGroup(descLayout, animation));
        // At 3370 ms the description shrinks and fades from 1 to 0 over 250 ms while sliding down.
        ValueAnimator descFadeAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        descFadeAnimator.setStartDelay(3370);
        descFadeAnimator.setDuration(250);
        descFadeAnimator.addUpdateListener(animation -> fadeDescGroup(descLayout, viewGroup, animation));
        // After 500 ms the label switches from the difference set in onCreate to usedPercent
        // itself.
        viewGroup.postDelayed(() -> setNumber(textView, usedPercent), 500);
        // Counts from usedPercent down to usedPercentAfter between 900 and 3000 ms. For example,
        // 75 to 69 shows each integer in turn.
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{usedPercent, usedPercentAfter});
        ofInt.setStartDelay(900);
        ofInt.setDuration(2100);
        ofInt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Sets the description label text at the moment the count starts.
            @Override
            public void onAnimationStart(Animator animator) {
                ((TextView) phoneBoostScanActivity.findViewById(R.id.desc_label))
                        .setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        ofInt.addUpdateListener(animation -> updateDescNumber(textView, animation));
        arrayList3.add(descScaleAnimator);
        arrayList3.add(descFadeAnimator);
        arrayList3.add(ofInt);
        ImageView imageView = phoneBoostScanActivity.lottieView;
        // Posted on the Lottie view rather than added to the set, so cancelling animatorSet does
        // not stop it; onStop cancels it on its own.
        imageView.postDelayed(() -> showLottie(phoneBoostScanActivity), 450);
        // The Lottie height is read once, when this animator is built, and used as the slide
        // distance.
        ValueAnimator lottieSlideAnimator = ValueAnimator.ofFloat(new float[]{0.0f, phoneBoostScanActivity.lottieView.getHeight()});
        lottieSlideAnimator.setStartDelay(3250);
        lottieSlideAnimator.setDuration(230);
        lottieSlideAnimator.addUpdateListener(animation -> slideOutLottie(phoneBoostScanActivity, animation));
        arrayList3.add(lottieSlideAnimator);
        // Everything collected above plays together; each child's timing comes only from its own
        // start delay.
        AnimatorSet scanAnimatorSet = new AnimatorSet();
        phoneBoostScanActivity.animatorSet = scanAnimatorSet;
        scanAnimatorSet.playTogether(arrayList3);
        scanAnimatorSet.start();
    }

    /**
     * Runs on the background executor. For each group it looks up an icon by the group's name and
     * keeps the first four that are non-null. It ends the group's processes whether or not an icon
     * was found. The animation is posted only after every group is handled, so the UI work runs on
     * the root view's thread.
     */
    public static final void prepareScanAnimation(List list, ArrayList arrayList, ViewGroup viewGroup, PhoneBoostScanActivity phoneBoostScanActivity, int usedPercent, int usedPercentAfter, LongRef longRef, TextView textView) {
        for (ItemGroup itemGroup : (List<ItemGroup>) list) {
            Drawable drawable = (Drawable) AppSettings.INSTANCE.getIconMap().get(itemGroup.name);
            if (drawable != null && arrayList.size() < 4) {
                arrayList.add(drawable);
            }
            ProcessCleaner.finishAllProcess(itemGroup);
        }
        viewGroup.post(() -> startScanAnimation(phoneBoostScanActivity, arrayList, viewGroup, usedPercent, usedPercentAfter, longRef, textView));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The launching intent's string extras are compared against decoded values. Null extras
        // are replaced before comparison, so Preconditions.isEqual never gets null.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = "";
        if (Preconditions.isEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra3 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra3 != null) {
                str = stringExtra3;
            }
            if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.isEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        }
        setContentView(R.layout.activity_phone_boost_emit);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // The status bar is made transparent above, so the top padding keeps content from sitting
        // under it.
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View findViewById = findViewById(R.id.lottie_animation_view);
        this.lottieView = (LottieAnimationView) findViewById;
        // Element 0 is the total, and element 1 is the amount subtracted from it to get used
        // memory.
        long[] readMemInfo = MemoryUsage.readMemInfo();
        long totalMemory = readMemInfo[0];
        long usedMemory = readMemInfo[0] - readMemInfo[1];
        List list = ProcessCleaner.listCleanableApps();
        ArrayList<ItemGroup> cleanableApps = (ArrayList) list;
        // Falls back to the done page when there is nothing to clean or either value is zero. A
        // zero total would otherwise divide by zero below.
        if (!cleanableApps.isEmpty() && totalMemory != 0 && usedMemory != 0) {
            LongRef longRef = new LongRef();
            for (ItemGroup itemGroup : cleanableApps) {
                // The groups' timestamp values are summed as the amount to free.
                longRef.element = itemGroup.timestamp + longRef.element;
            }
            // With a zero sum, a random (nextInt(5)+5) percent of used memory is used instead. For
            // example, 7 with usedMemory 3,000,000 gives 210,000.
            if (longRef.element == 0) {
                longRef.element = (RandomSource.INSTANCE.nextInt(5) + 5) * usedMemory / 100;
            }
            long hundred = 100;
            // Multiplying before dividing keeps precision in long arithmetic. For example,
            // 3,000,000 used of 4,000,000 gives 75, and subtracting 210,000 gives
            // 2,790,000*100/4,000,000 = 69, truncated from 69.75.
            int usedPercent = (int) (usedMemory * hundred / totalMemory);
            int usedPercentAfter = (int) ((usedMemory - longRef.element) * hundred / totalMemory);
            TextView textView = (TextView) findViewById(R.id.number_label);
            // The label first shows the freed percentage, here 75 − 69 = 6.
            textView.setText(String.valueOf(usedPercent - usedPercentAfter));
            ArrayList arrayList = new ArrayList<>();
            BackgroundExecutor backgroundExecutor = BackgroundExecutor.INSTANCE;
            // list is the same object as cleanableApps, and it is read on the executor thread.
            BackgroundExecutor.executor.execute(() -> prepareScanAnimation(list, arrayList, viewGroup, this, usedPercent, usedPercentAfter, longRef, textView));
        } else {
            // Without a scan, the done page opens at once and nothing is written to the boost
            // preferences, unlike the path in ScanFinishCallback.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String decode = getString(R.string.phone_boost_title);
            doneParam.withTitle(decode);
            decode = getString(R.string.phone_boost_result_content_desc);
            DonePageBuilder.build(new byte[]{}, new byte[]{}, decode, doneParam, decode);
            DonePageUtils.INSTANCE.startPreActivity(this, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
        }
    }

    /**
     * Scale follows the fraction from 0 to 1, and alpha runs from 0.3 to 1.0; at fraction 0.5 the
     * alpha is 0.65.
     */
    public static final void fadeInScale(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(valueAnimator.getAnimatedFraction());
        appCompatImageView.setScaleY(valueAnimator.getAnimatedFraction());
        appCompatImageView.setAlpha((valueAnimator.getAnimatedFraction() * 0.7f) + 0.3f);
    }

    public static final void shrinkIcon(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        appCompatImageView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static final void growStar(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        appCompatImageView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    /**
     * The value falls from 1 to 0, so the icon starts at distance (negative means above) and
     * arrives at 0. With a root 1000 px tall and a factor of 0.75, it moves from −750 px to 0.
     */
    public static final void moveDown(AppCompatImageView appCompatImageView, float distance, ValueAnimator valueAnimator) {
        appCompatImageView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue() * distance);
    }

    public static final void fadeOutScale(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        appCompatImageView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static final void fadeOutAlpha(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static final void setNumber(TextView textView, int i) {
        textView.setText(String.valueOf(i));
    }

    /**
     * The view slides down by the captured height while its alpha falls from 1 to 0.
     */
    public static final void slideOutLottie(PhoneBoostScanActivity phoneBoostScanActivity, ValueAnimator valueAnimator) {
        ImageView view = phoneBoostScanActivity.lottieView;
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        ImageView view1 = phoneBoostScanActivity.lottieView;
        view1.setAlpha(1 - valueAnimator.getAnimatedFraction());
    }

    public static final void hideIcon(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        appCompatImageView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    /**
     * One value drives both scale and alpha, while the offset grows to 30% of the second group's
     * height.
     */
    public static final void fadeDescGroup(ViewGroup viewGroup, ViewGroup viewGroup2, ValueAnimator valueAnimator) {
        viewGroup.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        viewGroup.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        viewGroup.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        float height = ((float) viewGroup2.getHeight()) * 0.3f;
        viewGroup.setTranslationY(valueAnimator.getAnimatedFraction() * height);
    }

    /**
     * The offset shrinks from dp(30) to 0; at fraction 0.5 it is dp(15).
     */
    public static final void scaleDescGroup(ViewGroup viewGroup, ValueAnimator valueAnimator) {
        viewGroup.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        viewGroup.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        float dp = ConfigReader2.dp(30) * (1f - valueAnimator.getAnimatedFraction());
        viewGroup.setTranslationY(dp);
    }

    /**
     * Nudges the icon up to dp(1) right and dp(5) up, and it stays at that offset afterwards.
     */
    public static final void jitter(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setTranslationX(ConfigReader2.dp(1) * valueAnimator.getAnimatedFraction());
        appCompatImageView.setTranslationY(ConfigReader2.dp(-5) * valueAnimator.getAnimatedFraction());
    }

    public static final void bounceBack(AppCompatImageView appCompatImageView, ValueAnimator valueAnimator) {
        appCompatImageView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        appCompatImageView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public static final void showLottie(PhoneBoostScanActivity phoneBoostScanActivity) {
        View view = phoneBoostScanActivity.lottieView;
        view.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = phoneBoostScanActivity.lottieView;
        lottieAnimationView.playAnimation();
    }

    public static final void updateDescNumber(TextView textView, ValueAnimator valueAnimator) {
        textView.setText(String.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button finishes the activity, and the item is still passed to super.
        if (DonePageBuilder.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only the set in animatorSet and the Lottie view are cancelled here; the rocket, bubble and
     * color sets are held on their views' own fields.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        LottieAnimationView view = this.lottieView;
        view.cancelAnimation();
    }

    /**
     * Adds four animators timed from delay without starting them. The icon scales and fades in at
     * 0–500 ms and slides from distance to 0 at 0–750. It jitters at 1250–1750 and scales to 0 at
     * 1580–1750.
     */
    public final void startIconAnimation(AppCompatImageView appCompatImageView, Drawable drawable, long delay, float distance, ArrayList<Animator> arrayList) {
        appCompatImageView.setImageDrawable(drawable);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setStartDelay(delay);
        ofFloat.setDuration(500);
        ofFloat.addListener(new ScanIconVisibilityListener(appCompatImageView));
        ofFloat.addUpdateListener(animation -> fadeInScale(appCompatImageView, animation));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.setStartDelay(delay);
        ofFloat2.setDuration(750);
        ofFloat2.addUpdateListener(animation -> moveDown(appCompatImageView, distance, animation));
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat3.setStartDelay(1250 + delay);
        ofFloat3.setDuration(500);
        ofFloat3.addUpdateListener(animation -> jitter(appCompatImageView, animation));
        ValueAnimator ofFloat4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat4.setStartDelay(delay + 1580);
        ofFloat4.setDuration(170);
        ofFloat4.addUpdateListener(animation -> hideIcon(appCompatImageView, animation));
        arrayList.add(ofFloat);
        arrayList.add(ofFloat2);
        arrayList.add(ofFloat3);
        arrayList.add(ofFloat4);
    }

    /**
     * Adds five animators timed from delay. The star grows at 0–150 ms, shrinks to 0.6 at 150–470
     * and bounces back to 1 at 470–820, then scales to 0 at 820–990. Alpha separately drops from 1
     * to 0 at 540–590.
     */
    public final void startStarAnimation(AppCompatImageView appCompatImageView, long delay, ArrayList<Animator> arrayList) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setStartDelay(delay);
        ofFloat.setDuration(150);
        ofFloat.addListener(new ScanStarVisibilityListener(appCompatImageView));
        ofFloat.addUpdateListener(animation -> growStar(appCompatImageView, animation));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.6f);
        ofFloat2.setStartDelay(150 + delay);
        ofFloat2.setDuration(320);
        ofFloat2.addUpdateListener(animation -> shrinkIcon(appCompatImageView, animation));
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.6f, 1.0f);
        ofFloat3.setStartDelay(470 + delay);
        ofFloat3.setDuration(350);
        ofFloat3.addUpdateListener(animation -> bounceBack(appCompatImageView, animation));
        ValueAnimator ofFloat4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat4.setStartDelay(820 + delay);
        ofFloat4.setDuration(170);
        ofFloat4.addUpdateListener(animation -> fadeOutScale(appCompatImageView, animation));
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat5.setStartDelay(540 + delay);
        ofFloat5.setDuration(50);
        ofFloat5.addUpdateListener(animation -> fadeOutAlpha(appCompatImageView, animation));
        arrayList.add(ofFloat);
        arrayList.add(ofFloat2);
        arrayList.add(ofFloat3);
        arrayList.add(ofFloat4);
        arrayList.add(ofFloat5);
    }
}
