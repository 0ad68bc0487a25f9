/*
 * Applies Kotlin's default arguments for joinToString from a bit mask, then calls
 * CollectionsKt.joinToString with the resulting values.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString with the mask of the arguments left at their defaults (the mask decides, as in Kotlin). */
public final class CollectionExtensions {

    private CollectionExtensions() {
    }

    /**
     * Each set bit replaces one argument with its default: 1 separator ", ", 2 an empty prefix, 4
     * an empty postfix, 8 limit -1 (no limit), 16 truncated "...", 32 no transform. Example: mask
     * 62 keeps only the given separator.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      int limit, CharSequence truncated, Function1 transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return CollectionsKt.joinToString(items, separator, prefix, postfix, limit, truncated, transform);
    }
}
