/*
 * Builds the clean board. It inflates its layout, wires the centre button to a CleanAction and the
 * scan ring to a CleanScanListener, then registers a JunkCleanMode listener and starts the scan
 * before the constructor returns. While the scan runs, each progress update overwrites totalSize.
 * On completion the listener removes itself, stores the final size in pendingResult and stops the
 * ring; showResult puts a size in the bottom text and reveals the detail view.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.RippleView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

/**
 * The second home board's clean page: the ring scans for junk while the size found counts up, then the
 * result shows; a tap on the button hands the board's state to the clean action.
 */
public final class CleanHostView extends FrameLayout {
    public final GradientView gradientView;
    public final TextView bottomTextView;
    public final TextView detailView;
    public final RippleView rippleView;
    public final ScanView scanView;
    public final CenterView centerView;
    /**
     * The clean action, stored through setCleanAction after construction.
     */
    public Transformer2<? super Integer, UnitValue> transformer;
    /**
     * 0 until showResult marks the result as shown by setting 1.
     */
    public int scanData;
    public long totalSize;
    /**
     * The final size from the scan's completion, kept apart from totalSize until it is shown.
     */
    public long pendingResult;

    public CleanHostView(Context context, GradientView gradientView, TextView bottomTextView, TextView detailView) {
        super(context);
        this.gradientView = gradientView;
        this.bottomTextView = bottomTextView;
        this.detailView = detailView;
        LayoutInflater.from(context).inflate(R.layout.main_home_clean_view, this, true);
        rippleView = findViewById(R.id.ripple_view);
        scanView = findViewById(R.id.scan_view);
        centerView = findViewById(R.id.clean_view);
        centerView.setActionListener(new CleanAction(this));
        scanView.scanListener = new CleanScanListener(this);
        // Registered before start() is called below, so updates sent as soon as the scan starts
        // reach this view.
        JunkCleanMode.INSTANCE.registerFinishCallback(new JunkCleanMode.Listener() {
            @Override
            public void onProgressUpdate(long size) {
                totalSize = size;
            }

            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public void onComplete(long size) {
                // The listener removes itself on completion, so a later scan does not write into
                // this view.
                JunkCleanMode.INSTANCE.removeListener(this);
                pendingResult = size;
                // Clearing running tells the ring that the scan is over.
                scanView.running = false;
            }
        });
        // running is set before the ring's animator starts, together with the scan.
        scanView.running = true;
        scanView.animator.start();
        JunkCleanMode.INSTANCE.start();
    }

    public final void setCleanAction(Transformer2<? super Integer, UnitValue> transformer) {
        this.transformer = transformer;
    }

    /** Shows the size the scan found, and the way to its details. */
    public final void showResult(long size) {
        totalSize = size;
        scanData = 1;
        // The formatted size fills the placeholder of the bottom title string.
        bottomTextView.setText(getContext().getString(R.string.main_home_scan_bottom_title,
                SizeFormatter.INSTANCE.formatSize(size, true)));
        detailView.setVisibility(View.VISIBLE);
    }
}
