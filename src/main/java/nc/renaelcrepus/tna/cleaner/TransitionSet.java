/*
 * A transition built from child transitions that run either together or one after another. Setting
 * the interpolator, propagation, path motion or epicenter pushes the value to the current children
 * and sets a bit in flags. Later, addTransition copies the flagged settings and a non-negative
 * duration to a new child. start() uses one ChildTransitionListener to fire the set's start
 * listeners on the first child start and its end listeners when the last child ends. In sequential
 * mode, one-shot listeners chain each child to the one before it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.PathMotion;
import androidx.transition.TransitionPropagation;

import java.util.ArrayList;

public class TransitionSet extends SceneTransition {
    /**
     * Kept in insertion order, which sets the run order in sequential mode and decides which child
     * gets the set's start delay.
     */
    public ArrayList<SceneTransition> children;
    /**
     * Bit 1 is interpolator, 2 propagation, 4 path motion and 8 epicenter callback; the setters
     * only ever add bits.
     */
    public int flags;
    // true: all children start together; false: each child starts when the previous one ends
    public boolean playTogether;
    /**
     * Children of the current run that have not ended yet: start() sets it to the child count, and
     * each child end lowers it by one.
     */
    public int pendingCount;
    /**
     * True from the first child start until the last child end, so the set's start listeners fire
     * once per run.
     */
    public boolean started;

    /**
     * Shared by all children of one run; it reports the first start and the last end to the set
     * and detaches itself from each child as that child ends.
     */
    public static class ChildTransitionListener extends OneShotTransitionListener {
        public TransitionSet transitionSet;

        public ChildTransitionListener(TransitionSet transitionSet) {
            this.transitionSet = transitionSet;
        }

        @Override
        public void onTransitionStart(SceneTransition transition) {
            TransitionSet set = this.transitionSet;
            if (!set.started) {
                set.runStartListeners();
                this.transitionSet.started = true;
            }
        }

        @Override
        public void onTransitionEnd(SceneTransition transition) {
            TransitionSet set = this.transitionSet;
            // With three children the count goes 3, 2, 1, 0; the third end resets started and
            // fires the set's end listeners.
            int i = set.pendingCount - 1;
            set.pendingCount = i;
            if (i == 0) {
                set.started = false;
                set.runEndListeners();
            }
            transition.removeListener(this);
        }
    }

    public TransitionSet() {
        this.children = new ArrayList<>();
        this.playTogether = true;
        this.started = false;
        this.flags = 0;
    }

    @Override
    public SceneTransition addListener(SceneTransition.TransitionListener listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public SceneTransition addTarget(View view) {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).addTarget(view);
        }
        this.targets.add(view);
        return this;
    }

    /**
     * Makes this set the child's parent. It then copies a non-negative duration, plus the
     * interpolator, path motion and epicenter callback when their flag bits are on, so values
     * never set on the set leave the child's own values alone.
     */
    public TransitionSet addTransition(SceneTransition transition) {
        this.children.add(transition);
        transition.parent = this;
        long ownDuration = this.duration;
        if (ownDuration >= 0) {
            transition.setDuration(ownDuration);
        }
        boolean hasPathMotion = true;
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.setPropagation(null);
        }
        if ((this.flags & 4) == 0) {
            hasPathMotion = false;
        }
        if (hasPathMotion) {
            transition.setPathMotion(this.pathMotion);
        }
        if ((this.flags & 8) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
        return this;
    }

    @Override
    public void cancel() {
        super.cancel();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).cancel();
        }
    }

    /**
     * Gives the copy its own list of cloned children, each re-parented to the copy, so changes to
     * the copy's children do not reach the original's.
     */
    @Override
    public SceneTransition clone() {
        TransitionSet copy = (TransitionSet) super.clone();
        copy.children = new ArrayList<>();
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            SceneTransition childClone = this.children.get(i).clone();
            copy.children.add(childClone);
            childClone.parent = copy;
        }
        return copy;
    }

    @Override
    public void createAnimators(ViewGroup viewGroup, ViewCache startValues, ViewCache endValues, ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
        long ownDelay = this.startDelay;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            SceneTransition child = this.children.get(i);
            // In together mode every child gets the set's delay; in sequential mode only the first
            // child does, because the others wait for the previous child to end. Example: a set
            // delay of 100 makes a child delay of 50 into 150, and a child with no delay gets 100.
            if (ownDelay > 0 && (this.playTogether || i == 0)) {
                long childDelay = child.startDelay;
                if (childDelay > 0) {
                    child.setStartDelay(childDelay + ownDelay);
                } else {
                    child.setStartDelay(ownDelay);
                }
            }
            child.createAnimators(viewGroup, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public String toStringWithIndent(String indent) {
        // Each child is added on its own line with two more spaces of indent, so nested sets print
        // as a tree.
        String sb = super.toStringWithIndent(indent);
        for (int i = 0; i < this.children.size(); i++) {
            StringBuilder builder = StringUtils2.newBuilder(sb).append("\n");
            builder.append(this.children.get(i).toStringWithIndent(indent + "  "));
            sb = builder.toString();
        }
        return sb;
    }

    public SceneTransition getTransitionAt(int i) {
        // An out-of-range index gives null instead of throwing.
        if (i < 0 || i >= this.children.size()) {
            return null;
        }
        return this.children.get(i);
    }

    @Override
    public SceneTransition removeListener(SceneTransition.TransitionListener listener) {
        super.removeListener(listener);
        return this;
    }

    @Override
    public SceneTransition removeTarget(View view) {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).removeTarget(view);
        }
        this.targets.remove(view);
        return this;
    }

    @Override
    public void setEpicenterCallback(SceneTransition.EpicenterCallback callback) {
        this.epicenterCallback = callback;
        this.flags |= 8;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).setEpicenterCallback(callback);
        }
    }

    @Override
    public SceneTransition setInterpolator(TimeInterpolator timeInterpolator) {
        this.flags |= 1;
        ArrayList<SceneTransition> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                this.children.get(i).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
        return this;
    }

    @Override
    public void setPathMotion(PathMotion motion) {
        // The set stores DEFAULT_PATH_MOTION in place of null, but the children receive the
        // argument as given.
        this.pathMotion = motion == null ? SceneTransition.DEFAULT_PATH_MOTION : motion;
        this.flags |= 4;
        ArrayList<SceneTransition> arrayList = this.children;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                this.children.get(i).setPathMotion(motion);
            }
        }
    }

    @Override
    public void setPropagation(TransitionPropagation propagation) {
        this.propagation = propagation;
        this.flags |= 2;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).setPropagation(propagation);
        }
    }

    /**
     * Only the set stores the delay here; children receive it in createAnimators.
     */
    @Override
    public SceneTransition setStartDelay(long delay) {
        this.startDelay = delay;
        return this;
    }

    @Override
    public SceneTransition setDuration(long newDuration) {
        this.duration = newDuration;
        // A negative duration is kept on the set but not passed on, so children keep their own
        // durations; addTransition applies the same test.
        if (newDuration >= 0) {
            ArrayList<SceneTransition> arrayList = this.children;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    this.children.get(i).setDuration(newDuration);
                }
            }
        }
        return this;
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        // Only when the set itself accepts the view does each accepting child capture values and
        // get recorded in targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            for (SceneTransition child : this.children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public void capturePropagationValues(TransitionValues transitionValues) {
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (SceneTransition child : this.children) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public void pause(View view) {
        super.pause(view);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).pause(view);
        }
    }

    @Override
    public void resume(View view) {
        super.resume(view);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).resume(view);
        }
    }

    @Override
    public void start() {
        // A set with no children fires its start and end listeners right away.
        if (this.children.isEmpty()) {
            runStartListeners();
            runEndListeners();
            return;
        }
        ChildTransitionListener childListener = new ChildTransitionListener(this);
        for (SceneTransition child : this.children) {
            child.addListener(childListener);
        }
        // The count is set after the shared listener is attached and before any child is started.
        this.pendingCount = this.children.size();
        if (this.playTogether) {
            for (SceneTransition child : this.children) {
                child.start();
            }
        } else {
            // Each child from the second on is started by a one-shot listener on the child before
            // it. For children A, B and C, A starts now, B starts when A ends, and C starts when B
            // ends.
            for (int i = 1; i < this.children.size(); i++) {
                SceneTransition previous = this.children.get(i - 1);
                final SceneTransition next = this.children.get(i);
                previous.addListener(new OneShotTransitionListener() {
                    @Override
                    public void onTransitionEnd(SceneTransition transition) {
                        next.start();
                        transition.removeListener(this);
                    }
                });
            }
            SceneTransition first = this.children.get(0);
            if (first != null) {
                first.start();
            }
        }
    }

    /**
     * 0 selects together mode and 1 selects sequential mode; any other value throws
     * AndroidRuntimeException.
     */
    public TransitionSet setOrdering(int ordering) {
        if (ordering == 0) {
            this.playTogether = true;
        } else if (ordering == 1) {
            this.playTogether = false;
        } else {
            throw new AndroidRuntimeException(Preconditions.concat("Invalid parameter for TransitionSet ordering: ", ordering));
        }
        return this;
    }
}
