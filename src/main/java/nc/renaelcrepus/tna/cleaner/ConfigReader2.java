package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;

/** Size conversion, lazy values, the screens' exit dialog and small platform helpers. */
public final class ConfigReader2 {
    private ConfigReader2() {
    }

    /** Density-independent pixels to whole pixels. */
    public static int dp(float dp) {
        return Math.round(DisplayUtils.dpToPxFloat(dp));
    }

    public static int dpToPx(int dp) {
        return dp(dp);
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

    /**
     * The dialog that asks before a screen is left: OK runs the spec's action (for a scan, FinishAction closes
     * the screen), cancel stays. The host's flag is set while it is up, so that it is not shown twice.
     */
    public static void showDialog(Activity activity, ScanStateHolder host, LabeledText spec) {
        if (host.getInProgress() || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(spec.title)
                .setMessage(spec.description)
                .setPositiveButton(spec.iconUrl, (d, which) -> spec.options.get())
                .setNegativeButton(spec.tag, null)
                .create();
        dialog.setOnDismissListener(d -> host.setInProgress(false));
        host.setInProgress(true);
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    public static void showExitDialog(Activity activity, ScanStateHolder host, LabeledText spec) {
        showDialog(activity, host, spec);
    }

    public static void showLabeledDialog(Activity activity, ScanStateHolder host, LabeledText spec) {
        showDialog(activity, host, spec);
    }

    /** Closes the screen's exit dialog, when it is up. */
    public static void dismissDialogs(Activity activity, ScanStateHolder host) {
        if (host.getInProgress() && activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).dismissDialog();
        }
        host.setInProgress(false);
    }

    public static void unregister(Activity activity, ScanStateHolder host) {
        dismissDialogs(activity, host);
    }

    public static void unregisterListener(Activity activity, ScanStateHolder host) {
        dismissDialogs(activity, host);
    }

    public static void detach(Activity activity, ScanStateHolder host) {
        dismissDialogs(activity, host);
    }

    public static int dpToPixelSize(int dp) {
        return dp(dp);
    }

    public static int dpToPixelOffset(int dp) {
        return dp(dp);
    }

    public static float dpToPxFloat(float dp) {
        return DisplayUtils.dpToPxFloat(dp);
    }

    /** Sets the text from start to end in bold. */
    public static void setStyleSpan(Spannable text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSpan(Spannable text, int start, int end) {
        setStyleSpan(text, start, end);
    }

    /** The size of a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    /** A throwable whose stack trace a log line carries. */
    public static Throwable createError() {
        return new Throwable();
    }

    /** Would report how long a scan took; the app has no analytics service. */
    public static void trackScanDuration(long millis) {
    }

    public static void recordDuration(long millis) {
    }

    /** The given handler, or one on the main thread when there is none. */
    public static Handler requireHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** Calls a method of the provider at the URI: its answer, or null when no provider takes the call. */
    public static Bundle callProvider(Uri uri, String method, String arg, Bundle extras) {
        try {
            return AppContext.context.getContentResolver().call(uri, method, arg, extras);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The extra that names where an intent was sent from. */
    public static final String EXTRA_SOURCE = "source";

    /** Marks the intent with the place that sends it (a home widget, a card, the splash). */
    public static void tagIntent(Intent intent, String source) {
        intent.putExtra(EXTRA_SOURCE, source);
    }

    public static void putFlag(Intent intent, String source) {
        tagIntent(intent, source);
    }

    /** Kotlin's listOf(...). */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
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

    /** The apps of the list that have a launcher activity, by package name. */
    public static HashMap<String, ApplicationInfo> filterLaunchableApps(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, ApplicationInfo> launchable = new HashMap<>();
        for (ApplicationInfo app : apps) {
            if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                launchable.put(app.packageName, app);
            }
        }
        return launchable;
    }

    public static HashMap<String, String> buildLabelMap(PackageManager packageManager, List<ApplicationInfo> apps) {
        HashMap<String, String> labels = new HashMap<>();
        for (ApplicationInfo app : apps) {
            labels.put(app.packageName, packageManager.getApplicationLabel(app).toString());
        }
        return labels;
    }

    public static HashMap<String, Drawable> buildIconMap(PackageManager packageManager, List<String> packageNames) {
        HashMap<String, Drawable> icons = new HashMap<>();
        for (String packageName : packageNames) {
            try {
                icons.put(packageName, packageManager.getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        return icons;
    }

    /** Colours the characters from start to end with a colour resource. */
    public static void applyColorSpan(SpannableString text, int colorRes, int start, int end) {
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.context, colorRes)), start, end, 33);
    }

    public static <T> Set<T> toSet(T[] items) {
        return new LinkedHashSet<>(Arrays.asList(items));
    }

    /** The value under the path of keys in nested config maps, or null where a key is missing. */
    private static Object valueAt(Map<String, ?> data, String... path) {
        Object value = data;
        for (String key : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static String getString(Map<String, ?> data, String fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof String ? (String) value : fallback;
    }

    public static boolean getBoolean(Map<String, ?> data, boolean fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public static int getInt(Map<String, ?> data, int fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    public static List<?> getList(Map<String, ?> data, List<?> fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof List ? (List<?>) value : fallback;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> data, Map<String, ?> fallback, String... path) {
        Object value = valueAt(data, path);
        return value instanceof Map ? (Map<String, ?>) value : fallback;
    }

    /** Kotlin's mutableListOf(...) and arrayListOf(...): a list that can change, of the given items. */
    public static <T> ArrayList<T> asList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Kotlin's Array.contains. */
    public static <T> boolean contains(T[] items, T item) {
        return Arrays.asList(items).contains(item);
    }

    /** Kotlin's compareValues: null first, else natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** Kotlin's Iterable.forEach. */
    public static <T> void forEach(Iterable<T> items, java.util.function.Consumer<? super T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }

    /** The given handler, or one on the main thread when there is none. */
    public static Handler ensureNotNull(Handler handler) {
        return requireHandler(handler);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Packages that the top-app check takes without a launcher activity: those app lock maps or checks by activity. */
    public static boolean isExcluded(String packageName) {
        return TopAppFilter.isMappedPackage(packageName) || TopAppFilter.needsActivityCheck(packageName);
    }

    public static void putStartFlag(Intent intent, String source) {
        tagIntent(intent, source);
    }

    /** Calls a method of the provider at the URI (app lock's back end); null when no provider takes it. */
    public static Bundle startLoader(Uri uri, String method, String arg, Bundle extras) {
        return callProvider(uri, method, arg, extras);
    }

    /** Would report how many apps are locked; the app has no analytics service. */
    public static void logLockedCount(int count) {
    }

    /** The index of the value in the array, -1 if it is not there. */
    public static int indexOf(Object[] array, Object value) {
        return Arrays.asList(array).indexOf(value);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... values) {
        return asList(values);
    }

    public static <T> void sort(java.util.List<T> list, java.util.Comparator<? super T> comparator) {
        java.util.Collections.sort(list, comparator);
    }

    /** Fills the path with the outline that the SVG path data draws; empty data leaves it empty. */
    public static void parsePath(String pathData, Path path) {
        Path parsed = PathParser.createPathFromPathData(pathData);
        if (parsed != null) {
            path.set(parsed);
        }
    }

    /** Colours the characters from start to end with the colour resource. */
    public static void setSpanColor(Spannable text, int colorRes, int start, int end) {
        text.setSpan(new ForegroundColorSpan(PermissionChecker3.getColor(AppContext.context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Whether a screen that is asked to leave should close at once, without its leave dialog. */
    public static boolean needsFinish(Activity activity) {
        return activity.isFinishing();
    }

    /** A leave dialog's OK: closes the dialog and runs the spec's action. */
    public static void onCleanDialogConfirm(BaseDialogActivity activity, LabeledText spec, View view) {
        activity.dismissDialog();
        spec.options.get();
    }

    /** A leave dialog's cancel: closes the dialog and leaves the screen. */
    public static void onCleanDialogCancel(BaseDialogActivity activity, LabeledText spec, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    /** A leave dialog's close icon: closes the dialog and stays. */
    public static void onCleanDialogClose(BaseDialogActivity activity, LabeledText spec, View view) {
        activity.dismissDialog();
    }

    /** Analytics: the count and the intent's extras are not reported anywhere. */
    public static void trackCount(int count) {
    }

    public static void logExtras(Intent intent) {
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

    public static <T> ArrayList<T> toList(T[] items) {
        return arrayListOf(items);
    }

    public static int dimenOffset(float dp) {
        return dp(dp);
    }

    /** Kotlin's setOf(...): a set of the given items in their order. */
    public static <T> Set<T> setOf(T[] items) {
        return toSet(items);
    }

    /** Kotlin's mutableListOf(...). */
    public static <T> ArrayList<T> newList(T[] items) {
        return asList(items);
    }

    /** Kotlin's File.extension: the name after its last dot, or "" when it has none. */
    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    /** The size of a collection, else the default (a list's starting capacity). */
    public static int limit(Iterable<?> items, int defaultSize) {
        return collectionSizeOrDefault(items, defaultSize);
    }

    public static void applySpan(Spannable text, int start, int end) {
        setStyleSpan(text, start, end);
    }

    /** Whether the app may draw over other apps, which the one-tap permission page needs before it starts. */
    public static boolean isReady() {
        return PermissionUtils.canDrawOverlays();
    }

    /** An animated number of an animation file, read by lottie's own parser with the file's frames. */
    public static com.airbnb.lottie.model.animatable.AnimatableFloatValue parse(
            com.airbnb.lottie.parser.moshi.JsonReader reader, ParseContext context, boolean isDp) throws java.io.IOException {
        return com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, composition(context), isDp);
    }

    /** A lottie composition with the parse context's bounds and frames, which the keyframes that lottie's parsers read take their timing from. */
    public static com.airbnb.lottie.LottieComposition composition(ParseContext context) {
        com.airbnb.lottie.LottieComposition composition = new com.airbnb.lottie.LottieComposition();
        composition.init(context.bounds, context.startFrame, context.endFrame, context.frameRate, new ArrayList<>(),
                new androidx.collection.LongSparseArray<>(), new HashMap<>(), new HashMap<>(),
                new androidx.collection.SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>());
        return composition;
    }

    public static com.airbnb.lottie.model.animatable.AnimatableFloatValue parseAnimatable(
            com.airbnb.lottie.parser.moshi.JsonReader reader, ParseContext context, boolean isDp) throws java.io.IOException {
        return parse(reader, context, isDp);
    }
}
