/*
 * Robolectric tests over the photo and video cleaner. setUp grants the permission, points at a
 * Camera folder under the app's external files and calls MediaFiles.reset. That clears the static
 * registries and reopens the recycle bin store, so no test sees another's groups or deletions.
 * Some tests run the home screen against a fake media provider. Others generate PNGs, hash and
 * group them with MediaLoader directly, then open the duplicate, viewer, large-photo, album and
 * recycle-bin screens on that registry state. Deletions are checked both on disk and in
 * RecycleBinRepository.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.modules.Apps;
import com.oh.app.QueryProvider;
import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.tna.cleaner.Action;
import nc.renaelcrepus.tna.cleaner.ItemRegistry;
import nc.renaelcrepus.tna.cleaner.MediaLoader;
import nc.renaelcrepus.tna.cleaner.MediaRegistry;
import nc.renaelcrepus.tna.cleaner.PreviewLauncher;
import nc.renaelcrepus.tna.cleaner.RecycleBinRepository;
import nc.renaelcrepus.tna.cleaner.Segment;
import nc.renaelcrepus.tna.cleaner.SimilarPhotoAdapter;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;

/** The photo hash loads a native library named by a hidden string: Robolectric passes over that load here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "nc.renaelcrepus.tna.cleaner.PerceptualHash")
public class PhotoVideoCleanTest {

    /**
     * Assigned fresh in setUp before every test.
     */
    private Application app;
    /**
     * Photos are written here by MediaFiles.photo, which creates the folder on demand.
     */
    private File camera;

    /** The media store as the scan reads it: every column it asks for is "", so each row is one "" column, the size. */
    public static final class FakeMediaProvider extends QueryProvider {
        /** When set, a query waits for it: the scan is still running. */
        static CountDownLatch hold;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The query blocks on the latch until the test counts it down, which keeps the scan
            // unfinished. query cannot throw a checked exception, so an interrupt is rethrown
            // unchecked.
            try {
                if (hold != null) {
                    hold.await();
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{""});
            // A URI path containing "video" yields one 5,120-byte row. Any other yields two photo
            // rows of 20,971,520 bytes (20 MiB) and 1,024 bytes, so the scan sees two photos and
            // one video.
            for (long size : uri.getPath().contains("video") ? new long[]{5120} : new long[]{20971520, 1024}) {
                cursor.addRow(new Object[]{size});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        MediaFiles.reset();
    }

    @Test
    public void homeCountsAndSizesThePhotosAndVideos() throws Exception {
        // Registered under the "media" authority that the home's scan queries.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // Without the storage permission, the home asks for it.
        shadowOf(app).denyPermissions("");
        // The first home is built while the permission is denied, and must request it. The second
        // home, built after granting, is the one that scans.
        assertTrue(Apps.askedForAPermission(Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get()));
        shadowOf(app).grantPermissions("");
        PhotoVideoCleanHomeActivity home = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup().get();
        awaitScan(home);

        assertEquals("2", text(home, R.id.photo_amount_text_view));
        assertEquals("1", text(home, R.id.video_amount_text_view));
        // The total is 20,971,520 + 1,024 + 5,120 = 20,977,664 bytes, formatted the same way the
        // screen formats it.
        assertEquals(size(20971520L + 1024 + 5120), text(home, R.id.total_occupy_size_text_view));
        // Only the 20 MiB photo counts toward the too-large size; the 1,024-byte one does not.
        assertEquals(size(20971520L), text(home, R.id.too_large_photo_size_text_view));
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aHomeMadeAnewWhileTheScanRunsShowsItsResults() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        // The latch is set before the home is built, so the scan's first query is still blocked
        // when the activity is recreated.
        FakeMediaProvider.hold = new CountDownLatch(1);
        ActivityController<PhotoVideoCleanHomeActivity> controller = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup();
        controller.recreate();
        // Releasing the latch lets the scan finish after the recreate. Clearing the static field
        // keeps later queries from waiting.
        FakeMediaProvider.hold.countDown();
        FakeMediaProvider.hold = null;
        // After recreate, get returns the new activity instance, which must still receive the
        // results of the scan started by the old one.
        PhotoVideoCleanHomeActivity home = controller.get();
        awaitScan(home);

        assertEquals("2", text(home, R.id.photo_amount_text_view));
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void homeShowsOnlyThePreviewsOfTheCopiesLeftWhenItComesBack() throws Exception {
        ActivityController<PhotoVideoCleanHomeActivity> controller = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup();
        PhotoVideoCleanHomeActivity home = controller.get();
        awaitScan(home);

        // Six copies show four previews and the count of the rest.
        for (int i = 0; i < 6; i++) {
            // Six copies are added straight to the pending registry, bypassing hashing. Each
            // segment's size is its file's length.
            ItemRegistry.pending.add(MediaFiles.segment(MediaFiles.photo(camera, i + ".png", 0), 1000));
        }
        // Running the stop and restart cycle makes the home read the registry again as it comes
        // back.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_more_text_view).getVisibility());

        // Four of them deleted, the home comes back with the two left.
        ItemRegistry.pending.subList(2, 6).clear();
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_2).getVisibility());
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_3).getVisibility());
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.duplicate_preview_image_4).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.duplicate_preview_more_foreground).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.duplicate_preview_more_text_view).getVisibility());
    }

    @Test
    public void similarPhotosOfOneFolderFormOneGroup() throws Exception {
        // a is the base picture; b differs by two pixels; otherPicture has its gradient turned
        // round; otherFolder is a's picture but in a sibling folder.
        Segment a = MediaFiles.segment(MediaFiles.photo(camera, "a.png", 0), 1000);
        Segment b = MediaFiles.segment(MediaFiles.photo(camera, "b.png", 1), 1000);
        Segment otherPicture = MediaFiles.segment(MediaFiles.photo(camera, "c.png", 2), 1000);
        Segment otherFolder = MediaFiles.segment(MediaFiles.photo(new File(camera.getParentFile(), "Other"), "a.png", 0), 1000);

        hashAndGroup(a, b, otherPicture, otherFolder);

        assertEquals(1, ItemRegistry.actions.size());
        // The single group is expected in the order b, then a. The pending registry must hold the
        // same order.
        assertEquals(Arrays.asList(b, a), photosOf(ItemRegistry.actions.get(0)));
        assertEquals(Arrays.asList(b, a), ItemRegistry.pending);
        // elapsed is the sum of the grouped segments' startTime values, which MediaFiles.segment
        // sets to file lengths, so it is the group's byte total.
        assertEquals(a.startTime + b.startTime, ItemRegistry.elapsed);
        // Photos left out of any group are queued in the order they were handed in.
        assertEquals(Arrays.asList(otherPicture, otherFolder), ItemRegistry.queued);
    }

    @Test
    public void deletingTheCopyOfAPhotoMovesItToTheRecycleBin() throws Exception {
        Segment a = MediaFiles.segment(MediaFiles.photo(camera, "a.png", 0), 1000);
        Segment b = MediaFiles.segment(MediaFiles.photo(camera, "b.png", 1), 1000);
        // Adds 100 to a's recorded size only; the file is unchanged. With that, the test expects a
        // to be kept and b to be the copy.
        a.startTime += 100;
        hashAndGroup(a, b);
        Segment best = a;
        Segment copy = b;

        DuplicatePhotosActivity duplicates = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        // Only the copy is active, that is, marked for deletion.
        assertEquals(Arrays.asList(copy), Arrays.asList(ItemRegistry.active.toArray()));
        // The savings line ends with the copy's formatted size, because only the copy would be
        // removed.
        assertTrue(text(duplicates, R.id.can_save_space_text_view).endsWith(size(copy.startTime)));
        duplicates.findViewById(R.id.flash_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The delete runs in the background pool, so the test waits for it before checking the
        // files.
        Apps.waitForBackground();

        assertFalse(new File(copy.name).exists());
        assertTrue(new File(best.name).exists());
        // The bin entry records the deleted copy's original path.
        assertEquals(copy.name, RecycleBinRepository.INSTANCE.getItems().get(0).path);
        // The entry's name is a file the bin still holds, so the photo was moved rather than lost.
        assertTrue(new File(RecycleBinRepository.INSTANCE.getItems().get(0).name).exists());
        // With the copy gone, the group has one photo left and no group remains.
        assertTrue(ItemRegistry.actions.isEmpty());

        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView list = bin.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void theViewerStepsBetweenTwoPhotosAndDeletesTheCurrentOne() throws Exception {
        Segment a = MediaFiles.segment(MediaFiles.photo(camera, "a.png", 0), 1000);
        Segment b = MediaFiles.segment(MediaFiles.photo(camera, "b.png", 1), 1000);
        hashAndGroup(a, b);
        // first and second are taken in the order grouping left them in pending, which is the
        // order the viewer pages through.
        Segment first = ItemRegistry.pending.get(0);
        Segment second = ItemRegistry.pending.get(1);
        DuplicatePhotosActivity duplicates = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup().get();
        RecyclerView list = duplicates.findViewById(R.id.recycler_view);
        // Exact measure specs give the list a real size, so its item views are created and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent opened = shadowOf(duplicates).getNextStartedActivity();
        CompleteShowActivity viewer = Robolectric.buildActivity(CompleteShowActivity.class, opened).setup().get();
        // The click opened the viewer at index 1 of the two photos.
        assertEquals(1, PreviewLauncher.currentIndex);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(0);
        // The title is the one-based position over the photo count.
        assertEquals("1/2", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(size(first.startTime), text(viewer, R.id.photo_size_title_view));
        pager.setCurrentItem(1);
        assertEquals("2/2", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());

        // The viewer sits on the second photo, so the bottom button and the dialog's OK delete
        // that one.
        viewer.findViewById(R.id.bottom_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Apps.waitForBackground();

        assertFalse(new File(second.name).exists());
        assertTrue(new File(first.name).exists());
        // The viewer's list shrinks to the one remaining photo, and its title becomes 1/1.
        assertEquals(Arrays.asList(first), PreviewLauncher.photos);
        assertEquals("1/1", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(second.name, RecycleBinRepository.INSTANCE.getItems().get(0).path);
    }

    @Test
    public void theLargeFilesArePickedAndDeleted() throws Exception {
        Segment a = MediaFiles.segment(MediaFiles.photo(camera, "a.png", 0), 1000);
        // Two photos are placed straight in the too-large registry; no scan runs.
        Segment b = MediaFiles.segment(MediaFiles.photo(camera, "b.png", 2), 1000);
        MediaRegistry.tooLargePhotos.addAll(Arrays.asList(a, b));
        Intent intent = new Intent(app, ImagePreviewActivity.class).putExtra("", app.getString(R.string.image_preview_activity_title_too_large_photo));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // The selection view's first child is the grid, sized below so its holders exist.
        RecyclerView grid = (RecyclerView) preview.photoSelectionView.getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_container).performClick();
        // A single click on the first position's checkbox selects both photos, so the selected
        // size is the sum of their lengths.
        assertEquals(a.startTime + b.startTime, preview.photoSelectionView.getSelectedSize());
        // Without the storage permission, the dialog's OK asks for it and deletes nothing.
        shadowOf(app).denyPermissions("");
        // With the permission denied, the button and OK only request it, and the file is still on
        // disk afterwards.
        preview.bottomButtonLayout.getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(Apps.askedForAPermission(preview));
        assertTrue(new File(a.name).exists());
        shadowOf(app).grantPermissions("");
        // After the grant, the same two clicks delete both photos into the bin.
        preview.bottomButtonLayout.getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Apps.waitForBackground();

        assertFalse(new File(a.name).exists());
        assertFalse(new File(b.name).exists());
        assertEquals(2, RecycleBinRepository.INSTANCE.getItems().size());
        // The button title is rebuilt with a selected size of zero once both photos are gone.
        assertEquals(app.getString(R.string.wx_clean_detail_delete_size_button_title, size(0)),
                preview.bottomButtonLayout.getFlashButton().getText().toString());
    }

    @Test
    public void theAlbumListOpensTheFoldersPhotos() throws Exception {
        Segment a = MediaFiles.segment(MediaFiles.photo(camera, "a.png", 0), 1000);
        Segment b = MediaFiles.segment(MediaFiles.photo(new File(camera.getParentFile(), "Other"), "b.png", 2), 1000);
        // One photo in Camera and one in Other, so the album list has a folder for each.
        MediaRegistry.photos.addAll(Arrays.asList(a, b));
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = albums.findViewById(R.id.album_recycler_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Clicking position 2 opens the preview of the Other folder, whose only image is b.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(albums).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        assertEquals(Arrays.asList(b), preview.images);
    }

    /** Runs the main thread until the home has shown the scan's results. */
    private static void awaitScan(PhotoVideoCleanHomeActivity home) throws InterruptedException {
        // Polls for up to about five seconds, in 10 ms steps, until the home's loaded flag is set.
        // Each pass idles the main looper so the scan's posted results run.
        for (int i = 0; i < 500 && !home.loaded; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Hashes each photo and hands it to the grouping, as the scan's loader does. */
    private static void hashAndGroup(Segment... segments) {
        // The loader is built with null. Each segment's load result is passed straight to onResult
        // with false, synchronously and in the order given.
        MediaLoader loader = new MediaLoader(null);
        for (Segment segment : segments) {
            loader.onResult(false, loader.load(segment.position, segment));
        }
    }

    private static List<Segment> photosOf(Action action) {
        // Unwraps each action item to its Segment, keeping the group's order.
        return Arrays.asList(action.items.stream().map(item -> item.item).toArray(Segment[]::new));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String size(long bytes) {
        // Uses the same formatter the screens use, so expected texts match them exactly.
        return SizeFormatter.INSTANCE.formatSize(bytes, true);
    }
}
