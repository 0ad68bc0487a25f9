package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/** Shrinks the items of a scroll strip as they move away from its centre, to 80% at one item's distance. */
public final class ScaleTransformer implements DiscreteScrollView.ItemTransformer {
    public final float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.abs(position);
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
