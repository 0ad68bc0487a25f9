package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Path;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.Arrays;

/** Size conversion, lazy values and the screens' exit dialog. */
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

    /** The index of the value in the array, -1 if it is not there. */
    public static int indexOf(Object[] array, Object value) {
        return Arrays.asList(array).indexOf(value);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... values) {
        return new ArrayList<>(Arrays.asList(values));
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
     * The dialog that asks before a screen is left: OK runs the spec's action (else closes the screen), cancel
     * stays. The host's flag is set while it is up, so that it is not shown twice.
     */
    public static void showDialog(Activity activity, ScanStateHolder host, LabeledText spec) {
        if (host.getInProgress() || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(spec.title)
                .setMessage(spec.description)
                .setPositiveButton(spec.iconUrl, (d, which) -> {
                    if (spec.options != null) {
                        spec.options.get();
                    } else {
                        activity.finish();
                    }
                })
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

    /** A string of the app's resources. */
    public static String getString(int resId) {
        return AppContext.context.getString(resId);
    }

    /** A colour of the app's resources. */
    public static int getColor(int resId) {
        return PermissionChecker3.getColor(AppContext.context, resId);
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
}
