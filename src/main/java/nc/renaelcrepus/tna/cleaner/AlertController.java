package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** What a {@link DialogFactory.DialogBuilder} shows: appcompat's AlertController parameters, open to the callers. */
public class AlertController {

    public static class AlertParams {
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;
        public boolean mCancelable = true;
    }
}
