/*
 * Walks a ViewGroup's children using an index that starts at zero and only grows.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/** Iterates a ViewGroup's children in order. */
public final class ViewGroupChildIterator implements Iterator<View> {
    public final ViewGroup viewGroup;
    public int index;

    public ViewGroupChildIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean hasNext() {
        // The child count is read on every call, so children added or removed mid-walk move the
        // end.
        return index < viewGroup.getChildCount();
    }

    @Override
    public View next() {
        View child = viewGroup.getChildAt(index++);
        // The index has already advanced when a null child past the end throws here.
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }
}
