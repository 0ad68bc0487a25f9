/*
 * A dialog built in two steps: DialogBuilder gathers a content view or layout and the cancel
 * rules, and create copies them into the dialog's controller. The content is set only in onCreate,
 * which the platform runs when the dialog is first shown. So controller fields must be filled
 * before show, as create does.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/** The app's dialog: it shows the view of its {@link AlertController}, which its builder fills. */
public class DialogFactory extends AppCompatDialog {

    public final AlertController controller = new AlertController();

    public DialogFactory(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view takes precedence over a layout id; with neither set, the dialog gets no content.
        if (controller.mView != null) {
            setContentView(controller.mView);
        } else if (controller.mViewLayoutResId != 0) {
            setContentView(controller.mViewLayoutResId);
        }
    }

    public static class DialogBuilder {
        public final Context context;
        public final int theme;
        public final AlertController.AlertParams params = new AlertController.AlertParams();
        public DialogInterface.OnDismissListener onDismissListener;

        public DialogBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /**
         * Theme 0 leaves the choice to AppCompatDialog, which then takes the dialog theme from the
         * context.
         */
        public DialogBuilder(Context context) {
            this(context, 0);
        }

        public DialogBuilder setView(View view) {
            params.mView = view;
            // Clearing the layout id keeps the last content given unambiguous.
            params.mViewLayoutResId = 0;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current params, so one builder can make several
         * dialogs.
         */
        public DialogFactory create() {
            DialogFactory dialog = new DialogFactory(context, theme);
            dialog.controller.mView = params.mView;
            dialog.controller.mViewLayoutResId = params.mViewLayoutResId;
            dialog.controller.mViewSpacingSpecified = params.mViewSpacingSpecified;
            dialog.setCancelable(params.mCancelable);
            // One flag covers both the back key and taps outside, so they cannot be set apart.
            dialog.setCanceledOnTouchOutside(params.mCancelable);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
}
