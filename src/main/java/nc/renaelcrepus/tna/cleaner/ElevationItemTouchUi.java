package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ElevationItemTouchUi implements ItemTouchUi {
    public static final ItemTouchUi INSTANCE = new ElevationItemTouchUi();

    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
        if (z && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float elevation = ViewAnimatorFactory.getElevation(view);
            int childCount = recyclerView.getChildCount();
            float f3 = 0.0f;
            for (int i2 = 0; i2 < childCount; i2++) {
                View chaildAt = recyclerView.getChildAt(i2);
                if (chaildAt != view) {
                    float elevation2 = ViewAnimatorFactory.getElevation(chaildAt);
                    if (elevation2 > f3) {
                        f3 = elevation2;
                    }
                }
            }
            view.setElevation(f3 + 1.0f);
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }
        view.setTranslationX(f);
        view.setTranslationY(f2);
    }
}
