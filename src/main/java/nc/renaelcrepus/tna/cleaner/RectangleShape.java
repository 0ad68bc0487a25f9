/*
 * Holds the fixed description of an animated rectangle, namely its name, position, size, corner
 * radius and hidden flag. On toContent it creates a RectangleContent bound to the given drawable
 * and layer.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;

public class RectangleShape implements ShapeContent {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableValue<PointF, PointF> size;
    public final ImageSpec cornerRadius;
    public final boolean hidden;

    public RectangleShape(String nm, AnimatableValue<PointF, PointF> position,
                   AnimatableValue<PointF, PointF> size, ImageSpec cornerRadius, boolean hidden) {
        this.name = nm;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        // Only position and size appear in the text; name, corner radius and hidden are left out.
        return StringUtils2.newBuilder("RectangleShape{position=").append(position).append(", size=").append(size).append('}').toString();
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new RectangleContent(drawable, layer, this);
    }
}
