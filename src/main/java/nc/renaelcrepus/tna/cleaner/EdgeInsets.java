package nc.renaelcrepus.tna.cleaner;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Return an Insets instance with the appropriate values.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }

        return new EdgeInsets(left, top, right, bottom);
    }

    /**
     * Compares this object to the specified object. The result is
     * {@code true} if and only if the argument is not {@code null}, and is a
     * {@code Insets} object that has the same set of values as
     * this object.
     *
     * @param obj the object to compare this {@code Insets} object
     *            against
     * @return {@code true} if the given object represents an
     * {@code Insets} object equivalent to this {@code Insets},
     * {@code false} otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EdgeInsets insets = (EdgeInsets) obj;
        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        //noinspection RedundantIfStatement
        if (top != insets.top) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + '}';
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }
}
