/*
 * Updates the app's shared photo lists once files reach the recycle bin, then refreshes the screen
 * this callback was made for. Deleted items are gathered into one set, which every list is
 * filtered against. A duplicate group left with fewer than two photos is dropped, and its last
 * photo joins that set for the pending segments.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;
import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** After photos went to the recycle bin: drops them from the scan's lists and shows the screen without them. */
public final class DeleteCallback implements FileDeleter.Callback {

    public final Activity activity;

    public DeleteCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(List<?> deleted) {
        // The callback may come on the deleting thread, but these lists back visible adapters, so
        // all changes run on the UI thread.
        activity.runOnUiThread(() -> {
            HashSet<Object> gone = new HashSet<>(deleted);
            MediaRegistry.remove(gone);
            PreviewLauncher.photos.removeAll(gone);
            ItemRegistry.active.removeAll(gone);
            ItemRegistry.queued.removeAll(gone);
            // a photo left alone in its group is no duplicate any more
            for (Action action : new ArrayList<>(ItemRegistry.actions)) {
                action.items.removeIf(item -> gone.contains(item.item));
                // Example: a group of three with two photos deleted keeps one, so the group is
                // removed and that photo is added to gone before the pending loop below.
                if (action.items.size() < 2) {
                    ItemRegistry.actions.remove(action);
                    for (SimilarPhotoAdapter item : action.items) {
                        gone.add(item.item);
                    }
                }
            }
            // Runs after the group loop so that photos from dissolved groups are matched here too;
            // iterating a copy lets the loop remove from pending.
            for (Segment segment : new ArrayList<>(ItemRegistry.pending)) {
                if (gone.contains(segment)) {
                    ItemRegistry.pending.remove(segment);
                    ItemRegistry.elapsed -= segment.startTime;
                }
            }
            if (activity instanceof DuplicatePhotosActivity) {
                ((DuplicatePhotosActivity) activity).adapter.updateItems(ItemRegistry.copyActions(), false);
            } else if (activity instanceof CompleteShowActivity) {
                CompleteShowActivity viewer = (CompleteShowActivity) activity;
                if (PreviewLauncher.photoCount() == 0) {
                    viewer.finish();
                    return;
                }
                viewer.pagerAdapter.notifyDataSetChanged();
                viewer.navigationAdapter.notifyDataSetChanged();
                // Clamps the page to the last photo left: on index 5 with five photos remaining,
                // the viewer moves to index 4; with none left it finished above.
                viewer.updatePageInfo(Math.min(PreviewLauncher.currentIndex, PreviewLauncher.photoCount() - 1));
            }
        });
    }
}
