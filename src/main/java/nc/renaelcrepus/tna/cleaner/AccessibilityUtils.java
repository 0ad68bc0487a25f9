package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

/** Helpers of the accessibility auto-action engine. */
public final class AccessibilityUtils {
    /** The list views whose scroll event tells {@link AccessibilityWatcher} that a new window's list has loaded. */
    public static final String[] fallbackTexts = {ListView.class.getName(), GridView.class.getName(),
            ScrollView.class.getName(), "androidx.recyclerview.widget.RecyclerView"};

    private AccessibilityUtils() {
    }

    /** The app's own name, which the steps' texts can stand for by a placeholder. */
    public static String getAppLabel() {
        Context context = AppContext.context;
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
