/*
 * Reduces an image's pixels to a small palette of swatches by median cut. The constructor packs
 * each pixel into a 15-bit color (5 bits per channel), counts them in a 32768-entry histogram,
 * drops colors the filters reject, and lists the survivors in ascending order in mQuantizedColors.
 * If there are no more than maxColors of them, each becomes its own swatch. Otherwise, ColorBox
 * index ranges over that array are split, largest volume first, until the box count reaches
 * maxColors or no box can be split, and each remaining box is averaged into one swatch. ColorBox
 * reads the outer histogram and color array, so both must be filled before any box is built.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer {
    // Orders boxes by descending volume
    public static final Comparator<ColorBox> BOX_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox box, ColorBox other) {
            // A PriorityQueue using this comparator polls the largest-volume box first; the
            // subtraction cannot overflow because volumes lie between 1 and 32768.
            return other.getVolume() - box.getVolume();
        }
    };
    /**
     * May be null or empty, in which case isFiltered lets every color through.
     */
    public final Palette.Filter[] mFilters;
    /**
     * Pixel count per 15-bit color (red in bits 10-14, green 5-9, blue 0-4); entries for filtered
     * colors are reset to zero.
     */
    public final int[] mHistogram;
    /**
     * Every 15-bit color with a nonzero count, ascending at first; splitting re-sorts sub-ranges
     * in place, and each ColorBox is an inclusive index range into this array.
     */
    public final int[] mQuantizedColors;
    public final List<Palette.Swatch> mQuantizedSwatches;
    /**
     * Scratch buffer reused for each HSL conversion so no array is allocated per color.
     */
    public final float[] mTempHsl = new float[3];

    /**
     * maxColors caps the number of boxes; with more distinct colors than that the median-cut
     * branch runs.
     */
    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.mFilters = filters;
        this.mHistogram = new int[32768];
        int index = 0;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Keeps the top 5 bits of each 8-bit channel, e.g. red 200 becomes 25, so 32768
            // histogram slots cover every color.
            int red = ColorCutQuantizer.modifyWordWidth(Color.red(pixel), 8, 5);
            int green = ColorCutQuantizer.modifyWordWidth(Color.green(pixel), 8, 5);
            // Packs as red<<10 | green<<5 | blue; e.g. (25, 0, 31) gives 25600 + 31 = 25631.
            int quantized = ColorCutQuantizer.modifyWordWidth(Color.blue(pixel), 8, 5) | (red << 10 | green << 5);
            // The caller's array is overwritten with these 15-bit values.
            pixels[i] = quantized;
            this.mHistogram[quantized] = this.mHistogram[quantized] + 1;
        }
        int distinctColorCount = 0;
        for (int color = 0; color < 32768; color++) {
            if (this.mHistogram[color] > 0) {
                // Filters judge the color expanded back to 8 bits per channel rather than the
                // original pixel, so all pixels sharing a 15-bit slot are kept or dropped
                // together.
                int rgb = ColorCutQuantizer.approximateToRgb888(color >> 10 & 31, color >> 5 & 31, color & 31);
                ColorUtils.colorToHSL(rgb, this.mTempHsl);
                if (isFiltered(rgb, this.mTempHsl)) {
                    // Zeroing the count removes the color from the distinct count below and from
                    // every later box and swatch.
                    this.mHistogram[color] = 0;
                }
            }
            if (this.mHistogram[color] > 0) {
                distinctColorCount++;
            }
        }
        this.mQuantizedColors = new int[distinctColorCount];
        int next = 0;
        // Scanning in index order leaves mQuantizedColors sorted ascending, which is red-major
        // order.
        for (int color = 0; color < 32768; color++) {
            if (this.mHistogram[color] > 0) {
                this.mQuantizedColors[next] = color;
                next++;
            }
        }
        // With few enough colors, splitting is skipped and the per-color swatch loop at the end
        // runs instead.
        if (distinctColorCount > maxColors) {
            PriorityQueue<ColorBox> priorityQueue = new PriorityQueue<>(maxColors, BOX_COMPARATOR);
            priorityQueue.offer(new ColorBox(0, this.mQuantizedColors.length - 1));
            while (priorityQueue.size() < maxColors) {
                ColorBox colorBox = priorityQueue.poll();
                // Since the queue is ordered by volume, a one-color box at its head (volume 1)
                // means every box holds a single color, so nothing more can be split.
                if (colorBox == null || colorBox.mUpperIndex + 1 - colorBox.mLowerIndex <= 1) {
                    break;
                }
                if (colorBox.mUpperIndex + 1 - colorBox.mLowerIndex <= 1) {
                    throw new IllegalStateException("Can not split a box with only 1 color");
                }
                int redLength = colorBox.mRedMax - colorBox.mMinRed;
                int greenLength = colorBox.mGreenMax - colorBox.mGreenMin;
                int blueLength = colorBox.mBlueMax - colorBox.mBlueMin;
                int dimension;
                // Picks the channel with the widest range in 5-bit units, ties favouring red, then
                // green; -3, -2 and -1 are the red, green and blue codes modifySignificantOctet
                // expects.
                if (redLength >= greenLength && redLength >= blueLength) {
                    dimension = -3;
                } else if (greenLength >= redLength && greenLength >= blueLength) {
                    dimension = -2;
                } else {
                    dimension = -1;
                }
                int[] colors = this.mQuantizedColors;
                int[] histogram = this.mHistogram;
                // Move the longest dimension to the most significant bits, sort, then restore
                ColorCutQuantizer.modifySignificantOctet(colors, dimension, colorBox.mLowerIndex, colorBox.mUpperIndex);
                // Only the box's own range is touched; the second swap restores the fields because
                // each swap is its own inverse.
                Arrays.sort(colors, colorBox.mLowerIndex, colorBox.mUpperIndex + 1);
                ColorCutQuantizer.modifySignificantOctet(colors, dimension, colorBox.mLowerIndex, colorBox.mUpperIndex);
                // Walks the sorted range adding pixel counts until half the box's population is
                // reached; e.g. counts 1, 1, 8 at indices 0..2 give midPoint 5, the sum first
                // reaches 10 at i = 2, so splitPoint = min(1, 2) = 1, giving boxes 0..1 and 2..2.
                int midPoint = colorBox.mPopulation / 2;
                int i = colorBox.mLowerIndex;
                int count = 0;
                int splitPoint;
                while (true) {
                    int upper = colorBox.mUpperIndex;
                    if (i > upper) {
                        splitPoint = colorBox.mLowerIndex;
                        break;
                    }
                    count += histogram[colors[i]];
                    if (count >= midPoint) {
                        // Capping at upper - 1 keeps at least one color in the new upper box even
                        // when the half is reached on the last index.
                        upper--;
                        splitPoint = Math.min(upper, i);
                        break;
                    }
                    i++;
                }
                // The new box takes the colors after splitPoint; the polled box shrinks to end at
                // splitPoint.
                ColorBox newBox = new ColorBox(splitPoint + 1, colorBox.mUpperIndex);
                colorBox.mUpperIndex = splitPoint;
                // Bounds and population must be recomputed before re-offering, since the
                // comparator reads them through getVolume and a later split reads mPopulation.
                colorBox.fitBox();
                priorityQueue.offer(newBox);
                priorityQueue.offer(colorBox);
            }
            ArrayList<Palette.Swatch> arrayList = new ArrayList<>(priorityQueue.size());
            // PriorityQueue iteration order is unspecified, so swatches come out in no particular
            // order.
            for (ColorBox colorBox : priorityQueue) {
                int[] colors = this.mQuantizedColors;
                int[] histogram = this.mHistogram;
                int redSum = 0;
                int population = 0;
                int greenSum = 0;
                int blueSum = 0;
                for (int i = colorBox.mLowerIndex; i <= colorBox.mUpperIndex; i++) {
                    int color = colors[i];
                    int colorPopulation = histogram[color];
                    population += colorPopulation;
                    redSum += (color >> 10 & 31) * colorPopulation;
                    greenSum += (color >> 5 & 31) * colorPopulation;
                    blueSum += colorPopulation * (color & 31);
                }
                float total = population;
                // Population-weighted means in 5-bit units; e.g. red 10 with count 3 and red 20
                // with count 1 give 50 / 4 = 12.5, rounded to 13.
                int redMean = Math.round(redSum / total);
                int greenMean = Math.round(greenSum / total);
                int blueMean = Math.round(blueSum / total);
                Palette.Swatch averageColor = new Palette.Swatch(ColorCutQuantizer.approximateToRgb888(redMean, greenMean, blueMean), population);
                // The average can differ from every color in the box, so it is filtered again and
                // dropped if rejected.
                if (!isFiltered(averageColor.rgb, averageColor.getHsl())) {
                    arrayList.add(averageColor);
                }
            }
            this.mQuantizedSwatches = arrayList;
            return;
        }
        this.mQuantizedSwatches = new ArrayList<>();
        // index is still 0 from its declaration at the top; each kept color becomes one swatch
        // with its exact pixel count.
        for (; index < distinctColorCount; index++) {
            int color = this.mQuantizedColors[index];
            this.mQuantizedSwatches.add(new Palette.Swatch(ColorCutQuantizer.approximateToRgb888(color >> 10 & 31, color >> 5 & 31, color & 31), this.mHistogram[color]));
        }
    }

    /**
     * Shifts by the width difference, then masks to targetWidth bits; e.g. 255 from 8 to 5 bits
     * gives 31, and 31 from 5 to 8 gives 248, so full intensity does not return to 255.
     */
    public static int modifyWordWidth(int i, int currentWidth, int targetWidth) {
        if (targetWidth > currentWidth) {
            i <<= targetWidth - currentWidth;
        } else {
            i >>= currentWidth - targetWidth;
        }
        return i & ((1 << targetWidth) - 1);
    }

    /**
     * Expands each 5-bit channel and packs an opaque color with Color.rgb.
     */
    public static int approximateToRgb888(int red, int green, int blue) {
        return Color.rgb(ColorCutQuantizer.modifyWordWidth(red, 5, 8), ColorCutQuantizer.modifyWordWidth(green, 5, 8), ColorCutQuantizer.modifyWordWidth(blue, 5, 8));
    }

    /**
     * Returns true as soon as any filter disallows the color, and false when there are no filters;
     * hsl must describe the same color.
     */
    public final boolean isFiltered(int color, float[] hsl) {
        if (this.mFilters != null && this.mFilters.length > 0) {
            for (Palette.Filter filter : this.mFilters) {
                if (!filter.isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Swaps the color components so that the given dimension is the most significant
    public static void modifySignificantOctet(int[] colors, int dimension, int lower, int upper) {
        // -2 (green) swaps the red and green fields and -1 (blue) swaps red and blue; any other
        // code, including -3 for red, leaves colors as they are.
        if (dimension != -2) {
            if (dimension == -1) {
                while (lower <= upper) {
                    int color = colors[lower];
                    colors[lower] = ((color & 31) << 10) | ((31 & (color >> 10)) | (((color >> 5) & 31) << 5));
                    lower++;
                }
            }
        } else {
            while (lower <= upper) {
                int color = colors[lower];
                colors[lower] = (31 & color) | ((((color >> 5) & 31) << 10) | (((color >> 10) & 31) << 5));
                lower++;
            }
        }
    }

    /**
     * Inclusive index range [mLowerIndex, mUpperIndex] of mQuantizedColors, with its 5-bit channel
     * bounds and total pixel count cached by fitBox.
     */
    public class ColorBox {
        public int mBlueMax;
        public int mBlueMin;
        public int mGreenMax;
        public int mGreenMin;
        public int mLowerIndex;
        public int mMinRed;
        public int mPopulation;
        public int mRedMax;
        public int mUpperIndex;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.mLowerIndex = lowerIndex;
            this.mUpperIndex = upperIndex;
            fitBox();
        }

        /**
         * Counts 5-bit cells in the inclusive bounding box, so a one-color box has volume 1 and
         * the full cube 32768.
         */
        public final int getVolume() {
            return (((this.mRedMax - this.mMinRed) + 1) * ((this.mGreenMax - this.mGreenMin) + 1)) * ((this.mBlueMax - this.mBlueMin) + 1);
        }

        /**
         * One pass takes the min and max of each channel and sums histogram counts; it must rerun
         * whenever the index range changes.
         */
        public final void fitBox() {
            int[] colors = ColorCutQuantizer.this.mQuantizedColors;
            int[] histogram = ColorCutQuantizer.this.mHistogram;
            int minRed = Integer.MAX_VALUE;
            int minGreen = Integer.MAX_VALUE;
            int minBlue = Integer.MAX_VALUE;
            int maxRed = Integer.MIN_VALUE;
            int maxGreen = Integer.MIN_VALUE;
            int maxBlue = Integer.MIN_VALUE;
            int population = 0;
            for (int i = this.mLowerIndex; i <= this.mUpperIndex; i++) {
                int color = colors[i];
                population += histogram[color];
                int quantizedRed = color >> 10 & 31;
                int quantizedGreen = color >> 5 & 31;
                int quantizedBlue = color & 31;
                if (quantizedRed > maxRed) {
                    maxRed = quantizedRed;
                }
                if (quantizedRed < minRed) {
                    minRed = quantizedRed;
                }
                if (quantizedGreen > maxGreen) {
                    maxGreen = quantizedGreen;
                }
                if (quantizedGreen < minGreen) {
                    minGreen = quantizedGreen;
                }
                if (quantizedBlue > maxBlue) {
                    maxBlue = quantizedBlue;
                }
                if (quantizedBlue < minBlue) {
                    minBlue = quantizedBlue;
                }
            }
            this.mMinRed = minRed;
            this.mRedMax = maxRed;
            this.mGreenMin = minGreen;
            this.mGreenMax = maxGreen;
            this.mBlueMin = minBlue;
            this.mBlueMax = maxBlue;
            this.mPopulation = population;
        }
    }
}
