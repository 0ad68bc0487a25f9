/*
 * Exposes a RecyclerView's placement within its parent as a Dimensions: each getter reads the
 * view's current edge when it is called, and the gravity is always NO_GRAVITY.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

/** The bounds of a list whose layout manager gives none of its own. */
public class RecyclerLayoutHelper implements Dimensions {
    public final RecyclerView recyclerView;

    public RecyclerLayoutHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Before the view has been laid out, all four edges read zero, so callers get an empty box.
     */
    @Override
    public int getLeft() {
        return recyclerView.getLeft();
    }

    @Override
    public int getTop() {
        return recyclerView.getTop();
    }

    @Override
    public int getRight() {
        return recyclerView.getRight();
    }

    @Override
    public int getBottom() {
        return recyclerView.getBottom();
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }
}
