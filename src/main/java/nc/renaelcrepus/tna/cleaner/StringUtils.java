/*
 * Passes calls to Kotlin's string functions, turning the mask bits into the defaults Kotlin would
 * use. A set bit means that argument was left out, so the value passed for it is ignored.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's string functions in the form the code calls them: the last argument is the default-argument mask. */
public final class StringUtils {
    private StringUtils() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 2 turns ignoreCase off and bit 4 sets the limit to 0, meaning no limit. For example,
        // ignoreCase true, limit 5 and mask 6 split case-sensitively with no limit.
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith(CharSequence text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Here bit 2 sets startIndex to 0 and bit 4 turns ignoreCase off, so mask 2 with
        // startIndex 7 searches from the start.
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // Only bit 4 matters here: ignoreCase holds only when it is passed as true and bit 4 is
        // clear.
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Kotlin's check that a split limit is not negative. */
    public static void ensureCapacity(int limit) {
        // A limit of -1 throws with a message ending in -1; a limit of 0 is allowed.
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    /** Kotlin's String.compareTo(other, ignoreCase). */
    public static int compare(String a, String b, boolean ignoreCase) {
        // Negative when a sorts first, zero when equal, positive otherwise; with ignoreCase, "abc"
        // and "ABC" give zero.
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }
}
