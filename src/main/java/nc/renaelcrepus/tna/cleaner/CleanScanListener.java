/*
 * Drives the host view's scan animation from scan callbacks. onScanStart marks the center view as
 * scanning and, 1000 ms later on the host's message queue, calls finishScan. finishScan switches
 * the gradient, center and scan views to their finished, danger state. onScanEnd clears the
 * scanning flag and shows host.pendingResult. centerView and scanView must be set before these
 * callbacks run, otherwise an uninitialized-property error is raised, while a missing gradientView
 * is skipped.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

public final class CleanScanListener implements ScanView.ScanListener {

    public final CleanHostView host;

    public static final void finishScan(CleanHostView host) {
        NullChecks.checkParameterNotNull(host, StringCipher.decode(new byte[]{}, new byte[]{}));

        GradientView gradientView = host.gradientView;
        if (gradientView != null) {
            gradientView.setMode(true, true);
        }

        CenterView centerView = host.centerView;
        if (centerView != null) {
            centerView.applyScanState(true, true);
        } else {
            NullChecks.throwUninitializedProperty(StringCipher.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        ScanView scanView = host.scanView;
        if (scanView != null) {
            scanView.setDanger(true, true);
        } else {
            NullChecks.throwUninitializedProperty(StringCipher.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onScanStart() {
        CenterView centerView = host.centerView;
        if (centerView != null) {
            centerView.setScanning(true);
        } else {
            NullChecks.throwUninitializedProperty(StringCipher.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The delay is fixed and not cancelled, so if the scan ends within one second, finishScan
        // runs after onScanEnd.
        host.postDelayed(() -> finishScan(host), 1000L);
    }

    @Override
    public void onScanEnd() {
        CenterView centerView = host.centerView;
        if (centerView != null) {
            centerView.setScanning(false);
        } else {
            NullChecks.throwUninitializedProperty(StringCipher.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // pendingResult is read when the scan ends, so the host must have stored its result by
        // then.
        host.showResult(host.pendingResult);
    }

    public CleanScanListener(CleanHostView host) {
        this.host = host;
    }
}
