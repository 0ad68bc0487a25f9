/*
 * Holds a named, optionally hidden list of content models, and produces a ShapeGroupContent that
 * draws them for a LottieDrawable layer.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup  implements ContentModel {
   public final String name;
   public final List<ContentModel> shapes;
   public final boolean hidden;

   public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
      this.name = name;
      this.shapes = shapes;
      this.hidden = hidden;
   }

   public String toString() {
      // For name "a" and two shapes this gives "ShapeGroup{name='a' Shapes: [x, y]}", using each
      // shape's toString.
      StringBuilder builder = StringUtils2.newStringBuilder("ShapeGroup{name='").append(this.name).append("' Shapes: ");
      return builder.append(Arrays.toString(this.shapes.toArray())).append('}').toString();
   }

   public Content createContent(LottieDrawable drawable, BaseLayer layer) {
      // Each call builds a new content object that refers back to this group.
      return new ShapeGroupContent(drawable, layer, this);
   }
}
