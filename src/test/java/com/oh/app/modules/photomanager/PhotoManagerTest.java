/*
 * Runs the photo manager screen against a fake media provider. It returns the paths of three
 * generated PNGs: two near-identical pictures in Camera and a copy of the first in a sibling Other
 * folder. The test polls the main looper until all three photos are either pending or in an album.
 * It then checks that only the Camera pair forms an album, while the Other photo stays pending on
 * its own.
 */
package com.oh.app.modules.photomanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.oh.app.QueryProvider;
import com.oh.app.modules.photovideoclean.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.MediaQuery;

/** The photo hash loads a native library named by a hidden string: Robolectric passes over that load here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "nc.renaelcrepus.tna.cleaner.PerceptualHash")
public class PhotoManagerTest {

    /** Three photos of the media store: two alike in one folder, the same picture in another. */
    public static final class FakeMediaProvider extends QueryProvider {
        /**
         * Static, because Robolectric constructs the provider itself. The test must set it before
         * setupContentProvider.
         */
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI or selection, returns the same rows in
            // MediaQuery.PROJECTION's column order. Ids start at 1, and the second column is 1000
            // on every row.
            MatrixCursor cursor = new MatrixCursor(MediaQuery.PROJECTION);
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1, 1000, paths[i]});
            }
            return cursor;
        }
    }

    @Test
    public void similarPhotosOfOneFolderMakeAnAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        // Variant 0 against variant 1 differs by only two pixels. The third file is again variant
        // 0 but sits in another folder.
        FakeMediaProvider.paths = new String[]{
                MediaFiles.photo(camera, "a.png", 0).getPath(),
                MediaFiles.photo(camera, "b.png", 1).getPath(),
                MediaFiles.photo(new File(camera.getParentFile(), "Other"), "c.png", 0).getPath()};
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        shadowOf(app).grantPermissions("");

        PhotoManagerActivity activity = Robolectric.buildActivity(PhotoManagerActivity.class).setup().get();
        // Polls at most 500 times, sleeping 10 ms each time, so about five seconds. The main
        // looper is idled each pass so that posted results land.
        for (int i = 0; i < 500 && placed(activity) < 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, activity.albums.size());
        assertEquals(Arrays.asList(FakeMediaProvider.paths[0], FakeMediaProvider.paths[1]),
                Arrays.asList(activity.albums.get(0).items.stream().map(entry -> entry.photo.path).sorted().toArray()));
        // The Other folder's photo has the same picture as a.png, yet it stays pending, because
        // grouping stays within one folder.
        assertEquals(FakeMediaProvider.paths[2], activity.pendingPhotos.get(0).path);
        assertEquals(3, activity.adapter.getItemCount());
    }

    private static int placed(PhotoManagerActivity activity) {
        // Counts photos placed anywhere: the pending list plus the items of every album.
        return activity.pendingPhotos.size() + activity.albums.stream().mapToInt(album -> album.items.size()).sum();
    }
}
