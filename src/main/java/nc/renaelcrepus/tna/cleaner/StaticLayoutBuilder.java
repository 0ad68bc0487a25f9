/*
 * Collects text layout options and turns them into a StaticLayout for a given width. The
 * constructor sets defaults: the whole text, normal alignment, unlimited lines, no extra spacing
 * and padding included. Callers adjust the public fields and then call build. On API 23 and later,
 * build uses StaticLayout.Builder. On older platforms it looks up StaticLayout's hidden
 * constructor once by reflection, caches it with a direction heuristic in static fields shared by
 * all instances, and invokes it. Reflection or construction failures surface as LayoutException.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public final class StaticLayoutBuilder {

    public static class LayoutException extends Exception {
        public LayoutException(Throwable cause) {
            // The cause must be non-null, because its message is read to build this message.
            super(new StringBuilder("Error thrown initializing StaticLayout ").append(cause.getMessage()).toString(), cause);
        }
    }

    /**
     * Set once in the static block: 1 on API 23 and later, 0 below that.
     */
    public static final int defaultHyphenationFrequency;

    public CharSequence text;
    public int start;
    public int end;
    public final TextPaint paint;
    public final int width;
    public Layout.Alignment alignment;
    public int maxLines;
    public float spacingAdd;
    public float spacingMultiplier;
    public int hyphenationFrequency;
    public boolean rtl;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;

    /**
     * These are filled on the first pre-23 build and reused by every instance afterwards.
     */
    public static boolean reflectionInitialized = false;
    public static Constructor<StaticLayout> staticLayoutConstructor;
    public static Object textDirectionHeuristic;

    public StaticLayout build() throws LayoutException {
        if (text == null) {
            text = "";
        }
        // A negative width is clamped to 0 before it is used for ellipsizing or layout.
        int max = Math.max(0, width);
        CharSequence charSequence = text;
        // Single-line text is ellipsized to the width first. For example, with a width of 100 px,
        // a line that measures 180 px is cut and ends in an ellipsis.
        if (maxLines == 1) {
            charSequence =
                    TextUtils.ellipsize(charSequence, paint, (float) max, ellipsize);
        }
        // Ellipsizing can shorten the text, so end is clamped to the new length. For example, 40
        // characters cut to 12 give an end of 12.
        end = Math.min(charSequence.length(), end);
        if (Build.VERSION.SDK_INT >= 23) {
            // This writes the alignment field itself, so ALIGN_OPPOSITE stays in place for later
            // builds on the same instance.
            if (rtl && maxLines == 1) {
                this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            final StaticLayout.Builder obtain =
                    StaticLayout.Builder.obtain(charSequence, start, end, paint, max);
            obtain.setAlignment(alignment);
            obtain.setIncludePad(includePad);
            obtain.setTextDirection(
                    rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR
            );
            final TextUtils.TruncateAt ellipsize = this.ellipsize;
            if (ellipsize != null) {
                obtain.setEllipsize(ellipsize);
            }
            obtain.setMaxLines(maxLines);
            // Line spacing is only set when it differs from the defaults of add 0 and multiplier
            // 1.
            if (spacingAdd != 0f || spacingMultiplier != 1f) {
                obtain.setLineSpacing(spacingAdd, spacingMultiplier);
            }
            // Hyphenation applies only when more than one line is allowed.
            if (maxLines > 1) {
                obtain.setHyphenationFrequency(hyphenationFrequency);
            }
            return obtain.build();
        }
        // Older platforms: build the layout through StaticLayout's hidden constructor.
        if (!reflectionInitialized) {
            try {
                boolean boolObj =
                        rtl && Build.VERSION.SDK_INT >= 23;
                TextDirectionHeuristic directionHeuristic;
                if (boolObj) {
                    directionHeuristic = TextDirectionHeuristics.RTL;
                } else {
                    directionHeuristic = TextDirectionHeuristics.LTR;
                }
                // Stored statically next to the constructor and reused by every later pre-23
                // build.
                textDirectionHeuristic = directionHeuristic;
                Constructor<StaticLayout> declaredConstructor =
                        StaticLayout.class.getDeclaredConstructor(CharSequence.class, Integer.TYPE,
                                Integer.TYPE, TextPaint.class, Integer.TYPE,
                                Layout.Alignment.class,
                                TextDirectionHeuristic.class, Float.TYPE, Float.TYPE,
                                Boolean.TYPE,
                                TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE);
                staticLayoutConstructor = declaredConstructor;
                declaredConstructor.setAccessible(true);
                // The flag is set only after a successful lookup, so a failed lookup is retried on
                // the next build.
                reflectionInitialized = true;
            } catch (Exception exception) {
                throw new LayoutException(exception);
            }
        }
        try {
            Checks.requireNonNull(staticLayoutConstructor);
            Checks.requireNonNull(textDirectionHeuristic);
            // This path passes a fixed multiplier of 1f and an add of 0f and no TruncateAt. The
            // spacing fields and ellipsize therefore have no effect here, apart from the
            // single-line ellipsizing done earlier.
            return staticLayoutConstructor.newInstance(charSequence, start, end, paint, max,
                    alignment, textDirectionHeuristic, 1f, 0f, includePad,
                    null, max, maxLines);
        } catch (Exception exception2) {
            throw new LayoutException(exception2);
        }
    }

    /**
     * text must be non-null, since end is taken from its length.
     */
    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        start = 0;
        end = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        spacingAdd = 0f;
        spacingMultiplier = 1f;
        hyphenationFrequency = defaultHyphenationFrequency;
        includePad = true;
        ellipsize = null;
    }

    static {
        int boolObj = Build.VERSION.SDK_INT >= 23 ? 1 : 0;
        defaultHyphenationFrequency = boolObj;
    }
}
