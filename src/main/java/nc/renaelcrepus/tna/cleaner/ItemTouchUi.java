package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a row that the user drags or swipes. */
public interface ItemTouchUi {
    void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
