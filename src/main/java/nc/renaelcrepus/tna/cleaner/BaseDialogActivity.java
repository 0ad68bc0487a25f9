/*
 * Base activity that tracks at most one dialog and carries a string extra named FORWARDED_EXTRA
 * from its own intent onto every intent it forwards. showDialog dismisses any earlier dialog
 * before showing the new one, and onDestroy dismisses whatever is left. startActivity(Intent,
 * Bundle), startActivityForResult and onNewIntent all call forwardSourceExtra, copying the extra
 * from getIntent() onto the other intent. onNewIntent copies before setIntent, so the value seen
 * so far survives into the replacement intent.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class BaseDialogActivity extends BaseActivity implements DialogHost {
    public static final String RESERVED_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FORWARDED_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Holds the dialog last shown through showDialog; it is null when none is showing, and
     * dismissDialog resets it.
     */
    public Dialog mDialog;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog window from outliving the activity it is attached to.
        dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // This must run before setIntent, while getIntent() still returns the old intent. A
            // non-empty old value overwrites any value in the new intent; if the old one has none,
            // the new intent is left as it was.
            forwardSourceExtra(getIntent(), intent);
            setIntent(intent);
        }
    }

    public void startActivity(Intent intent, Bundle options) {
        forwardSourceExtra(getIntent(), intent);
        super.startActivity(intent, options);
        if (DebugFlags.isDebug()) {
            final ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                componentName.getShortClassName();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        forwardSourceExtra(getIntent(), intent);
        super.startActivityForResult(intent, requestCode);
        if (DebugFlags.isDebug()) {
            final ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                componentName.getShortClassName();
            }
        }
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Copies the extra only when the origin's value is non-empty; a null or empty value leaves
     * target untouched. Any exception, such as a null origin or target, is swallowed in release
     * builds and rethrown when DebugFlags.isDebug() is true.
     */
    public final void forwardSourceExtra(final Intent origin, final Intent target) {
        try {
            final String forwardedValue =
                    origin.getStringExtra(FORWARDED_EXTRA);
            if (!TextUtils.isEmpty(forwardedValue)) {
                target.putExtra(FORWARDED_EXTRA, forwardedValue);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (final Exception e) {
            if (DebugFlags.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it dismisses the previous dialog
     * first, so only one is ever tracked; a null dialog would throw at show().
     */
    public void showDialog(final Dialog dialog) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }


}
