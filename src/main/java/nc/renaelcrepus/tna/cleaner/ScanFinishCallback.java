/*
 * Listens to a junk scan on behalf of CleanHomeView. While the scan runs it mirrors the scanned
 * size into the view; on completion it detaches itself, marks the scan finished, stores the final
 * size and shows the detail view. startTime must be a System.currentTimeMillis value from when the
 * scan began, because onComplete subtracts it from the current time.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

public final class ScanFinishCallback implements JunkCleanMode.Listener {
    public final CleanHomeView owner;
    public final long startTime;

    @Override
    public void onProgressUpdate(long size) {
        // Overwrites rather than adds, so size is taken as the running total.
        this.owner.totalSize = size;
    }

    /**
     * Status changes are ignored; only size and completion affect the view.
     */
    @Override
    public void onStatusChanged(int status) {
    }

    public ScanFinishCallback(CleanHomeView cleanHomeView, long startTime) {
        this.owner = cleanHomeView;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(long size) {
        // Unregistering first keeps later listener events from reaching this view.
        JunkCleanMode.INSTANCE.removeListener(this);
        CleanHomeView cleanHomeView = this.owner;
        cleanHomeView.scanStarted = false;
        cleanHomeView.totalSize = size;
        // Elapsed milliseconds, bucketed below as under 1 s, 10 s, 20 s, 100 s, or longer; e.g.
        // 15000 ms falls in the 10-20 s bucket.
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        // Label for the scan duration range; the result is not used
        if (currentTimeMillis < 1000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (currentTimeMillis < 10000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (currentTimeMillis < 20000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (currentTimeMillis < 100000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BackgroundRunner.release();
        TextView textView = this.owner.detailView;
        // detailView can be null, so it is only shown when present.
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
