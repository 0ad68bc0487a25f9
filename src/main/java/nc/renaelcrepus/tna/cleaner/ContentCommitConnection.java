/*
 * Wraps an InputConnection so content committed by the keyboard is offered first to a handler
 * callback, and is forwarded to the wrapped connection only when that handler declines it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentCommitConnection extends InputConnectionWrapper {
    public final MarkerInterface callback;

    public ContentCommitConnection(InputConnection target, boolean mutable,
            MarkerInterface callback) {
        super(target, mutable);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags,
            Bundle opts) {
        MarkerInterface callback = this.callback;
        InputContentCompat inputContentInfoCompat;
        // InputContentInfo exists only from API 25, so on older releases, or when the info is
        // null, the handler receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            InputContentCompat.PlatformInfoImpl platformInfo =
                    new InputContentCompat.PlatformInfoImpl(inputContentInfo);
            inputContentInfoCompat = new InputContentCompat(platformInfo);
        } else {
            inputContentInfoCompat = null;
        }
        // The field is typed MarkerInterface but must be a CommitHandler at runtime, or this cast
        // throws ClassCastException.
        boolean supported = ((CommitHandler) callback).onCommitContent(inputContentInfoCompat, flags, opts);
        if (supported) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
