package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/**
 * The content of a {@link DialogFactory} dialog (appcompat's own AlertController is not public): the view
 * that it shows, set up before it is first shown; and {@link AlertParams}, what its builder collects.
 */
public class AlertController {

    public View mView;
    public int mViewLayoutResId;
    public boolean mViewSpacingSpecified;

    public static class AlertParams {
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;
        public boolean mCancelable = true;
    }
}
