/*
 * Gives many names to four kinds of helper, each of which forwards to one private or shared core.
 * Null checks throw NullPointerException with the name as message, the throwers throw whenever
 * called, the equality checks are null-safe equals, and the string forms concatenate. Several
 * names suggest other work, such as logging or emptiness, yet the code behind them does only one
 * of these four things.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.UninitializedPropertyAccessException;

/**
 * The null, state and equality checks that the code calls after each platform call, under the several
 * names it gives them: null checks throw a NullPointerException, the throwers always throw, the
 * equality checks compare with equals, and the string forms join their two parts.
 */
public class Preconditions {

    /**
     * The message goes through String.valueOf, so a null message gives an exception whose message
     * is the text "null".
     */
    private static void nonNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    /**
     * One-argument forms pass a null message, so the thrown exception carries "null" rather than a
     * name.
     */
    public static void checkNotNull(Object value) { nonNull(value, null); }
    public static void checkNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullParameter(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullExpressionValue(Object value, String name) { nonNull(value, name); }
    public static void checkParameterIsNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkExpressionValueIsNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkParameterNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkParameter(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullValue(Object value, String name) { nonNull(value, name); }
    public static void checkValueNotNull(Object value) { nonNull(value, null); }
    public static void checkValueNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkExpressionNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkResultNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullExpression(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullMessage(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullResult(Object value, String name) { nonNull(value, name); }
    public static void checkKey(Object value, String name) { nonNull(value, name); }
    public static void checkView(Object value, String name) { nonNull(value, name); }
    public static void checkFound(Object value, String name) { nonNull(value, name); }
    public static void checkAnimator(Object value, String name) { nonNull(value, name); }
    public static void checkContext(Object value, String name) { nonNull(value, name); }
    public static void checkValid(Object value, String name) { nonNull(value, name); }
    public static void checkFormat(Object value, String name) { nonNull(value, name); }
    public static void checkFragmentTag(Object value, String name) { nonNull(value, name); }
    public static void requireNotNull(Object value, String name) { nonNull(value, name); }
    /**
     * Tests only for null, like the others in this block.
     */
    public static void checkNotEmpty(Object value, String name) { nonNull(value, name); }
    public static void ensureNotNull(Object value) { nonNull(value, null); }
    public static void ensureNotNull(Object value, String name) { nonNull(value, name); }
    public static void assertNotNull(Object value) { nonNull(value, null); }
    public static void assertNotNull(Object value, String name) { nonNull(value, name); }
    public static void verify(Object value, String name) { nonNull(value, name); }
    public static void checkArgumentNotNull(Object value, String name) { nonNull(value, name); }
    public static void checkNotNullArgument(Object value, String name) { nonNull(value, name); }
    public static void requireNonNullWithMessage(Object value, String name) { nonNull(value, name); }
    public static void notNullParameter(Object value, String name) { nonNull(value, name); }
    public static void notNullValue(Object value, String name) { nonNull(value, name); }
    public static void notNullParam(Object value, String name) { nonNull(value, name); }
    public static void validate(Object value, String name) { nonNull(value, name); }
    public static void requireNonNull(Object value) { nonNull(value, null); }

    /** Called as (value, name) and, once, as (name, value), where the value may still be null. */
    public static void requireNonNull(Object first, Object second) {
        // Only first is tested; second becomes the message, whatever its type.
        nonNull(first, second);
    }

    /**
     * Unlike the one-argument checkState, this form throws NullPointerException, and only when
     * first is null.
     */
    public static void checkState(Object first, Object second) {
        nonNull(first, second);
    }

    /**
     * After the check it returns the value's own string form; since null throws first, it never
     * returns the text "null".
     */
    public static String checkNotNullString(Object value, Object name) {
        nonNull(value, name);
        return String.valueOf(value);
    }

    /**
     * Always throws, so code after a call never runs; for the name adapter the message reads
     * "lateinit property adapter has not been initialized".
     */
    public static void fail(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
    public static void throwUninitialized(String name) { fail(name); }
    public static void throwUninitializedProperty(String name) { fail(name); }
    public static void throwUninitializedPropertyAccessException(String name) { fail(name); }
    public static void uninitialized(String name) { fail(name); }
    /**
     * The no-argument form throws with no message; the other passes its message as given, null
     * included.
     */
    public static void throwNpe() { throw new NullPointerException(); }
    public static void throwNpe(String message) { throw new NullPointerException(message); }
    public static void throwIllegalState(String message) { throw new IllegalStateException(message); }
    /**
     * Both of these always throw IllegalStateException with the given text; they never test a
     * value.
     */
    public static void checkState(String message) { throwIllegalState(message); }
    public static void checkStateNotNull(String message) { throwIllegalState(message); }

    public static boolean areEqual(Object first, Object second) {
        // Both null gives true and a null first with a non-null second gives false; otherwise the
        // result is whatever first's equals says.
        return first == null ? second == null : first.equals(second);
    }
    /**
     * Each of these is only a second name for areEqual and gives the same result for the same
     * arguments.
     */
    public static boolean isEqual(Object first, Object second) { return areEqual(first, second); }
    public static boolean matches(Object first, Object second) { return areEqual(first, second); }
    public static boolean checkEquals(Object first, Object second) { return areEqual(first, second); }
    public static boolean equal(Object first, Object second) { return areEqual(first, second); }
    public static boolean isLegacyKey(Object first, Object second) { return areEqual(first, second); }
    public static boolean isMatch(Object first, Object second) { return areEqual(first, second); }

    /**
     * Plain string concatenation, so a null on either side appears as "null": stringPlus("size=",
     * 5) gives "size=5", and stringPlus(null, 5) gives "null5".
     */
    public static String stringPlus(String text, Object other) { return text + other; }
    public static String concat(String text, Object other) { return text + other; }
    public static String format(String text, Object other) { return text + other; }
    public static String describe(String text, Object other) { return text + other; }
    public static String join(String text, Object other) { return text + other; }
    public static String joinPath(String text, Object other) { return text + other; }
    public static String formatMessage(String text, Object other) { return text + other; }
    /**
     * Despite their names, none of these writes a log; each only returns the joined string.
     */
    public static String log(String text, Object other) { return text + other; }
    public static String logValue(String text, Object other) { return text + other; }
    public static String logError(String text, Object other) { return text + other; }
    public static String debugLog(String text, Object other) { return text + other; }
    public static String debug(String text, Object other) { return text + other; }
    public static String trace(String text, Object other) { return text + other; }
    public static String report(String text, Object other) { return text + other; }
    public static String checkValue(String text, Object other) { return text + other; }
    public static String logPermissions(String text, Object other) { return text + other; }
    public static String logDuration(String text, Object other) { return text + other; }
    public static String checkContent(String text, Object other) { return text + other; }
    public static String checkExtra(String text, Object other) { return text + other; }
    public static String checkList(String text, Object other) { return text + other; }
    public static String put(String text, Object other) { return text + other; }
    public static String verifyState(String text, Object other) { return text + other; }
    public static String checkArgument(String text, Object other) { return text + other; }
}
