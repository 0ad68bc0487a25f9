package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

/**
 * An image that a cell shows: the recycle bin entry it stands for, its size, the image and its time. The
 * last argument marks the ones left to their defaults (bits 1, 2 and 4), which the entry gives: its size,
 * the file in the bin and the time it was deleted.
 */
public final class DataSource {

    public final RecycleBinItemInfo info;
    public final long size;
    public final PhotoItem item;
    public final long timestamp;

    public DataSource(RecycleBinItemInfo info, long size, PhotoItem item, long timestamp, int defaults) {
        this.info = info;
        this.size = (defaults & 2) != 0 ? info.size : size;
        if ((defaults & 4) != 0) {
            item = new PhotoItem();
            item.path = info.name;
        }
        this.item = item;
        this.timestamp = (defaults & 8) != 0 ? info.timestamp : timestamp;
    }
}
