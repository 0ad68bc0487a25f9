package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.ArraysKt;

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

    /**
     * The dialog that asks before a scan is left: its positive button closes the screen, the negative one stays.
     * The host's flag is set while it is up, so that it is not shown twice.
     */
    public static void showExitDialog(Activity activity, ScanStateHolder host, ExitDialogParams params) {
        if (host.getInProgress() || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.exitText, (d, which) -> activity.finish())
                .setNegativeButton(params.stayText, null)
                .create();
        dialog.setOnDismissListener(d -> host.setInProgress(false));
        host.setInProgress(true);
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /** Closes the screen's exit dialog, when it is up. */
    public static void dismissDialogs(Activity activity, ScanStateHolder host) {
        if (host.getInProgress() && activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).dismissDialog();
        }
        host.setInProgress(false);
    }

    public static void unregisterListener(Activity activity, ScanStateHolder host) {
        dismissDialogs(activity, host);
    }

    /** The size of a collection, else the default. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    public static <T> Set<T> toSet(T[] values) {
        return ArraysKt.toSet(values);
    }
}
