/*
 * An immutable description of a named, indexed shape path with a hidden flag. createContent turns
 * it into a ShapeContent for the given drawable and layer. toString shows only the name and index.
 */
package nc.renaelcrepus.tna.cleaner;

public class ShapePath2 implements ContentModel {
    public final String name;
    public final int index;
    public final ShapeValue shapes;
    public final boolean hidden;

    public ShapePath2(String name, int index, ShapeValue shapes, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        return DonePageBuilder.begin("ShapePath{name=")
            .append(name)
            .append(", index=")
            .append(index)
            .append('}')
            .toString();
    }

    @Override
    public Content createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapeContent(drawable, layer, this);
    }
}
