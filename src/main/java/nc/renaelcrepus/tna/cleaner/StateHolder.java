package nc.renaelcrepus.tna.cleaner;

import android.view.ViewGroup;

/** What the one-tap permission page holds of its run: the guide that shows it, and its state. */
public final class StateHolder {
    public AcquireGuideView guideView;
    public ScanState state;

    /** Takes down the guide of an earlier run, so that the run just handed in shows its own. */
    public void reset() {
        AcquireGuideView guide = guideView;
        if (guide != null && guide.getParent() instanceof ViewGroup) {
            ((ViewGroup) guide.getParent()).removeView(guide);
        }
        guideView = null;
    }
}
