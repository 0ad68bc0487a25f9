package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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

    public static String getString(int resId) {
        return AppContext.context.getString(resId);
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
}
