package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;

/** Colour-space conversion of the colour chooser. */
public final class ColorConverter {

    private ColorConverter() {
    }

    /** An opaque colour from hue, saturation and value, each from 0 to 1. */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(new float[]{hue * 360f, saturation, value});
    }
}
