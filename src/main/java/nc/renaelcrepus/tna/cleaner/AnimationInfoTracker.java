/*
 * Keeps per-ViewHolder animation bookkeeping for a RecyclerView item animator. Each holder maps to
 * a pooled AnimationInfo whose flags record a pending mark (1), a stored pre-layout info (4) and a
 * stored post-layout info (8). The record methods and setPending create an entry on first use and
 * OR in a bit. popInfo hands a stored info back once and clears its bit, recycling the entry when
 * neither 4 nor 8 remains. Entries go back to a shared pool, so an AnimationInfo must not be held
 * after it is removed.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class AnimationInfoTracker {

    /**
     * One entry per holder; entries are created lazily and leave the map only through popInfo or
     * removeInfo.
     */
    public final ArrayMap<RecyclerView.ViewHolder, AnimationInfo> infoMap = new ArrayMap<>();
    /**
     * Holders keyed by long ids; in this class only removeInfo reads or changes it.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> pendingHolders = new LongSparseArray<>(10);

    /**
     * Returns the pre info for flag 4 or the post info for flag 8 and clears that bit; returns
     * null when the holder has no entry or the bit is not set.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder vh, int flag) {
        int indexOfKey = infoMap.indexOfKey(vh);
        if (indexOfKey < 0) {
            return null;
        }
        AnimationInfo requireInfo = infoMap.valueAt(indexOfKey);
        if (requireInfo == null) {
            return null;
        }
        int oldFlags = requireInfo.flags;
        if ((oldFlags & flag) == 0) {
            return null;
        }
        // Example: flags 13 (1|4|8) popped with 4 leave 9; 9 & 12 is 8, so the entry stays in the
        // map.
        requireInfo.flags = (~flag) & oldFlags;
        RecyclerView.ItemAnimator.ItemHolderInfo holderInfo;
        if (flag == 4) {
            holderInfo = requireInfo.preInfo;
        } else if (flag != 8) {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        } else {
            holderInfo = requireInfo.postInfo;
        }
        // Mask 12 covers bits 4 and 8. Once both are gone the entry is removed and pooled even if
        // the pending bit 1 is still set: for example, flags 9 popped with 8 leave 1 and the entry
        // is dropped.
        if ((requireInfo.flags & 12) == 0) {
            infoMap.removeAt(indexOfKey);
            AnimationInfo.recycle(requireInfo);
        }
        return holderInfo;
    }

    public boolean isPending(RecyclerView.ViewHolder vh) {
        AnimationInfo animationInfo = infoMap.getOrDefault(vh, null);
        // True only when an entry exists and has bit 1.
        return (animationInfo == null || (animationInfo.flags & 1) == 0) ? false : true;
    }

    public void recordPostInfo(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo holderInfo) {
        AnimationInfo animationInfo = infoMap.getOrDefault(vh, null);
        if (animationInfo == null) {
            animationInfo = AnimationInfo.obtain();
            infoMap.put(vh, animationInfo);
        }
        // Overwrites any earlier post info for the same holder.
        animationInfo.postInfo = holderInfo;
        animationInfo.flags |= 8;
    }

    public void recordPreInfo(RecyclerView.ViewHolder vh, RecyclerView.ItemAnimator.ItemHolderInfo holderInfo) {
        AnimationInfo animationInfo = infoMap.getOrDefault(vh, null);
        if (animationInfo == null) {
            animationInfo = AnimationInfo.obtain();
            infoMap.put(vh, animationInfo);
        }
        // Overwrites any earlier pre info for the same holder.
        animationInfo.preInfo = holderInfo;
        animationInfo.flags |= 4;
    }

    public void setPending(RecyclerView.ViewHolder vh) {
        AnimationInfo animationInfo = infoMap.getOrDefault(vh, null);
        if (animationInfo == null) {
            animationInfo = AnimationInfo.obtain();
            infoMap.put(vh, animationInfo);
        }
        animationInfo.flags |= 1;
    }

    /**
     * Scans pendingHolders from the end and removes only the first match by identity, so at most
     * one copy goes. It then removes and recycles the map entry if there is one.
     */
    public void removeInfo(RecyclerView.ViewHolder holder) {
        int size = pendingHolders.size() - 1;
        while (size >= 0) {
            if (holder != pendingHolders.valueAt(size)) {
                size--;
                continue;
            }
            pendingHolders.removeAt(size);
            break;
        }
        AnimationInfo removed = infoMap.remove(holder);
        if (removed != null) {
            AnimationInfo.recycle(removed);
        }
    }

    public void clearPending(RecyclerView.ViewHolder vh) {
        AnimationInfo animationInfo = infoMap.getOrDefault(vh, null);
        if (animationInfo != null) {
            // -2 is ~1, so only the pending bit is cleared; the entry stays in the map even when
            // no bits remain.
            animationInfo.flags &= -2;
        }
    }

    public static class AnimationInfo {
        /**
         * Shared by all trackers; up to 20 idle instances are kept, and acquire and release are
         * synchronized.
         */
        public static Pools.Pool<AnimationInfo> POOL = new Pools.SynchronizedPool<>(20);
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public int flags;

        /**
         * Clears every field before release, so a reused instance starts empty.
         */
        public static void recycle(AnimationInfo animationInfo) {
            animationInfo.flags = 0;
            animationInfo.preInfo = null;
            animationInfo.postInfo = null;
            POOL.release(animationInfo);
        }

        public static AnimationInfo obtain() {
            AnimationInfo acquire = POOL.acquire();
            // Falls back to a new instance when the pool is empty.
            return acquire != null ? acquire : new AnimationInfo();
        }
    }

    public interface Callback {}

}
