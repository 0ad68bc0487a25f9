package nc.renaelcrepus.tna.cleaner;

/** Colour arithmetic of the colour chooser. */
public final class ColorMath {

    private ColorMath() {
    }

    /** The colour with full alpha. */
    public static int toOpaque(int color) {
        return color | 0xFF000000;
    }
}
