package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

/**
 * An AlertDialog built from {@link AlertController.AlertParams} that the callers fill in directly
 * (appcompat keeps its own params private): the custom view, or a layout to inflate, and whether it cancels.
 */
public class DialogFactory extends AlertDialog {

    protected DialogFactory(Context context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder {
        public final Context context;
        public final int theme;
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public DialogBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public DialogFactory create() {
            DialogFactory dialog = new DialogFactory(context, theme);
            if (params.mView != null) {
                dialog.setView(params.mView);
            } else if (params.mViewLayoutResId != 0) {
                dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(params.mViewLayoutResId, null));
            }
            dialog.setCancelable(params.mCancelable);
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            return dialog;
        }
    }
}
