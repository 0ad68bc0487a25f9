/*
 * Builds a grid-style icon as vector outlines: three rounded squares and one rounded diamond
 * arranged two by two inside a 72 by 72 design box. layoutPaths rewrites a caller-supplied main
 * path and shadow path with identical contours, then scales both by the same factor to fit the
 * requested size and centers them. The constructor only adjusts what is handed to the superclass,
 * dropping the attributes and optionally zeroing the style.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.Objects;

/**
 * Beyond its superclass, the only behavior is the fixed geometry in layoutPaths; the two Path
 * arguments belong to the caller and are changed in place rather than returned.
 */
public final class GridIconView extends PathOverlayView {

    /**
     * Constructs a new icon view.
     * @param context A context.
     * @param attributeSet Ignored; the view is always created without attributes.
     * @param defStyle The default style to apply to this view.
     * @param mask Flags; when bit 4 is set, 0 is used as the default style.
     */
    public GridIconView(final Context context, final AttributeSet attributeSet, final int defStyle, final int mask) {
        // The context is checked for null before the superclass sees it, while the attribute set
        // is always replaced by null. The style depends on the flag value 4 in mask: mask 5 gives
        // 5 & 4 = 4, so style 0 is used; mask 3 gives 3 & 4 = 0, so defStyle is passed through
        // unchanged.
        super(Objects.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Layout paths for the icon.
     * @param path The main path.
     * @param shadowPath The shadow path.
     * @param pathWidth The desired width of the path.
     * @param pathHeight The desired height of the path.
     */
    @Override
    public void layoutPaths(final Path path, final Path shadowPath, final int pathWidth, final int pathHeight) {
        // Both paths are checked before either one is reset, so a null shadow path is caught
        // before the main path has been cleared.
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(shadowPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The reset is needed because the paths are reused across calls; without it, each layout
        // would append another four contours onto the previous, already scaled geometry.
        path.reset();

        // First contour: the top-left rounded square, spanning about x 4.0 to 31.2 and y 7.5 to
        // 34.7 in design units. It is traced clockwise as seen on screen, with straight edges and
        // three cubic segments per corner.
        path.moveTo(10.349F, 7.548F);
        path.lineTo(24.841F, 7.548F);
        path.cubicTo(27.043F, 7.548F, 27.84F, 7.778F, 28.642F, 8.207F);
        path.cubicTo(29.449F, 8.637F, 30.081F, 9.269F, 30.51F, 10.073F);
        path.cubicTo(30.94F, 10.878F, 31.169F, 11.677F, 31.169F, 13.874F);
        path.lineTo(31.169F, 28.369F);
        path.cubicTo(31.169F, 30.57F, 30.94F, 31.367F, 30.51F, 32.169F);
        path.cubicTo(30.081F, 32.976F, 29.449F, 33.608F, 28.644F, 34.038F);
        path.cubicTo(27.84F, 34.467F, 27.04F, 34.697F, 24.844F, 34.697F);
        path.lineTo(10.347F, 34.697F);
        path.cubicTo(8.145F, 34.697F, 7.348F, 34.467F, 6.546F, 34.038F);
        path.cubicTo(5.75F, 33.617F, 5.099F, 32.967F, 4.677F, 32.172F);
        path.cubicTo(4.251F, 31.365F, 4.021F, 30.568F, 4.021F, 28.371F);
        path.lineTo(4.021F, 13.874F);
        path.cubicTo(4.021F, 11.672F, 4.251F, 10.875F, 4.68F, 10.073F);
        path.cubicTo(5.109F, 9.266F, 5.741F, 8.634F, 6.546F, 8.205F);
        path.cubicTo(7.35F, 7.775F, 8.15F, 7.546F, 10.347F, 7.546F);
        // The last curve ends at (10.347, 7.546), so this line steps 0.002 units back to the exact
        // starting point before close() seals the contour.
        path.lineTo(10.349F, 7.548F);
        path.close();
        // Second contour: a square rotated 45 degrees in the top-right cell, centered near (48.9,
        // 22.1). Its rounded vertices reach x 66.1 on the right, y 39.4 at the bottom, x 31.6 on
        // the left and y 4.9 at the top, joined by straight diagonal edges.
        path.moveTo(53.332F, 7.42F);
        path.lineTo(63.579F, 17.667F);
        path.cubicTo(65.134F, 19.222F, 65.536F, 19.95F, 65.8F, 20.824F);
        path.cubicTo(66.067F, 21.698F, 66.067F, 22.588F, 65.8F, 23.462F);
        path.cubicTo(65.536F, 24.336F, 65.134F, 25.061F, 63.579F, 26.616F);
        path.lineTo(53.332F, 36.868F);
        path.cubicTo(51.777F, 38.423F, 51.049F, 38.826F, 50.175F, 39.09F);
        path.cubicTo(49.316F, 39.354F, 48.397F, 39.354F, 47.537F, 39.09F);
        path.cubicTo(46.666F, 38.826F, 45.938F, 38.423F, 44.383F, 36.868F);
        path.lineTo(34.136F, 26.619F);
        path.cubicTo(32.581F, 25.064F, 32.176F, 24.338F, 31.914F, 23.465F);
        path.cubicTo(31.649F, 22.604F, 31.649F, 21.684F, 31.914F, 20.824F);
        path.cubicTo(32.176F, 19.953F, 32.581F, 19.227F, 34.136F, 17.67F);
        path.lineTo(44.383F, 7.42F);
        path.cubicTo(45.938F, 5.865F, 46.666F, 5.463F, 47.537F, 5.199F);
        path.cubicTo(48.397F, 4.934F, 49.318F, 4.934F, 50.178F, 5.199F);
        path.cubicTo(51.049F, 5.463F, 51.775F, 5.865F, 53.332F, 7.42F);
        path.close();
        // Third contour: the top-left square repeated 32.084 units lower (39.632 minus 7.548),
        // filling the bottom-left cell.
        path.moveTo(10.349F, 39.632F);
        path.lineTo(24.841F, 39.632F);
        path.cubicTo(27.043F, 39.632F, 27.84F, 39.862F, 28.642F, 40.292F);
        path.cubicTo(29.449F, 40.721F, 30.081F, 41.353F, 30.51F, 42.157F);
        path.cubicTo(30.94F, 42.962F, 31.169F, 43.762F, 31.169F, 45.958F);
        path.lineTo(31.169F, 60.453F);
        path.cubicTo(31.169F, 62.654F, 30.94F, 63.451F, 30.51F, 64.253F);
        path.cubicTo(30.081F, 65.061F, 29.449F, 65.692F, 28.644F, 66.122F);
        path.cubicTo(27.84F, 66.551F, 27.04F, 66.781F, 24.844F, 66.781F);
        path.lineTo(10.347F, 66.781F);
        path.cubicTo(8.145F, 66.781F, 7.348F, 66.551F, 6.546F, 66.122F);
        path.cubicTo(5.75F, 65.701F, 5.099F, 65.051F, 4.677F, 64.256F);
        path.cubicTo(4.248F, 63.451F, 4.019F, 62.652F, 4.019F, 60.455F);
        path.lineTo(4.019F, 45.96F);
        path.cubicTo(4.019F, 43.759F, 4.248F, 42.962F, 4.677F, 42.16F);
        path.cubicTo(5.107F, 41.353F, 5.739F, 40.721F, 6.543F, 40.291F);
        path.cubicTo(7.348F, 39.862F, 8.147F, 39.632F, 10.344F, 39.632F);
        path.lineTo(10.349F, 39.632F);
        path.close();
        // Fourth contour: the bottom-left square shifted 32.084 units right (42.433 minus 10.349),
        // filling the bottom-right cell.
        path.moveTo(42.433F, 39.632F);
        path.lineTo(56.925F, 39.632F);
        path.cubicTo(59.127F, 39.632F, 59.924F, 39.862F, 60.726F, 40.292F);
        path.cubicTo(61.533F, 40.721F, 62.165F, 41.353F, 62.595F, 42.157F);
        path.cubicTo(63.024F, 42.962F, 63.253F, 43.762F, 63.253F, 45.958F);
        path.lineTo(63.253F, 60.453F);
        path.cubicTo(63.253F, 62.654F, 63.024F, 63.451F, 62.594F, 64.253F);
        path.cubicTo(62.165F, 65.061F, 61.533F, 65.692F, 60.729F, 66.122F);
        path.cubicTo(59.924F, 66.551F, 59.124F, 66.781F, 56.928F, 66.781F);
        path.lineTo(42.433F, 66.781F);
        path.cubicTo(40.232F, 66.781F, 39.435F, 66.551F, 38.632F, 66.122F);
        path.cubicTo(37.836F, 65.701F, 37.186F, 65.051F, 36.764F, 64.256F);
        path.cubicTo(36.335F, 63.451F, 36.105F, 62.652F, 36.105F, 60.455F);
        path.lineTo(36.105F, 45.96F);
        path.cubicTo(36.105F, 43.759F, 36.335F, 42.962F, 36.764F, 42.16F);
        path.cubicTo(37.194F, 41.353F, 37.825F, 40.721F, 38.63F, 40.291F);
        path.cubicTo(39.435F, 39.862F, 40.234F, 39.632F, 42.431F, 39.632F);
        path.lineTo(42.433F, 39.632F);
        path.close();

        // The shadow path receives the same four contours point for point, so the shadow outline
        // coincides with the icon. Any change to the shape has to be made in both blocks to keep
        // them aligned.
        shadowPath.reset();
        shadowPath.moveTo(10.349F, 7.548F);
        shadowPath.lineTo(24.841F, 7.548F);
        shadowPath.cubicTo(27.043F, 7.548F, 27.84F, 7.778F, 28.642F, 8.207F);
        shadowPath.cubicTo(29.449F, 8.637F, 30.081F, 9.269F, 30.51F, 10.073F);
        shadowPath.cubicTo(30.94F, 10.878F, 31.169F, 11.677F, 31.169F, 13.874F);
        shadowPath.lineTo(31.169F, 28.369F);
        shadowPath.cubicTo(31.169F, 30.57F, 30.94F, 31.367F, 30.51F, 32.169F);
        shadowPath.cubicTo(30.081F, 32.976F, 29.449F, 33.608F, 28.644F, 34.038F);
        shadowPath.cubicTo(27.84F, 34.467F, 27.04F, 34.697F, 24.844F, 34.697F);
        shadowPath.lineTo(10.347F, 34.697F);
        shadowPath.cubicTo(8.145F, 34.697F, 7.348F, 34.467F, 6.546F, 34.038F);
        shadowPath.cubicTo(5.75F, 33.617F, 5.099F, 32.967F, 4.677F, 32.172F);
        shadowPath.cubicTo(4.251F, 31.365F, 4.021F, 30.568F, 4.021F, 28.371F);
        shadowPath.lineTo(4.021F, 13.874F);
        shadowPath.cubicTo(4.021F, 11.672F, 4.251F, 10.875F, 4.68F, 10.073F);
        shadowPath.cubicTo(5.109F, 9.266F, 5.741F, 8.634F, 6.546F, 8.205F);
        shadowPath.cubicTo(7.35F, 7.775F, 8.15F, 7.546F, 10.347F, 7.546F);
        shadowPath.lineTo(10.349F, 7.548F);
        shadowPath.close();
        shadowPath.moveTo(53.332F, 7.42F);
        shadowPath.lineTo(63.579F, 17.667F);
        shadowPath.cubicTo(65.134F, 19.222F, 65.536F, 19.95F, 65.8F, 20.824F);
        shadowPath.cubicTo(66.067F, 21.698F, 66.067F, 22.588F, 65.8F, 23.462F);
        shadowPath.cubicTo(65.536F, 24.336F, 65.134F, 25.061F, 63.579F, 26.616F);
        shadowPath.lineTo(53.332F, 36.868F);
        shadowPath.cubicTo(51.777F, 38.423F, 51.049F, 38.826F, 50.175F, 39.09F);
        shadowPath.cubicTo(49.316F, 39.354F, 48.397F, 39.354F, 47.537F, 39.09F);
        shadowPath.cubicTo(46.666F, 38.826F, 45.938F, 38.423F, 44.383F, 36.868F);
        shadowPath.lineTo(34.136F, 26.619F);
        shadowPath.cubicTo(32.581F, 25.064F, 32.176F, 24.338F, 31.914F, 23.465F);
        shadowPath.cubicTo(31.649F, 22.604F, 31.649F, 21.684F, 31.914F, 20.824F);
        shadowPath.cubicTo(32.176F, 19.953F, 32.581F, 19.227F, 34.136F, 17.67F);
        shadowPath.lineTo(44.383F, 7.42F);
        shadowPath.cubicTo(45.938F, 5.865F, 46.666F, 5.463F, 47.537F, 5.199F);
        shadowPath.cubicTo(48.397F, 4.934F, 49.318F, 4.934F, 50.178F, 5.199F);
        shadowPath.cubicTo(51.049F, 5.463F, 51.775F, 5.865F, 53.332F, 7.42F);
        shadowPath.close();
        shadowPath.moveTo(10.349F, 39.632F);
        shadowPath.lineTo(24.841F, 39.632F);
        shadowPath.cubicTo(27.043F, 39.632F, 27.84F, 39.862F, 28.642F, 40.292F);
        shadowPath.cubicTo(29.449F, 40.721F, 30.081F, 41.353F, 30.51F, 42.157F);
        shadowPath.cubicTo(30.94F, 42.962F, 31.169F, 43.762F, 31.169F, 45.958F);
        shadowPath.lineTo(31.169F, 60.453F);
        shadowPath.cubicTo(31.169F, 62.654F, 30.94F, 63.451F, 30.51F, 64.253F);
        shadowPath.cubicTo(30.081F, 65.061F, 29.449F, 65.692F, 28.644F, 66.122F);
        shadowPath.cubicTo(27.84F, 66.551F, 27.04F, 66.781F, 24.844F, 66.781F);
        shadowPath.lineTo(10.347F, 66.781F);
        shadowPath.cubicTo(8.145F, 66.781F, 7.348F, 66.551F, 6.546F, 66.122F);
        shadowPath.cubicTo(5.75F, 65.701F, 5.099F, 65.051F, 4.677F, 64.256F);
        shadowPath.cubicTo(4.248F, 63.451F, 4.019F, 62.652F, 4.019F, 60.455F);
        shadowPath.lineTo(4.019F, 45.96F);
        shadowPath.cubicTo(4.019F, 43.759F, 4.248F, 42.962F, 4.677F, 42.16F);
        shadowPath.cubicTo(5.107F, 41.353F, 5.739F, 40.721F, 6.543F, 40.291F);
        shadowPath.cubicTo(7.348F, 39.862F, 8.147F, 39.632F, 10.344F, 39.632F);
        shadowPath.lineTo(10.349F, 39.632F);
        shadowPath.close();
        shadowPath.moveTo(42.433F, 39.632F);
        shadowPath.lineTo(56.925F, 39.632F);
        shadowPath.cubicTo(59.127F, 39.632F, 59.924F, 39.862F, 60.726F, 40.292F);
        shadowPath.cubicTo(61.533F, 40.721F, 62.165F, 41.353F, 62.595F, 42.157F);
        shadowPath.cubicTo(63.024F, 42.962F, 63.253F, 43.762F, 63.253F, 45.958F);
        shadowPath.lineTo(63.253F, 60.453F);
        shadowPath.cubicTo(63.253F, 62.654F, 63.024F, 63.451F, 62.594F, 64.253F);
        shadowPath.cubicTo(62.165F, 65.061F, 61.533F, 65.692F, 60.729F, 66.122F);
        shadowPath.cubicTo(59.924F, 66.551F, 59.124F, 66.781F, 56.928F, 66.781F);
        shadowPath.lineTo(42.433F, 66.781F);
        shadowPath.cubicTo(40.232F, 66.781F, 39.435F, 66.551F, 38.632F, 66.122F);
        shadowPath.cubicTo(37.836F, 65.701F, 37.186F, 65.051F, 36.764F, 64.256F);
        shadowPath.cubicTo(36.335F, 63.451F, 36.105F, 62.652F, 36.105F, 60.455F);
        shadowPath.lineTo(36.105F, 45.96F);
        shadowPath.cubicTo(36.105F, 43.759F, 36.335F, 42.962F, 36.764F, 42.16F);
        shadowPath.cubicTo(37.194F, 41.353F, 37.825F, 40.721F, 38.63F, 40.291F);
        shadowPath.cubicTo(39.435F, 39.862F, 40.234F, 39.632F, 42.431F, 39.632F);
        shadowPath.lineTo(42.433F, 39.632F);
        shadowPath.close();

        // A single matrix is applied to both paths, so they receive the same transform and stay
        // registered with each other.
        final Matrix matrix = new Matrix();
        // Every point above is in this 72 by 72 design space. The contours span x from about 4.0
        // to 66.1 and y from about 4.9 to 66.8, which leaves a margin inside the box.
        final float originalWidth = (float) (72);
        final float originalHeight = (float) (72);
        // Taking the smaller of the two ratios keeps the aspect ratio and makes the icon fit both
        // dimensions. For a 144 by 96 target, the ratios are 2 and 1.333, so scale is 1.333 and
        // the icon becomes 96 by 96.
        final float scale = Math.min((float) pathWidth / originalWidth, (float) pathHeight / originalHeight);
        matrix.setScale(scale, scale);
        // postTranslate applies after the scale, so the offset is in output pixels and centers the
        // scaled box along the axis with spare room. For 144 by 96, the shift is (144 - 96) / 2 =
        // 24 in x and 0 in y. A zero width with a non-negative height gives scale 0, which
        // collapses every point to (0, pathHeight / 2).
        matrix.postTranslate((pathWidth - scale * originalWidth) / 2, (pathHeight - scale * originalHeight) / 2);
        // Path.transform with a single matrix argument rewrites the path's own points, which is
        // why the reset at the start matters on the next call.
        path.transform(matrix);
        shadowPath.transform(matrix);
    }
}
