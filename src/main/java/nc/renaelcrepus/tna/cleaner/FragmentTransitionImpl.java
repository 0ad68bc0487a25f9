/*
 * Base for fragment transition backends that handle transitions typed as Object: subclasses supply
 * the operations that depend on the transition type, and the concrete helpers here walk view
 * trees. mapNamedViews, addVisibleViews and gatherTransitionViews collect views by transition name
 * or as targets. captureTransitionNames strips names, and swapSharedElementNames renames views
 * until the next draw and then restores them. getBoundsOnScreen maps a view's rectangle through
 * all its ancestors to screen coordinates. runWhenReady runs its runnable at once unless it is
 * overridden.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.CancellationSignal;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({"UnknownNullness"})
public abstract class FragmentTransitionImpl {
    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public abstract void mergeSets(Object firstTransition, Object secondTransition, ArrayList<View> secondViews, Object thirdTransition, ArrayList<View> thirdViews, Object fourthTransition, ArrayList<View> fourthViews);

    public abstract Object mergeTransitions(Object firstTransition, Object secondTransition, Object thirdTransition);

    public abstract Object mergeTransitionsTogether(Object firstTransition, Object secondTransition, Object thirdTransition);

    public abstract void removeTargets(Object transition, ArrayList<View> views);

    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract void setEpicenterRect(Object transition, Rect rect);

    public abstract void swapTargets(Object transition, ArrayList<View> firstViews, ArrayList<View> secondViews);

    public abstract void addTargets(Object transition, View view, ArrayList<View> views);

    public abstract void addTargetsFrom(Object transition, View view, ArrayList<View> views);

    // Returns true for a null list as well as an empty one, so callers need no separate null
    // check.
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void excludeTarget(Object transition, View view);

    public void getBoundsOnScreen(View view, Rect rect) {
        // If the view has not been laid out yet, rect is left unchanged.
        if (ViewCompat.isLaidOut(view)) {
            RectF rectF = new RectF();
            rectF.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
            // The view's own size is mapped through its matrix (scale, rotation, translation)
            // before being moved by its left and top into the parent's space.
            view.getMatrix().mapRect(rectF);
            rectF.offset(view.getLeft(), view.getTop());
            // Walk up the parents, applying each one's scroll, matrix and position
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                // Scroll is subtracted before the parent's matrix and position are applied,
                // because a child's position is measured in the parent's scrolled content.
                rectF.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(rectF);
                rectF.offset(parentView.getLeft(), parentView.getTop());
                parent = parentView.getParent();
            }
            int[] location = new int[2];
            // The root's screen position is added last. For example, a 10-wide view at left 5
            // directly inside a root at left 0, with no scroll or transforms and on-screen x 100,
            // ends with left 105 and right 115.
            view.getRootView().getLocationOnScreen(location);
            rectF.offset((float) location[0], (float) location[1]);
            // Each edge is rounded to the nearest integer.
            rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        }
    }

    public void mapNamedViews(Map<String, View> map, View view) {
        // A view that is not visible is skipped along with its whole subtree. When two views share
        // a name, the one visited later in depth-first order replaces the earlier one in the map.
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                map.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    mapNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    // The default ignores the fragment, the transition and the cancellation signal.
    public void runWhenReady(FragmentInfo fragment, Object transition, CancellationSignal transaction, Runnable runnable) {
        runnable.run();
    }

    public abstract void setEpicenterView(Object transition, View view);

    public abstract void setSharedTarget(Object transition, View view);

    // Each named source view gives up its name to the target view whose targetNames entry equals
    // nameMap's value for that name. For example, a source named a with a mapped to b is matched
    // with the index where targetNames holds b. All loops run to targetViews.size(), so
    // sourceViews and targetNames need at least that many entries.
    public void swapSharedElementNames(View view, ArrayList<View> sourceViews, ArrayList<View> targetViews, ArrayList<String> targetNames, Map<String, String> nameMap) {
        int size = targetViews.size();
        ArrayList originalNames = new ArrayList();
        for (int i = 0; i < size; i++) {
            View sourceView = sourceViews.get(i);
            String transitionName = ViewCompat.getTransitionName(sourceView);
            originalNames.add(transitionName);
            if (transitionName != null) {
                sourceView.setTransitionName(null);
                String targetName = nameMap.get(transitionName);
                int j = 0;
                while (true) {
                    // If no target matches, no target is renamed, but the source still has no name
                    // until the restore.
                    if (j >= size) {
                        break;
                    } else if (targetName.equals(targetNames.get(j))) {
                        targetViews.get(j).setTransitionName(transitionName);
                        break;
                    } else {
                        j++;
                    }
                }
            }
        }
        // Restore the original names before the next frame is drawn
        OneShotPreDrawListener.add(view, new Runnable() {
            public void run() {
                for (int i = 0; i < size; i++) {
                    // Each target gets its name back from targetNames by index, and each source
                    // gets its original name back, which is null for views that had none.
                    ViewCompat.setTransitionName((View) targetViews.get(i), (String) targetNames.get(i));
                    ((View) sourceViews.get(i)).setTransitionName((String) originalNames.get(i));
                }
            }
        });
    }

    public void addVisibleViews(ArrayList<View> views, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // A transition group is added as a single view. Any other group is never added
                // itself; only its visible descendants are collected.
                if (!viewGroup.isTransitionGroup()) {
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        addVisibleViews(views, viewGroup.getChildAt(i));
                    }
                    return;
                }
            }
            views.add(view);
        }
    }

    public ArrayList<String> captureTransitionNames(ArrayList<View> views) {
        ArrayList<String> names = new ArrayList<>();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            names.add(ViewCompat.getTransitionName(view));
            // The name is read before it is cleared, so the result has one entry per view, in the
            // same order, with null for views that had no name.
            view.setTransitionName(null);
        }
        return names;
    }

    // Only the first limit entries are checked, and by identity (==), so limit must not be larger
    // than list.size().
    public static boolean containsView(List<View> list, View view, int limit) {
        for (int i = 0; i < limit; i++) {
            if (list.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    public static void gatherTransitionViews(List<View> list, View view) {
        // Only the entries already in the list before this call are checked for duplicates; views
        // added during this call are not checked against each other.
        int size = list.size();
        if (!containsView(list, view, size)) {
            if (ViewCompat.getTransitionName(view) != null) {
                list.add(view);
            }
            // list.size() grows as children are appended, which makes this a breadth-first walk. A
            // named child is added and its own children are scanned later, while an unnamed child
            // ends its branch. If the starting view has no name, nothing is added.
            for (int i = size; i < list.size(); i++) {
                View current = list.get(i);
                if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    int childCount = viewGroup.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childAt = viewGroup.getChildAt(j);
                        if (!containsView(list, childAt, size) && childAt.getTransitionName() != null) {
                            list.add(childAt);
                        }
                    }
                }
            }
        }
    }

}
