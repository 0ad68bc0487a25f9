/*
 * Shows a six-step permission guide as a scrolling list, with a percentage in its title. The first
 * time the view becomes visible, the title counts from 0 to 99 and one timer per step after the
 * first is posted. Each timer calls completeCurrentStep, which marks the current row as in
 * progress. It then either finishes the guide or schedules advanceToNextStep, which scrolls the
 * list and moves the highlight to the next row. currentStep and percent are shared by these
 * callbacks on the UI thread, and closeAction runs when the close view is clicked.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class AcquireGuideView extends ConstraintLayout {
    /**
     * Scales only the title animation's duration; the per-step timers in onVisibilityChanged stay
     * at fixed 3000 ms intervals.
     */
    public static int speedFactor;
    public TextView titleLabel;
    public View closeView;
    public RecyclerView recyclerView;
    public final ArrayList<ProgressItem> steps;
    public ItemAdapter<ProgressItem> adapter;
    public ValueProvider<Unit> closeAction;
    public ValueProvider<Unit> onFinished;
    /**
     * Set on the first VISIBLE change so that the animation and step timers are started only once
     * per instance.
     */
    public boolean hasViewed;
    /**
     * Index of the highlighted row; it can reach steps.size(), at which point no row is
     * highlighted and completeCurrentStep does nothing.
     */
    public int currentStep;
    /**
     * Only ever raised, so the 100 written by completeCurrentStep is not lowered by later
     * animation frames, which top out at 99.
     */
    public int percent;
    /**
     * Nothing in this class sets this to true; when it is true, the next completeCurrentStep
     * schedules one extra completion 3000 ms later and clears the flag.
     */
    public boolean autoAdvance;

    static {
        speedFactor = 1;
    }

    public AcquireGuideView(Context context) {
        super(context);
        steps = new ArrayList<>();
        Preconditions.checkParameterNotNull(context, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        // With attachToRoot set to true, inflate returns this view itself, so the following
        // findViewById lookups search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.acc_acquire_layout, this, true);
        View closeViewFound = inflate.findViewById(R.id.close_view);
        Preconditions.checkResultNotNull(closeViewFound, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        closeView = closeViewFound;
        View titleViewFound = inflate.findViewById(R.id.title_label);
        Preconditions.checkResultNotNull(titleViewFound, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        titleLabel = (TextView) titleViewFound;
        TextView textView = titleLabel;
        // Starts the title at 0 percent before any animation runs.
        textView.setText(context.getString(R.string.acc_acquire_percent, 0));
        View recyclerViewFound = inflate.findViewById(R.id.recycler_view);
        Preconditions.checkResultNotNull(recyclerViewFound, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        recyclerView = (RecyclerView) recyclerViewFound;
        inflate.findViewById(R.id.close_view).setOnClickListener((view) -> onCloseClicked(this, view));
        String flowWindowDesc = context.getString(R.string.acc_acquire_desc_flow_window);
        Preconditions.checkResultNotNull(flowWindowDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Rows are added in display order; currentStep indexes into this order, and the last entry
        // is the step that completes the guide.
        steps.add(new ProgressItem(context, flowWindowDesc));
        String autoStartDesc = context.getString(R.string.acc_acquire_desc_auto_start);
        Preconditions.checkResultNotNull(autoStartDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        steps.add(new ProgressItem(context, autoStartDesc));
        String backgroundDesc = context.getString(R.string.acc_acquire_desc_run_in_background);
        Preconditions.checkResultNotNull(backgroundDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        steps.add(new ProgressItem(context, (backgroundDesc)));
        String accessNotificationDesc = context.getString(R.string.acc_acquire_desc_access_notification);
        Preconditions.checkResultNotNull(accessNotificationDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        steps.add(new ProgressItem(context, (accessNotificationDesc)));
        String postNotificationDesc = context.getString(R.string.acc_acquire_desc_post_notification);
        Preconditions.checkResultNotNull(postNotificationDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        steps.add(new ProgressItem(context, (postNotificationDesc)));
        String showOnLockDesc = context.getString(R.string.acc_acquire_desc_show_on_lock);
        Preconditions.checkResultNotNull(showOnLockDesc, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        steps.add(new ProgressItem(context, (showOnLockDesc)));
        // The first row starts highlighted so that currentStep 0 matches what the user sees.
        steps.get(0).highlighted = true;
        adapter = new ItemAdapter<>(steps, null);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
        RecyclerView stepList = this.recyclerView;
        if (stepList == null) {
            Preconditions.throwUninitialized((StringDecoder.decode(new byte[]{}, new byte[]{})));
            throw null;
        }
        ItemAdapter<ProgressItem> stepAdapter = adapter;
        if (stepAdapter != null) {
            stepList.setAdapter(stepAdapter);
        } else {
            Preconditions.throwUninitialized((StringDecoder.decode(new byte[]{}, new byte[]{})));
            throw null;
        }
    }

    /**
     * Scrolls the list one row's worth and moves the highlight from currentStep to the next row,
     * then refreshes the adapter.
     */
    public static final void advanceToNextStep(AcquireGuideView guideView) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        RecyclerView recyclerView = guideView.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized((StringDecoder.decode(new byte[]{}, new byte[]{})));
            throw null;
        }
        // Screen density is cached lazily on first use
        if (DisplayUtils.density == -1.0F) {
            DisplayUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Scrolls by 31 dp in pixels over 400 ms; for example, a density of 3.0 gives 93 px.
        recyclerView.smoothScrollBy(0, (int) (31.0F * DisplayUtils.density), new AccelerateDecelerateInterpolator(), 400);
        // Once currentStep has passed the last row, later calls still scroll but leave the data
        // unchanged.
        if (guideView.currentStep < guideView.steps.size()) {
            guideView.steps.get(guideView.currentStep).highlighted = false;
            int nextStep = guideView.currentStep + 1;
            guideView.currentStep = nextStep;
            // Stepping past the last row leaves no row highlighted instead of indexing out of
            // range.
            if (nextStep < guideView.steps.size()) {
                guideView.steps.get(guideView.currentStep).highlighted = true;
            }
            ItemAdapter<ProgressItem> stepAdapter = guideView.adapter;
            if (stepAdapter != null) {
                stepAdapter.updateDataSet(guideView.steps, false);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Shows progress on the current row. On the last row it sets 100 percent and calls onFinished;
     * otherwise it advances 300 ms later.
     */
    public final void completeCurrentStep() {
        if (currentStep >= steps.size()) {
            return;
        }
        steps.get(currentStep).progressVisible = true;
        ItemAdapter<ProgressItem> stepAdapter = adapter;
        if (stepAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        stepAdapter.updateDataSet(steps, false);
        // With six steps, currentStep 5 is the last row, so that call ends the guide instead of
        // scheduling an advance.
        if (currentStep == steps.size() - 1) {
            percent = 100;
            TextView textView = titleLabel;
            if (textView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setText(getContext().getString(R.string.acc_acquire_percent, percent));
            ValueProvider<Unit> valueProvider = onFinished;
            if (valueProvider != null) {
                valueProvider.get();
                return;
            }
            return;
        }
        // The delay lets the row's progress state render before the highlight moves on.
        postDelayed(() -> advanceToNextStep(this), 300L);
        if (autoAdvance) {
            autoAdvance = false;
            postDelayed(() -> onAutoAdvanceTimeout(this), 3000L);
        }
    }

    public static final void onCloseClicked(AcquireGuideView guideView, View clickedView) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        ValueProvider<Unit> valueProvider = guideView.closeAction;
        if (valueProvider != null) {
            valueProvider.get();
        }
    }

    public static final void onAutoAdvanceTimeout(AcquireGuideView guideView) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        guideView.completeCurrentStep();
    }

    public static final void onStepTimerFired(AcquireGuideView guideView) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        guideView.completeCurrentStep();
    }

    public static final void onStepDelayElapsed(AcquireGuideView guideView) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        guideView.completeCurrentStep();
    }

    /**
     * Update listener for the 0 to 99 title animation; it takes the larger of the frame value and
     * the current percent.
     */
    public static final void onPercentAnimated(AcquireGuideView guideView, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(guideView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // ValueAnimator.ofInt produces Integer values, so this cast matches the animator built in
        // onVisibilityChanged.
        int intValue = (Integer) animatedValue;
        if (intValue > guideView.percent) {
            guideView.percent = intValue;
        }
        TextView textView = guideView.titleLabel;
        if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(guideView.getContext().getString(R.string.acc_acquire_percent, guideView.percent));
    }

    public final boolean getHasViewed() {
        return hasViewed;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Preconditions.checkParameterNotNull(changedView, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        super.onVisibilityChanged(changedView, visibility);
        // A value of 0 is View.VISIBLE, so becoming hidden or gone starts nothing.
        if (visibility != 0) {
            return;
        }
        if (hasViewed) {
            return;
        }
        hasViewed = true;
        // Stops at 99 so that only completeCurrentStep shows 100.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 99);
        valueAnimatorOfInt.setDuration(3000L * speedFactor);
        valueAnimatorOfInt.setInterpolator((new AccelerateDecelerateInterpolator()));
        valueAnimatorOfInt.addUpdateListener((animation) -> onPercentAnimated(this, animation));
        valueAnimatorOfInt.start();
        int size = steps.size();
        // Posts size minus one timers; with six steps they fire at 3, 6, 9, 12 and 15 seconds, and
        // each completes one step.
        for (int step = 1; step < size; step++) {
            postDelayed(() -> onStepTimerFired(this), step * 3000L);
        }
    }

    public final void setCloseAction(ValueProvider<Unit> closeAction) {
        Preconditions.checkParameterNotNull(closeAction, (StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.closeAction = closeAction;
    }
}
