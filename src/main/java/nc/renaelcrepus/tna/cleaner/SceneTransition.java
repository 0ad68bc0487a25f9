package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.transition.PathMotion;
import androidx.transition.TransitionPropagation;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Stand-in for androidx.transition's Transition, under the name that the first commit's copies of TransitionSet,
 * TransitionManager and the fragment transition support (SceneTransitionImpl) use: the served Transition keeps the
 * members that these copies reach package-private. This plain version keeps its targets, timing and listeners,
 * captures the values of the views in a scene root before and after a change, pairs them (TransitionManager does
 * the pairing) and runs the animators that createAnimator makes for each pair (none unless a subclass makes one),
 * telling its listeners when it starts, pauses, resumes, ends or is cancelled.
 * In the copies' names: start() runs the animators, runStartListeners()/runEndListeners() count the running
 * instances and tell the listeners of the first start and the last end, playTransition(...) makes the animators.
 */
public abstract class SceneTransition implements Cloneable {

    /** Moves in a straight line. */
    public static final PathMotion DEFAULT_PATH_MOTION = new PathMotion() {
        @Override
        public Path getPath(float startX, float startY, float endX, float endY) {
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            return path;
        }
    };

    private static final ThreadLocal<ArrayMap<Animator, AnimationInfo>> RUNNING_ANIMATORS = new ThreadLocal<>();

    public TransitionSet parent;
    public long startDelay = -1;
    public long duration = -1;
    public TimeInterpolator interpolator;
    public ArrayList<Integer> targetIds = new ArrayList<>();
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<String> targetNames;
    public ArrayList<Class<?>> targetTypes;
    public PathMotion pathMotion = DEFAULT_PATH_MOTION;
    public EpicenterCallback epicenterCallback;
    public TransitionPropagation propagation;
    /** How start and end values are paired, in this order: 1 by view, 2 by transition name, 3 by id, 4 by item id. */
    public int[] mMatchOrder = {2, 1, 3, 4};
    public ViewCache mStartValues = new ViewCache();
    public ViewCache mEndValues = new ViewCache();
    public ArrayList<TransitionValues> mStartValuesList;
    public ArrayList<TransitionValues> mEndValuesList;
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<Animator> currentAnimators = new ArrayList<>();
    public ArrayList<TransitionListener> listeners;
    public int numInstances;
    public boolean paused;
    public boolean ended;

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    /** Records what a propagation needs to delay each view; this plain transition delays none. */
    public void capturePropagationValues(TransitionValues transitionValues) {
    }

    /** The animator that takes a view from its start values to its end values, or null when there is nothing to animate. */
    protected Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    public static ArrayMap<Animator, AnimationInfo> getRunningAnimators() {
        ArrayMap<Animator, AnimationInfo> running = RUNNING_ANIMATORS.get();
        if (running == null) {
            running = new ArrayMap<>();
            RUNNING_ANIMATORS.set(running);
        }
        return running;
    }

    /** Whether the transition applies to the view: every view when it names no target. */
    public boolean isValidTarget(View view) {
        boolean noTargetNames = targetNames == null || targetNames.isEmpty();
        boolean noTargetTypes = targetTypes == null || targetTypes.isEmpty();
        if (targetIds.isEmpty() && targets.isEmpty() && noTargetNames && noTargetTypes) {
            return true;
        }
        if (targetIds.contains(view.getId()) || targets.contains(view)) {
            return true;
        }
        if (!noTargetNames && targetNames.contains(ViewCompat.getTransitionName(view))) {
            return true;
        }
        if (!noTargetTypes) {
            for (Class<?> type : targetTypes) {
                if (type.isInstance(view)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Captures the start (or end) values of the target ids and views, or of every view under the scene root when it
     * names none or also names targets by transition name or type (the pairing then keeps only the targets).
     */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        clearValues(start);
        if ((!targetIds.isEmpty() || !targets.isEmpty())
                && (targetNames == null || targetNames.isEmpty()) && (targetTypes == null || targetTypes.isEmpty())) {
            for (int id : targetIds) {
                View view = sceneRoot.findViewById(id);
                if (view != null) {
                    captureView(view, start);
                }
            }
            for (View view : targets) {
                captureView(view, start);
            }
        } else {
            captureHierarchy(sceneRoot, start);
        }
    }

    /** Drops the values captured before (start) or after the change. */
    public void clearValues(boolean start) {
        if (start) {
            mStartValues = new ViewCache();
        } else {
            mEndValues = new ViewCache();
        }
    }

    private void captureHierarchy(View view, boolean start) {
        captureView(view, start);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureHierarchy(group.getChildAt(i), start);
            }
        }
    }

    private void captureView(View view, boolean start) {
        TransitionValues values = new TransitionValues(view);
        if (start) {
            captureStartValues(values);
        } else {
            captureEndValues(values);
        }
        values.targetedTransitions.add(this);
        capturePropagationValues(values);
        ViewCache cache = start ? mStartValues : mEndValues;
        cache.viewInfos.put(view, values);
        int id = view.getId();
        if (id >= 0) {
            // a view id that two views share pairs neither
            cache.viewsById.put(id, cache.viewsById.indexOfKey(id) >= 0 ? null : view);
        }
        String name = ViewCompat.getTransitionName(view);
        if (name != null) {
            cache.viewsByName.put(name, cache.viewsByName.containsKey(name) ? null : view);
        }
    }

    /** The values captured for the view, by the outermost set that the transition belongs to. */
    public TransitionValues getTransitionValues(View view, boolean start) {
        if (parent != null) {
            return parent.getTransitionValues(view, start);
        }
        return (start ? mStartValues : mEndValues).viewInfos.get(view);
    }

    /** The values paired with the view's start (or end) values, or null when the view was not paired. */
    public TransitionValues getMatchedTransitionValues(View view, boolean viewInStart) {
        if (parent != null) {
            return parent.getMatchedTransitionValues(view, viewInStart);
        }
        ArrayList<TransitionValues> lookIn = viewInStart ? mStartValuesList : mEndValuesList;
        ArrayList<TransitionValues> other = viewInStart ? mEndValuesList : mStartValuesList;
        if (lookIn == null || other == null) {
            return null;
        }
        for (int i = 0; i < lookIn.size(); i++) {
            TransitionValues values = lookIn.get(i);
            if (values != null && values.view == view) {
                return other.get(i);
            }
        }
        return null;
    }

    /** Whether any captured value differs between start and end. */
    public boolean isTransitionRequired(TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return false;
        }
        for (String key : startValues.values.keySet()) {
            if (!Objects.equals(startValues.values.get(key), endValues.values.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** Makes the animators of the paired values that this transition targets. */
    public void createAnimators(ViewGroup sceneRoot, ViewCache startValues, ViewCache endValues,
            ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (int i = 0; i < startValuesList.size(); i++) {
            TransitionValues start = startValuesList.get(i);
            TransitionValues end = endValuesList.get(i);
            if (start != null && !start.targetedTransitions.contains(this)) {
                start = null;
            }
            if (end != null && !end.targetedTransitions.contains(this)) {
                end = null;
            }
            if ((start == null && end == null) || (start != null && end != null && !isTransitionRequired(start, end))) {
                continue;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                TransitionValues values = end != null ? end : start;
                running.put(animator, new AnimationInfo(values.view, sceneRoot.getWindowId(), values, this));
                animators.add(animator);
            }
        }
    }

    public void playTransition(ViewGroup sceneRoot, ViewCache startValues, ViewCache endValues,
            ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
        createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
    }

    /** Runs the animators made: the transition ends when the last of them ends (at once when there are none). */
    public void start() {
        runStartListeners();
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (Animator animator : animators) {
            if (running.containsKey(animator)) {
                runStartListeners();
                animator.addListener(new AnimatorTracker(this, running));
                if (duration >= 0) {
                    animator.setDuration(duration);
                }
                if (startDelay >= 0) {
                    animator.setStartDelay(startDelay + animator.getStartDelay());
                }
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        runEndListeners();
                        animation.removeListener(this);
                    }
                });
                animator.start();
            }
        }
        animators.clear();
        runEndListeners();
    }

    /** Counts one more running instance; the first tells the listeners that the transition starts. */
    public void runStartListeners() {
        if (numInstances == 0) {
            for (TransitionListener listener : copyOfListeners()) {
                listener.onTransitionStart(this);
            }
            ended = false;
        }
        numInstances++;
    }

    /** Counts one running instance less; the last tells the listeners that the transition ended. */
    public void runEndListeners() {
        numInstances--;
        if (numInstances == 0) {
            for (TransitionListener listener : copyOfListeners()) {
                listener.onTransitionEnd(this);
            }
            ended = true;
        }
    }

    public void cancel() {
        for (int i = currentAnimators.size() - 1; i >= 0; i--) {
            currentAnimators.get(i).cancel();
        }
        for (TransitionListener listener : copyOfListeners()) {
            listener.onTransitionCancel(this);
        }
    }

    /** Pauses the running animators of the scene root's window. */
    public void pause(View sceneRoot) {
        if (ended) {
            return;
        }
        WindowId windowId = sceneRoot.getWindowId();
        ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
        for (int i = currentAnimators.size() - 1; i >= 0; i--) {
            AnimationInfo info = running.get(currentAnimators.get(i));
            if (info != null && info.mView != null && Objects.equals(windowId, info.mWindowId)) {
                currentAnimators.get(i).pause();
            }
        }
        for (TransitionListener listener : copyOfListeners()) {
            listener.onTransitionPause(this);
        }
        paused = true;
    }

    public void resume(View sceneRoot) {
        if (!paused) {
            return;
        }
        if (!ended) {
            WindowId windowId = sceneRoot.getWindowId();
            ArrayMap<Animator, AnimationInfo> running = getRunningAnimators();
            for (int i = currentAnimators.size() - 1; i >= 0; i--) {
                AnimationInfo info = running.get(currentAnimators.get(i));
                if (info != null && info.mView != null && Objects.equals(windowId, info.mWindowId)) {
                    currentAnimators.get(i).resume();
                }
            }
            for (TransitionListener listener : copyOfListeners()) {
                listener.onTransitionResume(this);
            }
        }
        paused = false;
    }

    private ArrayList<TransitionListener> copyOfListeners() {
        return listeners == null ? new ArrayList<TransitionListener>() : new ArrayList<>(listeners);
    }

    public SceneTransition addListener(TransitionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public SceneTransition removeListener(TransitionListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
        return this;
    }

    public SceneTransition addTarget(View target) {
        targets.add(target);
        return this;
    }

    public SceneTransition removeTarget(View target) {
        targets.remove(target);
        return this;
    }

    public SceneTransition setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public SceneTransition setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public SceneTransition setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion == null ? DEFAULT_PATH_MOTION : pathMotion;
    }

    public void setPropagation(TransitionPropagation propagation) {
        this.propagation = propagation;
    }

    public void setEpicenterCallback(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    @Override
    public SceneTransition clone() {
        try {
            SceneTransition clone = (SceneTransition) super.clone();
            clone.animators = new ArrayList<>();
            clone.currentAnimators = new ArrayList<>();
            clone.mStartValues = new ViewCache();
            clone.mEndValues = new ViewCache();
            clone.mStartValuesList = null;
            clone.mEndValuesList = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toStringWithIndent(String indent) {
        StringBuilder text = new StringBuilder(indent).append(getClass().getSimpleName()).append('@')
                .append(Integer.toHexString(hashCode())).append(": ");
        if (duration != -1) {
            text.append("dur(").append(duration).append(") ");
        }
        if (startDelay != -1) {
            text.append("dly(").append(startDelay).append(") ");
        }
        if (interpolator != null) {
            text.append("interp(").append(interpolator).append(") ");
        }
        if (!targetIds.isEmpty() || !targets.isEmpty()) {
            text.append("tgts(").append(targetIds).append(targets).append(')');
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return toStringWithIndent("");
    }

    /** Hears the transition start, end, pause, resume and be cancelled. */
    public interface TransitionListener {
        void onTransitionStart(SceneTransition transition);

        void onTransitionEnd(SceneTransition transition);

        void onTransitionCancel(SceneTransition transition);

        void onTransitionPause(SceneTransition transition);

        void onTransitionResume(SceneTransition transition);
    }

    /** Where the transition's movement centres. */
    public abstract static class EpicenterCallback {
    }

    /** A running animator: the view it animates, in which window, with which values, for which transition. */
    public static class AnimationInfo {
        public final View mView;
        public final WindowId mWindowId;
        public final TransitionValues mValues;
        public final SceneTransition mTransition;

        public AnimationInfo(View view, WindowId windowId, TransitionValues values, SceneTransition transition) {
            mView = view;
            mWindowId = windowId;
            mValues = values;
            mTransition = transition;
        }
    }
}
