package nc.renaelcrepus.tna.cleaner;

import android.view.ViewGroup;

import com.oh.app.modules.accacquire.AccAcquireActivity;

import java.util.List;

import kotlin.Unit;

/**
 * Shows a run of the permission acquisition on its page: the guide comes up over the page when the run
 * starts; when the run has ended and the guide has shown its last step, that step completes and the guide
 * finishes. Its close button and its end both take the user back where the page was opened from.
 */
public final class ActivityScanCallback implements ScanController.Listener {
    public final AccAcquireActivity activity;

    public ActivityScanCallback(AccAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(List<String> items) {
        if (activity.isFinishing() || activity.stateHolder.guideView != null) {
            return;
        }
        AcquireGuideView guideView = new AcquireGuideView(activity);
        ValueProvider<Unit> back = new ValueProvider<Unit>() {
            @Override
            public Object get() {
                activity.returnToCaller();
                return Unit.INSTANCE;
            }
        };
        guideView.setCloseAction(back);
        guideView.onFinished = back;
        activity.stateHolder.guideView = guideView;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(guideView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onFinished(List<String> denied) {
        AcquireGuideView guideView = activity.stateHolder.guideView;
        if (guideView == null) {
            return;
        }
        if (guideView.currentStep < guideView.steps.size() - 1) {
            guideView.postDelayed(() -> onFinished(denied), 300L);
            return;
        }
        AcquireGuideView.onStepDelayElapsed(guideView);
    }
}
