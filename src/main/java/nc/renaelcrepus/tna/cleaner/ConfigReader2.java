package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.graphics.Path;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import androidx.core.graphics.PathParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/** Size conversion and lazy values that the views read. */
public final class ConfigReader2 {

    private ConfigReader2() {
    }

    /** Density-independent pixels to whole pixels. */
    public static int dp(float dp) {
        return Math.round(DisplayUtils.dpToPxFloat(dp));
    }

    /** A value computed by the provider on first read, then kept. */
    public static <T> ValueHolder2<T> lazy(ValueProvider<T> provider) {
        return new ValueHolder2<T>() {
            private boolean computed;
            private T value;

            @Override
            @SuppressWarnings("unchecked")
            public T getValue() {
                if (!computed) {
                    value = (T) provider.get();
                    computed = true;
                }
                return value;
            }
        };
    }

    /** The exit animation's host, files and renderer, set when the host starts. */
    public static ActivityHost host;
    public static AssetLoader assetLoader;
    public static EngineImpl engine;

    /** A sink writing to the file (Kotlin's default-argument form: mask bit 1 leaves append at false). */
    public static Sink sink(File file, boolean append, int mask) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) == 0 && append);
    }

    public static BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }

    /** Colours the characters from start to end with the colour resource. */
    public static void setSpanColor(Spannable text, int colorRes, int start, int end) {
        text.setSpan(new ForegroundColorSpan(PermissionChecker3.getColor(AppContext.context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Fills the path with the outline that the SVG path data draws; empty data leaves it empty. */
    public static void parsePath(String pathData, Path path) {
        Path parsed = PathParser.createPathFromPathData(pathData);
        if (parsed != null) {
            path.set(parsed);
        }
    }

    public static int dpInt(int dp) {
        return dp(dp);
    }

    /** The value at the path of keys in the tree of maps, or null when a step is missing. */
    private static Object find(Map<String, ?> data, String... path) {
        Object node = data;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public static String getString(Map<String, ?> data, String fallback, String... path) {
        Object value = find(data, path);
        return value instanceof String ? (String) value : fallback;
    }

    public static boolean getBoolean(Map<String, ?> data, boolean fallback, String... path) {
        Object value = find(data, path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public static int getInt(Map<String, ?> data, int fallback, String... path) {
        Object value = find(data, path);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public static List<?> getList(Map<String, ?> data, List<?> fallback, String... path) {
        Object value = find(data, path);
        return value instanceof List ? (List<?>) value : fallback;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> data, Map<String, ?> fallback, String... path) {
        Object value = find(data, path);
        return value instanceof Map ? (Map<String, ?>) value : fallback;
    }

    /** An analytics counter; nothing is recorded in this build. */
    public static void track(Object event) {
    }

    public static void markSource(Intent intent, String source) {
        tagIntent(intent, source);
    }

    /** Reads the extras of a start for analytics; nothing is sent in this build. */
    public static void inspectIntent(Intent intent) {
    }

    /** The whole text that the reader gives, lines joined by line breaks. */
    public static String readText(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
        return text.toString();
    }

    /** The items in a new list of their own. */
    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> ArrayList<T> toList(T[] items) {
        return arrayListOf(items);
    }

    public static <T> ArrayList<T> asList(T[] items) {
        return arrayListOf(items);
    }

    public static int dimenOffset(float dp) {
        return dp(dp);
    }

    /** The extra that names where an intent was sent from. */
    public static final String EXTRA_SOURCE = "source";

    /** Marks the intent with the place that sends it (a home widget, a card, the splash). */
    public static void tagIntent(Intent intent, String source) {
        intent.putExtra(EXTRA_SOURCE, source);
    }

    /** A string of the app's resources. */
    public static String getString(int resId) {
        return AppContext.context.getString(resId);
    }

    /** A colour of the app's resources. */
    public static int getColor(int resId) {
        return PermissionChecker3.getColor(AppContext.context, resId);
    }

    public static int readColor(int resId) {
        return getColor(resId);
    }
}
