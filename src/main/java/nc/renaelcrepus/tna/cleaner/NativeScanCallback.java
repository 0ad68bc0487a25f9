/*
 * Receives progress reports from a native scan and sums every reported size into a shared LongRef.
 * Each newly seen MIME type becomes a FileTypeInfo that is passed to the MediaFileScanner's
 * callback. Types are compared in lower case through scannedPaths, so a type seen again, in any
 * casing, adds to the sum but is not reported again.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

import kotlin.jvm.internal.Ref.LongRef;

public final class NativeScanCallback implements INativeCallback {
    
    public NativeScanCallback(LongRef longRef, MediaFileScanner mediaFileScanner) {
        this.sizeHolder = longRef;
        this.scanResult = mediaFileScanner;
    }

    @Override // com.oh.clean.module.common.INativeCallback
    public void onProgress(String mimeType, int i, long size, long maxSize, long totalSize) {
        // Null types are skipped entirely, so their size is not counted.
        if (mimeType == null) {
            return;
        }
        // Added for every non-null report, including types already seen.
        this.sizeHolder.element += size;
        // A fixed locale keeps lower-casing independent of the device locale. For example,
        // "Image/JPEG" and "image/jpeg" both become "image/jpeg", so the second report is only
        // summed.
        Locale locale = Locale.CHINA;
        Preconditions.checkExpressionNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = mimeType.toLowerCase(locale);
        Preconditions.checkExpressionNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.scanResult.scannedPaths.contains(lowerCase)) {
            this.scanResult.scannedPaths.add(lowerCase);
            // Both results below are discarded.
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
            FileTypeInfo fileTypeInfo = new FileTypeInfo();
            // Stores mimeType in its original casing, not the lower-cased key.
            fileTypeInfo.setMimeType(mimeType);
            fileTypeInfo.size = size;
            // count is always 5 here, whatever the report contains.
            fileTypeInfo.count = 5;
            fileTypeInfo.maxSize = maxSize;
            fileTypeInfo.totalSize = totalSize;
            this.scanResult.callback.onFileFound(fileTypeInfo);
        }
    }

    public final LongRef sizeHolder;
    public final MediaFileScanner scanResult;

}
