package nc.renaelcrepus.tna.cleaner;

/** A gradient's colour stops: their positions and colours. */
public class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }
}
