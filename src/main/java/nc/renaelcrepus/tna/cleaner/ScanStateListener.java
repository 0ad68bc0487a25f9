/*
 * Mirrors the scan ring's start and finish callbacks onto the home centre view's scanning state,
 * so the view shows scanning between the two events.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.ant.center.clean.ScanView;

/** Tells the home button whether the ring is scanning. */
public final class ScanStateListener implements ScanView.ScanListener {
    public final CleanHomeView owner;

    public ScanStateListener(CleanHomeView owner) {
        this.owner = owner;
    }

    @Override
    public void onScanStarted() {
        owner.centerView.setScanning(true);
    }

    @Override
    public void onScanFinished() {
        owner.centerView.setScanning(false);
    }
}
