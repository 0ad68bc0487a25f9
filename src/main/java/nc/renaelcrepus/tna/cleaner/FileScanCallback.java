/*
 * Receives per-type progress from a file scan, adds each reported size to a running total, and
 * forwards the figures to the scanner's listener as a FileTypeInfo.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class FileScanCallback implements INativeCallback {
    /**
     * One-element array, so the creator can read the total this callback accumulates.
     */
    public final long[] totalSize;
    public final SpaceScanner scanner;

    public FileScanCallback(long[] totalSize, SpaceScanner scanner) {
        this.totalSize = totalSize;
        this.scanner = scanner;
    }

    @Override
    public void onProgress(String mimeType, int count, long size, long maxSize, long totalBytes) {
        // Reports without a MIME type are ignored and do not count toward the total.
        if (mimeType == null) {
            return;
        }
        this.totalSize[0] += size;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(this.scanner.context, size);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // count, maxSize and totalBytes pass through unchanged; only size is also summed.
        FileTypeInfo fileTypeInfo = new FileTypeInfo();
        fileTypeInfo.setMimeType(mimeType);
        fileTypeInfo.size = size;
        fileTypeInfo.count = count;
        fileTypeInfo.maxSize = maxSize;
        fileTypeInfo.totalSize = totalBytes;
        this.scanner.callback.onFileFound(fileTypeInfo);
    }
}
