package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class ViewGroupChildren implements Sequence<View> {
    public final ViewGroup viewGroup;

    @Override
    public Iterator<View> iterator() {
        ViewGroup group = viewGroup;
        return new ViewGroupChildIterator(group);
    }

    public ViewGroupChildren(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }
}
