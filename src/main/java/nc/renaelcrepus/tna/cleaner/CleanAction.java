/*
 * Handles the center clean view's action. It passes the host's scan data to the host's transformer
 * when one is set, then makes one of five decode calls chosen by the host's total size and one of
 * two chosen by whether the junk scan has finished. Three more decode calls follow, then
 * BackgroundRunner.release().
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.main.home.center.clean.CenterView;

public final class CleanAction implements CenterView.ActionListener {

    public final CleanHostView owner;

    public CleanAction(CleanHostView owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        CleanHostView host = owner;
        Transformer2 transformer = host.transformer;
        if (transformer != null) {
            transformer.transform(host.scanData);
        }
        long totalSize = owner.totalSize;
        // Sizes are byte counts, so 300 MiB (314,572,800 bytes) fails this test and takes the
        // second branch.
        if (totalSize <= 100 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 500 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 1000 * 1024 * 1024) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (totalSize <= 5000 * 1024 * 1024L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (JunkCleanMode.INSTANCE.isScanFinished()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        BackgroundRunner.release();
    }
}
