/*
 * Runs one deferred step of a fragment transition. It collects the shared-element views, adds them
 * and sharedView to transitioningViews, and runs TransitionHelper.prepareTransitions. When an
 * in-transition object exists, it retargets that object and fills the epicenter rectangle from the
 * chosen view's screen bounds. The lists and the Rect are the caller's own objects and are changed
 * in place, so results reach the caller through them.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable implements Runnable {

    public final FragmentTransitionImpl transition;
    public final ArrayMap namedViews;
    public final Object inTransition;
    public final TransitionHelper.Binding helper;
    public final ArrayList transitioningViews;
    public final View sharedView;
    public final BaseFragment enterTransition;
    public final BaseFragment exitTransition;
    public final boolean isReversed;
    public final ArrayList allViews;
    public final Object exitObj;
    public final Rect epicenter;

    public TransitionRunnable(FragmentTransitionImpl rootMap, ArrayMap value, Object transitionInfo,
                              TransitionHelper.Binding param3, ArrayList criteria,
                              View views, BaseFragment transitionViews,
                              BaseFragment inTransitionViews, boolean outTransitionViews,
                              ArrayList outSharedViews, Object shouldMerge, Rect imperativeViews) {
        this.transition = rootMap;
        this.namedViews = value;
        this.inTransition = transitionInfo;
        this.helper = param3;
        this.transitioningViews = criteria;
        this.sharedView = views;
        this.enterTransition = transitionViews;
        this.exitTransition = inTransitionViews;
        this.isReversed = outTransitionViews;
        this.allViews = outSharedViews;
        this.exitObj = shouldMerge;
        this.epicenter = imperativeViews;
    }

    @Override
    public void run() {
        ArrayMap<String, View> sharedElements = TransitionHelper
                .getSharedElements(this.transition, this.namedViews, this.inTransition,
                        this.helper);
        // When no shared elements are found, neither they nor sharedView are added, and
        // prepareTransitions receives null.
        if (sharedElements != null) {
            this.transitioningViews.addAll(sharedElements.values());
            this.transitioningViews.add(this.sharedView);
        }

        TransitionHelper
                .prepareTransitions(this.enterTransition, this.exitTransition, this.isReversed,
                        sharedElements, false);

        // With no in-transition object there is nothing to retarget, and epicenter keeps whatever
        // it held before.
        if (this.inTransition != null) {
            // Must run after transitioningViews was filled above, because it is passed here
            // together with allViews.
            this.transition.replaceTargets(this.inTransition, this.allViews, this.transitioningViews);
            View inEpicenterView = TransitionHelper.getInEpicenterView(sharedElements, this.helper,
                    this.exitObj, this.isReversed);
            if (inEpicenterView != null) {
                // Writes the view's bounds into the Rect supplied at construction. If no epicenter
                // view is found, the Rect is left unchanged.
                this.transition.getBoundsOnScreen(inEpicenterView, this.epicenter);
            }
        }
    }

}
