/*
 * Draws a RecyclerView item being dragged. On the first active frame of a drag it lifts the item
 * above every sibling and saves its original elevation in a view tag. On every frame it moves the
 * item by the given offsets.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ElevationItemTouchUi implements ItemTouchUi {
    public static final ItemTouchUi INSTANCE = new ElevationItemTouchUi();

    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A missing tag means this drag has not raised the view yet; once the tag is set, later
        // frames skip the raise.
        if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float elevation = ViewAnimatorFactory.getElevation(view);
            int childCount = recyclerView.getChildCount();
            float maxElevation = 0.0f;
            // Example: siblings at elevations 2, 6 and 4, with the dragged view excluded, give a
            // maximum of 6, so the dragged view gets 7.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child != view) {
                    float childElevation = ViewAnimatorFactory.getElevation(child);
                    if (childElevation > maxElevation) {
                        maxElevation = childElevation;
                    }
                }
            }
            view.setElevation(maxElevation + 1.0f);
            // Keeps the pre-drag elevation under the helper's tag so it can be put back later.
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        // Translation is applied on every call, active or not, so the item follows the finger
        // while dragged.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }
}
