/*
 * Lets fragment transition code drive SceneTransition and TransitionSet objects through the
 * FragmentTransitionImpl interface, which passes transitions as plain Objects that each method
 * casts. beginDelayedTransition prepares a transition on a scene root and hands it to a
 * TransitionRunner. The target methods edit view targets, walking TransitionSet children
 * recursively and touching only leaf transitions that hasTransitions reports as free of id, name
 * and type targets. The merge methods combine exit, enter and shared-element transitions into
 * sets, and addTargetsFrom and mergeSets attach listeners that adjust visibility and targets when
 * the combined transition starts or ends.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.transition.R;
import androidx.transition.Scene;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class SceneTransitionImpl extends FragmentTransitionImpl {

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        SceneTransition t = (SceneTransition) transition;
        // Nothing happens if the root already has a pending transition or has not been laid out;
        // once the root is listed in sPendingTransitions, further calls for it are ignored while
        // it stays there.
        if (!TransitionManager.sPendingTransitions.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            TransitionManager.sPendingTransitions.add(sceneRoot);
            // Works on a clone of the given transition, or of DEFAULT_TRANSITION when none is
            // given.
            SceneTransition transitionClone = (t == null ? TransitionManager.DEFAULT_TRANSITION : t).clone();
            ArrayList<SceneTransition> runningTransitions =
                    (ArrayList<SceneTransition>) TransitionManager.getRunningTransitions().getOrDefault(sceneRoot, null);
            // Transitions already running on this root are paused before the new one captures its
            // starting values.
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (SceneTransition runningTransition : runningTransitions) {
                    runningTransition.pause(sceneRoot);
                }
            }
            if (transitionClone != null) {
                transitionClone.captureValues(sceneRoot, true);
            }
            Scene sceneInfo = (Scene) sceneRoot.getTag(R.id.transition_current_scene);
            if (sceneInfo != null) {
                throw null;
            }
            sceneRoot.setTag(R.id.transition_current_scene, null);
            if (transitionClone != null) {
                // The runner is added as both an attach-state listener and a pre-draw listener on
                // the root, so it is called at the next draw or when the root's attachment
                // changes.
                TransitionManager.TransitionRunner runner = new TransitionManager.TransitionRunner(transitionClone, sceneRoot);
                sceneRoot.addOnAttachStateChangeListener(runner);
                sceneRoot.getViewTreeObserver().addOnPreDrawListener(runner);
            }
        }
    }

    @Override
    public boolean canHandle(Object transition) {
        return transition instanceof SceneTransition;
    }

    @Override
    public Object cloneTransition(Object transition) {
        // A null transition clones to null.
        Object clone = null;
        if (transition != null) {
            clone = ((SceneTransition) transition).clone();
        }
        return clone;
    }

    @Override
    public Object copyTransition(Object transitionObject) {
        // Wraps the given transition itself, not a clone of it, in a new TransitionSet; null stays
        // null.
        if (transitionObject == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((SceneTransition) transitionObject);
        return transitionSet;
    }

    @Override
    public void setSharedTarget(Object transitionObject, View view) {
        // A null transition is ignored here, as it is in excludeTarget.
        if (transitionObject != null) {
            ((SceneTransition) transitionObject).addTarget(view);
        }
    }

    @Override
    public void excludeTarget(Object transitionObject, View view) {
        if (transitionObject != null) {
            ((SceneTransition) transitionObject).removeTarget(view);
        }
    }

    @Override
    public void addTargets(Object transitionObject, View view, ArrayList<View> targets) {
        // Rebuilds the set's own targets from every view gathered under each entry of targets,
        // then appends view both to that list and to the caller's targets list, which is changed
        // in place. The grown list is then applied to the leaves through removeTargets. Example:
        // targets [A] and view V leave the set targeting A's gathered views plus V, targets
        // becomes [A, V], and each untargeted leaf gets A and V.
        TransitionSet set = (TransitionSet) transitionObject;
        List<View> targetsList = set.targets;
        targetsList.clear();
        int itemCount = targets.size();
        for (int i = 0; i < itemCount; i++) {
            FragmentTransitionImpl.gatherTransitionViews(targetsList, targets.get(i));
        }
        targetsList.add(view);
        targets.add(view);
        removeTargets(set, targets);
    }

    @Override
    public void swapTargets(Object sceneTransition, ArrayList<View> out, ArrayList<View> in) {
        SceneTransition transition = (SceneTransition) sceneTransition;
        // Sets are handled by recursing into each child, so only leaf transitions are changed.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.children.size();
            for (int i = 0; i < transitionCount; i++) {
                Object child = transitionSet.getTransitionAt(i);
                swapTargets(child, out, in);
            }
        } else if (!hasTransitions(transition)) {
            List<View> targets = transition.targets;
            // A leaf is changed only when its targets match out exactly in size and members: every
            // in view is added (none when in is null), then every out view is removed, starting
            // from the end. Example: targets [A, B], out [B, A] and in [C] leave [C], while
            // targets [A] with out [A, B] are left unchanged.
            if (targets.size() == out.size() && targets.containsAll(out)) {
                int targetCount = in == null ? 0 : in.size();
                for (int i = 0; i < targetCount; i++) {
                    transition.addTarget(in.get(i));
                }
                for (int i = out.size() - 1; i >= 0; i--) {
                    transition.removeTarget(out.get(i));
                }
            }
        }
    }

    @Override
    public void removeTargets(Object transitionObject, ArrayList<View> targets) {
        SceneTransition transition = (SceneTransition) transitionObject;
        // Adds targets only to leaves that have no targets of any kind; a leaf that already
        // targets views, ids, names or types keeps what it has. A null transition is ignored.
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.children.size();
            for (int i = 0; i < transitionCount; i++) {
                Object child = transitionSet.getTransitionAt(i);
                removeTargets(child, targets);
            }
        } else if (!hasTransitions(transition) && FragmentTransitionImpl.isNullOrEmpty(transition.targets)) {
            int numTargets = targets.size();
            for (int i = 0; i < numTargets; i++) {
                transition.addTarget(targets.get(i));
            }
        }
    }

    @Override
    public void replaceTargets(Object transitionObject, ArrayList<View> out, ArrayList<View> in) {
        // The set's own targets become exactly in, then swapTargets replaces out with in on the
        // matching leaves.
        TransitionSet transition = (TransitionSet) transitionObject;
        if (transition != null) {
            transition.targets.clear();
            transition.targets.addAll(in);
            swapTargets(transition, out, in);
        }
    }

    @Override
    public Object mergeTransitions(Object exitObject, Object enterObject, Object sharedElementObject) {
        SceneTransition transition1 = (SceneTransition) exitObject;
        SceneTransition transition2 = (SceneTransition) enterObject;
        SceneTransition transition3 = (SceneTransition) sharedElementObject;
        SceneTransition transitionSet = null;
        // Exit and enter together go into a new set with ordering 1. If only one of them exists it
        // is used directly, and with neither the result is null unless a shared-element transition
        // is given. A shared-element transition always wraps the result in a further set; for
        // example, enter E and shared S with no exit give a set of E and S.
        if (transition1 != null && transition2 != null) {
            transitionSet = new TransitionSet();
            ((TransitionSet) transitionSet).addTransition(transition1);
            ((TransitionSet) transitionSet).addTransition(transition2);
            ((TransitionSet) transitionSet).setOrdering(1);
        } else if (transition1 != null) {
            transitionSet = transition1;
        } else if (transition2 != null) {
            transitionSet = transition2;
        }
        if (transition3 != null) {
            TransitionSet together = new TransitionSet();
            if (transitionSet != null) {
                together.addTransition(transitionSet);
            }
            together.addTransition(transition3);
            transitionSet = together;
        }
        return transitionSet;
    }

    @Override
    public Object mergeTransitionsTogether(Object transition1Object, Object transition2Object, Object transition3Object) {
        // Always returns a new set, which is empty when all three arguments are null; null
        // arguments are skipped.
        TransitionSet transitionSet = new TransitionSet();
        if (transition1Object != null) {
            transitionSet.addTransition((SceneTransition) transition1Object);
        }
        if (transition2Object != null) {
            transitionSet.addTransition((SceneTransition) transition2Object);
        }
        if (transition3Object != null) {
            transitionSet.addTransition((SceneTransition) transition3Object);
        }
        return transitionSet;
    }

    @Override
    public void addTargetsFrom(Object exitObject, final View fragmentView, final ArrayList<View> exitingViews) {
        SceneTransition transition = (SceneTransition) exitObject;
        transition.addListener(new SceneTransition.TransitionListener() {
            @Override
            public void onTransitionCancel(SceneTransition sceneTransition) {
            }

            @Override
            public void onTransitionPause(SceneTransition sceneTransition) {
            }

            @Override
            public void onTransitionResume(SceneTransition sceneTransition) {
            }

            @Override
            public void onTransitionStart(SceneTransition sceneTransition) {
            }

            @Override
            public void onTransitionEnd(SceneTransition sceneTransition) {
                // The listener removes itself first, so this runs once: when the transition ends,
                // the fragment view is hidden with GONE and each exiting view is made VISIBLE.
                sceneTransition.removeListener(this);
                fragmentView.setVisibility(View.GONE);
                int numViews = exitingViews.size();
                for (int i = 0; i < numViews; i++) {
                    View view = exitingViews.get(i);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void mergeSets(Object overallTransitionObject, final Object enterTransition,
            final ArrayList<View> enteringViews, final Object exitTransition, final ArrayList<View> exitingViews,
            final Object sharedElementTransition, final ArrayList<View> sharedElementsIn) {
        ((SceneTransition) overallTransitionObject).addListener(new OneShotTransitionListener() {
            @Override
            public void onTransitionStart(SceneTransition sceneTransition) {
                // When the overall transition starts, each non-null part drops the views it was
                // given, since swapTargets with a null in list only removes; leaves whose targets
                // do not match those lists exactly are not touched.
                if (enterTransition != null) {
                    SceneTransitionImpl.this.swapTargets(enterTransition, enteringViews, null);
                }
                if (exitTransition != null) {
                    SceneTransitionImpl.this.swapTargets(exitTransition, exitingViews, null);
                }
                if (sharedElementTransition != null) {
                    SceneTransitionImpl.this.swapTargets(sharedElementTransition, sharedElementsIn, null);
                }
            }

            @Override
            public void onTransitionEnd(SceneTransition sceneTransition) {
                // Removing itself at the end keeps the listener from firing again.
                sceneTransition.removeListener(this);
            }
        });
    }

    @Override
    public void setEpicenterView(Object transitionObject, final View view) {
        // A null view leaves the transition unchanged; otherwise the view's screen bounds are
        // measured into epicenter and a callback is installed.
        if (view != null) {
            SceneTransition transition = (SceneTransition) transitionObject;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(view, epicenter);

            transition.setEpicenterCallback(new SceneTransition.EpicenterCallback() {
            });
        }
    }

    @Override
    public void setEpicenterRect(Object transitionObject, Rect epicenter) {
        // A null transition is ignored.
        if (transitionObject != null) {
            SceneTransition transition = (SceneTransition) transitionObject;
            transition.setEpicenterCallback(new SceneTransition.EpicenterCallback() {
            });
        }
    }

    /**
     * True when the transition names targets by id, name or type; the target-editing methods above
     * skip such transitions.
     */
    public static boolean hasTransitions(SceneTransition transition) {
        return !FragmentTransitionImpl.isNullOrEmpty(transition.targetIds)
                || !FragmentTransitionImpl.isNullOrEmpty(transition.targetNames)
                || !FragmentTransitionImpl.isNullOrEmpty(transition.targetTypes);
    }
}
