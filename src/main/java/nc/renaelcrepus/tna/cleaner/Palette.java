/*
 * Extracts representative colors from a bitmap. The Builder shrinks the bitmap, reads its pixels
 * and hands them, with the colour filters, to a quantizer that yields swatches of a color and its
 * pixel count. Palette finds the most populous swatch. Then, for each target, generate scores
 * every swatch whose saturation and lightness fall in the target's range and keeps the best. When
 * an exclusive target takes a color, that color is recorded in usedColors so later targets skip
 * it; the set is cleared once all targets are matched. Swatch computes HSL on each call and caches
 * readable text colours.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseBooleanArray;

import androidx.collection.ArrayMap;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {

    /**
     * Rejects colors by their HSL values (index 0 hue in degrees, 1 saturation, 2 lightness); the
     * rgb argument is not consulted.
     */
    public static final Filter DEFAULT_FILTER = new Filter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            // Filter out near-white colors
            final boolean isWhite = hsl[2] >= 0.95f;
            // Filter out near-black colors
            final boolean isBlack = hsl[2] <= 0.05f;
            // Filter out colors near the red side of the I line
            final boolean isNearRedILine = hsl[0] >= 10f && hsl[0] <= 37f && hsl[1] <= 0.82f;

            return !isWhite && !isBlack && !isNearRedILine;
        }
    };

    public final List<Swatch> swatches;
    public final List<Target> targets;

    /**
     * Scratch set used only inside generate: colors claimed by exclusive targets, keyed by rgb
     * value and cleared before generate returns.
     */
    public final SparseBooleanArray usedColors;
    /**
     * One entry per target; the value is null when no swatch fell inside that target's ranges.
     */
    public final Map<Target, Swatch> targetSwatches;

    /**
     * Null when the swatch list is empty; scoring then divides populations by 1 instead.
     */
    public final Swatch dominantSwatch;

    /**
     * Generate a {@link Palette} from the pre-generated list of {@link Swatch} swatches.
     */
    public Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        usedColors = new SparseBooleanArray();
        targetSwatches = new ArrayMap<>();

        // The swatch with the largest population is the dominant one
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;
        for (int i = 0, count = this.swatches.size(); i < count; i++) {
            final Swatch swatch = this.swatches.get(i);
            // Strict comparison keeps the earliest swatch when populations tie.
            if (swatch.population > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.population;
            }
        }
        dominantSwatch = maxSwatch;
    }

    /**
     * A filter on the colors that go into the palette.
     */
    public interface Filter {
        /**
         * Hook to allow clients to be able filter colors from resulting palette.
         */
        boolean isAllowed(int rgb, float[] hsl);
    }

    public static final class Builder {
        public final List<Swatch> swatches;
        public final Bitmap bitmap;

        public final List<Target> targets;

        /**
         * Caps the number of swatches the quantizer may return.
         */
        public int maxColors = 16;
        /**
         * Default area limit of 12,544 pixels; while it is positive, resizeMaxDimension is
         * ignored.
         */
        public int resizeArea = 112 * 112;
        public int resizeMaxDimension = -1;

        public final List<Filter> filters = new ArrayList<>();

        /**
         * Construct a new {@link Builder}.
         */
        public Builder(Bitmap bitmap) {
            // A recycled bitmap has no pixels to read, so it is rejected here rather than failing
            // during generate.
            if (bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            // Every builder starts with the default filter; generate passes null to the quantizer
            // only if the list has been emptied.
            filters.add(DEFAULT_FILTER);
            this.bitmap = bitmap;
            swatches = null;
            targets = new ArrayList<>();
            targets.add(Target.VIBRANT);
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.MUTED);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.DARK_MUTED);
        }

        /**
         * Generate and return the {@link Palette} synchronously.
         */
        public Palette generate() {
            final List<Swatch> swatches;

            if (bitmap != null) {
                // We have a Bitmap so we need to use quantization to reduce the number of colors

                // First we'll scale down the bitmap if needed
                Bitmap bitmap = this.bitmap;
                double scaleRatio = -1;

                if (resizeArea > 0) {
                    final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                    if (bitmapArea > resizeArea) {
                        // The square root keeps the aspect ratio while shrinking the area to the
                        // limit. Example: 1000x800 has an area of 800,000, and sqrt(12544/800000)
                        // ≈ 0.1252 gives a 126x101 bitmap after ceil.
                        scaleRatio = Math.sqrt(resizeArea / (double) bitmapArea);
                    }
                } else if (resizeMaxDimension > 0) {
                    final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (maxDimension > resizeMaxDimension) {
                        scaleRatio = resizeMaxDimension / (double) maxDimension;
                    }
                }

                // Stays -1 when the bitmap is already within the limits, so no copy is made.
                if (scaleRatio > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                            (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                            false);
                }

                final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                        bitmap.getHeight());

                // Now generate a quantizer from the Bitmap
                final ColorCutQuantizer quantizer = new ColorCutQuantizer(pixels, maxColors,
                        filters.isEmpty() ? null : filters.toArray(new Filter[filters.size()]));

                // If created a new bitmap, recycle it
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }

                swatches = quantizer.mQuantizedSwatches;
            } else {
                // Else we're using the provided swatches
                swatches = this.swatches;
                if (swatches == null) {
                    throw new AssertionError();
                }
            }

            // Now create a Palette instance
            final Palette p = new Palette(swatches, targets);

            // Find the best swatch for each target
            for (int i = 0, count = p.targets.size(); i < count; i++) {
                final Target target = p.targets.get(i);

                // Normalize the positive weights so that they sum to 1
                float weightSum = 0;
                for (int w = 0, length = target.weights.length; w < length; w++) {
                    final float weight = target.weights[w];
                    if (weight > 0) {
                        weightSum += weight;
                    }
                }
                // Rewrites the target's own weights array in place, and skips the division when no
                // weight is positive. Example: weights 1, 2, 1 become 0.25, 0.5, 0.25; normalising
                // again leaves them unchanged because they already sum to 1.
                if (weightSum != 0) {
                    for (int w = 0, length = target.weights.length; w < length; w++) {
                        if (target.weights[w] > 0) {
                            target.weights[w] /= weightSum;
                        }
                    }
                }

                Swatch maxScoreSwatch = null;
                float maxScore = 0;
                for (int j = 0, swatchCount = p.swatches.size(); j < swatchCount; j++) {
                    final Swatch swatch = p.swatches.get(j);
                    final float[] hsl = swatch.getHsl();
                    // saturationTargets and lightnessTargets hold minimum, ideal and maximum; a
                    // swatch is scored only inside both ranges, and only if an exclusive target
                    // has not already claimed its color.
                    if (hsl[1] >= target.saturationTargets[0] && hsl[1] <= target.saturationTargets[2]
                            && hsl[2] >= target.lightnessTargets[0] && hsl[2] <= target.lightnessTargets[2]
                            && !p.usedColors.get(swatch.rgb)) {
                        final float[] swatchHsl = swatch.getHsl();
                        final int maxPopulation = p.dominantSwatch != null ? p.dominantSwatch.population : 1;

                        // Each part is one minus the distance from the ideal, times its weight.
                        // Example: saturation 0.6 against an ideal of 0.5 with weight 0.25 gives
                        // (1 − 0.1) × 0.25 = 0.225. Population is scored relative to the dominant
                        // swatch.
                        final float saturationScore = target.weights[0] > 0
                                ? (1f - Math.abs(swatchHsl[1] - target.saturationTargets[1])) * target.weights[0]
                                : 0;
                        final float lightnessScore = target.weights[1] > 0
                                ? (1f - Math.abs(swatchHsl[2] - target.lightnessTargets[1])) * target.weights[1]
                                : 0;
                        final float populationScore = target.weights[2] > 0
                                ? (float) swatch.population / maxPopulation * target.weights[2]
                                : 0;

                        final float score = saturationScore + lightnessScore + populationScore;
                        // The null check takes the first in-range swatch even with a score of 0;
                        // the strict comparison keeps the earlier swatch on ties.
                        if (maxScoreSwatch == null || score > maxScore) {
                            maxScore = score;
                            maxScoreSwatch = swatch;
                        }
                    }
                }

                // Only exclusive targets reserve their color, so non-exclusive targets may share a
                // swatch.
                if (maxScoreSwatch != null && target.exclusive) {
                    p.usedColors.append(maxScoreSwatch.rgb, true);
                }
                p.targetSwatches.put(target, maxScoreSwatch);
            }
            p.usedColors.clear();

            return p;
        }
    }

    public static final class Swatch {

        public final int red;
        public final int green;
        public final int blue;
        public final int rgb;
        public final int population;

        public boolean generated;
        public int titleTextColor;
        public int bodyTextColor;

        /**
         * Reused across getHsl calls, so every caller receives the same array, which is refilled
         * each time.
         */
        public float[] hsl;

        public Swatch(int color, int population) {
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
            rgb = color;
            this.population = population;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            // Fill the HSL values from RGB
            ColorUtils.RGBToHSL(red, green, blue, hsl);
            return hsl;
        }

        /**
         * Ensure that the text colors have been generated.
         */
        public void ensureTextColors() {
            if (!generated) {
                // calculateMinimumAlpha returns -1 when even opaque text cannot reach the contrast
                // ratio; 4.5 is required for body text and 3.0 for titles.
                int lightBodyAlpha = ColorUtils.calculateMinimumAlpha(0xffffffff, rgb, 4.5f);
                int lightTitleAlpha = ColorUtils.calculateMinimumAlpha(0xffffffff, rgb, 3.0f);

                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    // White text
                    bodyTextColor = ColorUtils.setAlphaComponent(0xffffffff, lightBodyAlpha);
                    titleTextColor = ColorUtils.setAlphaComponent(0xffffffff, lightTitleAlpha);

                    generated = true;
                    return;
                }

                final int darkBodyAlpha = ColorUtils
                        .calculateMinimumAlpha(0xff000000, rgb, 4.5f);
                int darkTitleAlpha = ColorUtils.calculateMinimumAlpha(0xff000000, rgb, 3.0f);
                if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                    // Black text
                    bodyTextColor = ColorUtils.setAlphaComponent(0xff000000, darkBodyAlpha);
                    titleTextColor = ColorUtils.setAlphaComponent(0xff000000, darkTitleAlpha);

                    generated = true;
                    return;
                }
                // Neither pure colour passed both checks, so each text role independently uses
                // white if white reached its ratio, and black otherwise.
                bodyTextColor = lightBodyAlpha != -1 ?
                        ColorUtils.setAlphaComponent(0xffffffff, lightBodyAlpha) :
                        ColorUtils.setAlphaComponent(0xff000000, darkBodyAlpha);
                titleTextColor = lightTitleAlpha != -1 ?
                        ColorUtils.setAlphaComponent(0xffffffff, lightTitleAlpha) :
                        ColorUtils.setAlphaComponent(0xff000000, darkTitleAlpha);

                generated = true;
            }
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder(Swatch.class.getSimpleName())
                    .append(" [RGB: #")
                    .append(Integer.toHexString(rgb))
                    .append(']')
                    .append("")
                    .append(Arrays.toString(getHsl()))
                    .append(']')
                    .append(" [Population: ")
                    .append(population)
                    .append(']')
                    .append(" [Title Text: #");
            // Fills titleTextColor and bodyTextColor on first use; the second call returns at once
            // because generated is already set.
            ensureTextColors();
            builder.append(Integer.toHexString(titleTextColor))
                    .append(']')
                    .append(" [Body Text: #");
            ensureTextColors();
            return builder.append(Integer.toHexString(bodyTextColor))
                    .append(']')
                    .toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Swatch swatch = (Swatch) o;
            // Two swatches are equal when both color and population match; hashCode combines the
            // same two fields, as 31 × rgb + population, so the two stay consistent.
            return population == swatch.population && rgb == swatch.rgb;
        }

        @Override
        public int hashCode() {
            int result = rgb;
            result = 31 * result + population;
            return result;
        }
    }
}
