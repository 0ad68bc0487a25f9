/*
 * Runs scene transitions for view-group roots. A root waits in sPendingTransitions while a
 * TransitionRunner listens for its next pre-draw and for detach. On the first pre-draw the runner
 * unregisters itself and records the transition in a per-thread map of running transitions. It
 * pairs captured start and end values by the transition's match order, cancels clashing animators
 * in the same window, then plays and starts the transition. If the root is detached first, the
 * runner unregisters, drops the root from the pending list and resumes transitions still running
 * there.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {
    public static SceneTransition DEFAULT_TRANSITION = new DefaultTransition();

    /**
     * Each thread gets its own map, held only weakly, so entries can vanish after garbage
     * collection unless some caller still holds the map strongly.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<SceneTransition>>>> sRunningTransitions = new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<SceneTransition>>>>();
    /**
     * Shared by all threads, unlike the running map. A runner acts only if its root is still
     * listed. ArrayList.remove drops just the first match, so a root added twice stays listed once
     * after one removal.
     */
    public static ArrayList<ViewGroup> sPendingTransitions = new ArrayList<ViewGroup>();

    /**
     * Returns the map while the thread's weak reference still yields it. Otherwise it creates and
     * stores an empty map, for example on the thread's first call, or after collection, when
     * earlier entries are gone.
     */
    public static ArrayMap<ViewGroup, ArrayList<SceneTransition>> getRunningTransitions() {
        // Uses a weak reference so the map can be collected when nothing else holds it.
        //这个方法就是拿到 并存起来
        WeakReference<ArrayMap<ViewGroup, ArrayList<SceneTransition>>> runningTransitions = sRunningTransitions.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<SceneTransition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<SceneTransition>> transitions = new ArrayMap<ViewGroup, ArrayList<SceneTransition>>();
        runningTransitions = new WeakReference<ArrayMap<ViewGroup, ArrayList<SceneTransition>>>(transitions);
        sRunningTransitions.set(runningTransitions);
        return transitions;
    }

    /**
     * Ties one transition to one scene root and acts at most once, on the first pre-draw or on
     * detach, whichever comes first.
     */
    public static class TransitionRunner implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public SceneTransition transition;
        public ViewGroup sceneRoot;

        public TransitionRunner(SceneTransition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        public boolean onPreDraw() {
            //preDraw只处理一次，所以一次就要remove掉
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            //因为一次就remove 所以也要detach了
            sceneRoot.removeOnAttachStateChangeListener(this);

            //不在等待列表中的场景不再处理
            if (!sPendingTransitions.remove(sceneRoot)) {
                // Returning true lets the frame draw even when nothing is run.
                return true;
            }

            ArrayMap<ViewGroup, ArrayList<SceneTransition>> runningTransitions = getRunningTransitions();
            ArrayList<SceneTransition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<SceneTransition> previousRunningTransitions = null;

            // The first transition on a root creates its list. Otherwise the earlier entries are
            // copied before the new one is added, so the resume loop below touches only earlier
            // transitions and is unaffected by end listeners removing entries.
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            }
            //这个previousRunningTransitions判断的是Previous transition running, 所以这个list是大于0的话就说明之前有running的东西
            else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            // The listener captures the local runningTransitions map, so it looks the root up in
            // this same map even if the thread-local reference is later replaced.
            transition.addListener(new OneShotTransitionListener() {
                @Override
                public void onTransitionEnd(SceneTransition transition) {
                    ArrayList<SceneTransition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });

            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (SceneTransition previousTransition : previousRunningTransitions) {
                    previousTransition.resume(sceneRoot);
                }
            }

            //按匹配顺序配对起止值
            transition.mStartValuesList = new ArrayList<>();
            transition.mEndValuesList = new ArrayList<>();
            ViewCache startValues = transition.mStartValues;
            ViewCache endValues = transition.mEndValues;
            // Working on copies lets matched entries be removed without changing the transition's
            // captured caches.
            SimpleArrayMap<View, TransitionValues> unmatchedStart = new ArrayMap<>(startValues.viewInfos);
            SimpleArrayMap<View, TransitionValues> unmatchedEnd = new ArrayMap<>(endValues.viewInfos);
            // Passes run in mMatchOrder order; a pair matched by an earlier pass leaves the
            // unmatched maps, so later passes cannot pair it again. Codes other than 1 to 4 are
            // ignored.
            for (int i = 0; i < transition.mMatchOrder.length; i++) {
                int matchType = transition.mMatchOrder[i];
                if (matchType == 1) {
                    //按view实例匹配
                    for (int j = unmatchedStart.size() - 1; j >= 0; j--) {
                        View view = unmatchedStart.keyAt(j);
                        if (view != null && transition.isValidTarget(view)) {
                            TransitionValues end = unmatchedEnd.remove(view);
                            if (end != null && transition.isValidTarget(end.view)) {
                                TransitionValues start = unmatchedStart.removeAt(j);
                                transition.mStartValuesList.add(start);
                                transition.mEndValuesList.add(end);
                            }
                        }
                    }
                } else if (matchType == 2) {
                    //按名称匹配
                    SimpleArrayMap<String, View> startNames = startValues.viewsByName;
                    SimpleArrayMap<String, View> endNames = endValues.viewsByName;
                    int count = startNames.size();
                    // A start view and end view registered under the same name are paired only
                    // while both are still unmatched. For example, name "a" mapping start V1 and
                    // end V2 adds (V1, V2) and removes both.
                    for (int j = 0; j < count; j++) {
                        View startView = startNames.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endNames.get(startNames.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.mStartValuesList.add(start);
                                    transition.mEndValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else if (matchType == 3) {
                    //按id匹配
                    SparseArray<View> startIds = startValues.viewsById;
                    SparseArray<View> endIds = endValues.viewsById;
                    int count = startIds.size();
                    // Same rule as the name pass, keyed by view id.
                    for (int j = 0; j < count; j++) {
                        View startView = startIds.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endIds.get(startIds.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.mStartValuesList.add(start);
                                    transition.mEndValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                } else if (matchType == 4) {
                    //按item id匹配
                    LongSparseArray<View> startItems = startValues.viewPool;
                    LongSparseArray<View> endItems = endValues.viewPool;
                    int count = startItems.size();
                    // Same rule again, keyed by the long item ids in viewPool.
                    for (int j = 0; j < count; j++) {
                        View startView = startItems.valueAt(j);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = endItems.get(startItems.keyAt(j));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues start = unmatchedStart.getOrDefault(startView, null);
                                TransitionValues end = unmatchedEnd.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.mStartValuesList.add(start);
                                    transition.mEndValuesList.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                }
            }
            //没有配对上的值各自补null
            for (int i = 0; i < unmatchedStart.size(); i++) {
                TransitionValues start = unmatchedStart.valueAt(i);
                if (transition.isValidTarget(start.view)) {
                    transition.mStartValuesList.add(start);
                    transition.mEndValuesList.add(null);
                }
            }
            for (int i = 0; i < unmatchedEnd.size(); i++) {
                TransitionValues end = unmatchedEnd.valueAt(i);
                if (transition.isValidTarget(end.view)) {
                    transition.mEndValuesList.add(end);
                    transition.mStartValuesList.add(null);
                }
            }

            //取消同一窗口中仍需重新过渡的旧动画
            SimpleArrayMap<Animator, SceneTransition.AnimationInfo> runningAnimators = SceneTransition.getRunningAnimators();
            int animatorCount = runningAnimators.size();
            WindowId windowId = sceneRoot.getWindowId();
            // Backwards because entries may be removed from the map during the loop.
            for (int i = animatorCount - 1; i >= 0; i--) {
                Animator animator = runningAnimators.keyAt(i);
                if (animator != null) {
                    SceneTransition.AnimationInfo oldInfo = runningAnimators.getOrDefault(animator, null);
                    if (oldInfo != null && oldInfo.mView != null && windowId.equals(oldInfo.mWindowId)) {
                        TransitionValues oldValues = oldInfo.mValues;
                        View oldView = oldInfo.mView;
                        TransitionValues startValue = transition.getTransitionValues(oldView, true);
                        TransitionValues endValue = transition.getMatchedTransitionValues(oldView, true);
                        if (startValue == null && endValue == null) {
                            // Without start or matched values, fall back to the end capture stored
                            // for that exact view.
                            endValue = transition.mEndValues.viewInfos.get(oldView);
                        }
                        // An old animator is dropped only if this transition has values for its
                        // view and the old transition reports that its old values and the new end
                        // value still need animating. One not yet started is removed from the map,
                        // and a started one is cancelled.
                        boolean cancel = (startValue != null || endValue != null)
                                && oldInfo.mTransition.isTransitionRequired(oldValues, endValue);
                        if (cancel) {
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnimators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
            // Plays with both full caches and the paired lists, then starts the transition.
            transition.playTransition(sceneRoot, transition.mStartValues, transition.mEndValues, transition.mStartValuesList, transition.mEndValuesList);
            transition.start();
            return true;
        }


        /**
         * Attach needs no work; the runner waits for pre-draw.
         */
        public void onViewAttachedToWindow(View view) {

        }


        /**
         * Detach before pre-draw unregisters both listeners so onPreDraw never fires. It also
         * removes the root from the pending list, so a stray pre-draw would do nothing.
         */
        public void onViewDetachedFromWindow(View view) {
            //上面已经分析了 详细是一次性的逻辑 所以要释放
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);

            sPendingTransitions.remove(sceneRoot);
            ArrayList<SceneTransition> transitions = getRunningTransitions().get(sceneRoot);

            // Transitions already running on this root are resumed even though the new one never
            // plays.
            if (transitions != null && transitions.size() > 0) {
                for (SceneTransition transition : transitions) {
                    transition.resume(sceneRoot);
                }
            }
            transition.clearValues(true);
        }
    }
}
