package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

/** Size conversion, lazy values and the screens' exit dialog. */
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
}
