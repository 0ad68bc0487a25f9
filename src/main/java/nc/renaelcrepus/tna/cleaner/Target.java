package nc.renaelcrepus.tna.cleaner;

/**
 * A palette target, as {@link Palette}'s builder scores swatches against it: the saturation and lightness
 * it looks for (minimum, target, maximum), the weights of saturation, lightness and population, and
 * whether a swatch it takes is kept from the other targets. The served androidx.palette {@code Target}
 * keeps these fields package-private.
 */
public final class Target {
    public static final Target LIGHT_VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0.55f, 0.74f, 1f});
    public static final Target VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0f, 0.26f, 0.45f});
    public static final Target LIGHT_MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0.55f, 0.74f, 1f});
    public static final Target MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0f, 0.26f, 0.45f});

    public final float[] saturationTargets;
    public final float[] lightnessTargets;
    public final float[] weights = {0.24f, 0.52f, 0.24f};
    public final boolean exclusive = true;

    public Target(float[] saturationTargets, float[] lightnessTargets) {
        this.saturationTargets = saturationTargets;
        this.lightnessTargets = lightnessTargets;
    }
}
