/*
 * Turns native scan progress reports into AppJunkInfo entries. The part of each path after the
 * scanner's sdcard path is split, and its first segment must match the scanner's junk pattern and
 * pass the request's package filter. When it does, one entry is built and sent to the scanner's
 * listener. A path that fails either test produces nothing.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

public final class JunkScanProgressCallback implements INativeCallback {
    /**
     * Taken once in the constructor. substring(prefixLength) expects every reported path to be at
     * least this long, or it throws StringIndexOutOfBoundsException.
     */
    public int prefixLength;
    public final AppCacheScanner scanner;

    public JunkScanProgressCallback(AppCacheScanner appCacheScanner) {
        this.scanner = appCacheScanner;
        this.prefixLength = Preconditions.checkNotNullString(appCacheScanner.sdcardPath, StringDecoder.decode(new byte[]{}, new byte[]{})).length();
        appCacheScanner.context.getPackageManager();
    }

    @Override
    public void onProgress(String path, int i, long size, long modifiedTime, long fileCount) {
        if (path != null) {
            String substring = path.substring(this.prefixLength);
            Preconditions.checkNotNullValue(substring, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] segments = (String[]) StringUtils.split(substring, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).toArray(new String[0]);
            if (segments != null) {
                boolean isEmpty = true;
                if (segments.length != 0) {
                    isEmpty = false;
                }
                // The first segment after the prefix is the candidate; the emptiness check keeps
                // segments[0] from going out of bounds.
                if (!isEmpty && this.scanner.junkPattern.matcher(segments[0]).matches()) {
                    String firstSegment = segments[0];
                    if (this.scanner.request.acceptPackage(firstSegment)) {
                        AppJunkInfo appJunkInfo = new AppJunkInfo();
                        // The label keeps the raw segment, and the package name is whatever
                        // PackageNameResolver maps it to.
                        appJunkInfo.setLabel(firstSegment);
                        appJunkInfo.setPackageName(PackageNameResolver.INSTANCE.resolve(firstSegment));
                        appJunkInfo.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appJunkInfo.size = size;
                        appJunkInfo.setPath(path);
                        // New entries start unselected and carry the size, modified time and file
                        // count reported by the scan.
                        appJunkInfo.selected = false;
                        appJunkInfo.modifiedTime = modifiedTime;
                        appJunkInfo.fileCount = fileCount;
                        this.scanner.listener.onJunkFound(appJunkInfo);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.checkNotNullString(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
                        return;
                    }
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
