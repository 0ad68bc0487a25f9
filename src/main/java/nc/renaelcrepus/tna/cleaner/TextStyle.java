/*
 * Immutable set of text styling values, all fixed by the constructor. hashCode mixes title,
 * subtitle, line spacing, alignment, max lines, text size and color with multiplier 31. Letter
 * spacing, background color, padding and bold do not affect it.
 */
package nc.renaelcrepus.tna.cleaner;

public class TextStyle {
    public final String title;
    public final String subtitle;
    public final float lineSpacing;
    public final Alignment alignment;

    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }

    public final int maxLines;
    public final float textSize;
    public final float letterSpacing;
    public final int color;
    public final int backgroundColor;
    public final float padding;
    public final boolean bold;

    public TextStyle(String title, String subtitle, float lineSpacing, Alignment alignment, int maxLines, float textSize, float letterSpacing, int color, int backgroundColor, float padding, boolean bold) {
        this.title = title;
        this.subtitle = subtitle;
        this.lineSpacing = lineSpacing;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.textSize = textSize;
        this.letterSpacing = letterSpacing;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.bold = bold;
    }

    @Override
    public int hashCode() {
        // Throws if title is null; alignment must also be non-null for the ordinal call below.
        int result = this.title.hashCode() * 31;
        // The float line spacing is added to the combined hash, and the sum is truncated to int
        // before the multiply.
        result = (int) (StringUtils2.combineHash(this.subtitle, result, 31) + this.lineSpacing) * 31;
        result = (this.alignment.ordinal() + result) * 31 + this.maxLines;
        // The int bits are sign-extended into a long, so >>> 32 yields all zeros or all ones. For
        // 1.0f (0x3F800000, positive) the fold leaves the bits unchanged; a negative size has its
        // bits inverted.
        long textSizeBits = Float.floatToRawIntBits(this.textSize);
        return (result * 31 + (int) (textSizeBits ^ textSizeBits >>> 32)) * 31 + this.color;
    }

}
