/*
 * Fragment that shows a CleanView built on its host activity and reports an event each time it
 * starts. onAttach stores the host, and onCreateView depends on that: when no host has been
 * stored, it calls Preconditions.fail and then throws.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CleanFragment extends BaseFragment implements CenterContract {
    public BaseDialogActivity activity;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringFog.decrypt(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The host must be a BaseDialogActivity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(layoutInflater, StringFog.decrypt(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = this.activity;
        if (baseDialogActivity != null) {
            return new CleanView(baseDialogActivity);
        }
        Preconditions.fail(StringFog.decrypt(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        BackgroundRunner.reportEvent(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }
}
