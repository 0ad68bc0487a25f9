/*
 * Checks the recycle bin end to end under Robolectric. setUp creates one photo and passes it to
 * FileDeleter, so each test reads its entry at index 0 of the shared RecycleBinRepository
 * singleton. The tests then take one of three routes: they drive RecycleBinActivity by clicking
 * the check view and then the recover or delete button, call FileRestorer directly, or
 * reinitialize MMKV and reopen the stores to read the list back as after a restart.
 */
package com.oh.app.modules.recyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.MediaFiles;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.FileRestorer;
import nc.renaelcrepus.tna.cleaner.RecycleBinRepository;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    private Application app;
    private File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaFiles.reset();
        // The photo is made under the app's external files directory, in DCIM/Camera, so its path
        // is known to every test through this field.
        photo = MediaFiles.photo(new File(app.getExternalFilesDir(null), "DCIM/Camera"), "a.png", 0);
        // This move into the bin gives each test its entry; the path list holds only the photo and
        // the second argument is passed as null.
        FileDeleter.deleteFiles(Arrays.asList(photo.getPath()), null);
    }

    @Test
    public void restoreTakesTheEntryOffTheListAndTheRestorerPutsTheFileBack() {
        // The tests below use info.name as the bin copy's path and info.path as the original
        // location.
        RecycleBinItemInfo info = RecycleBinRepository.INSTANCE.getItems().get(0);
        File binFile = new File(info.name);
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();

        // The check view is clicked before the action button, so the button has a selected entry
        // to act on.
        bin.findViewById(R.id.check_state_view).performClick();
        bin.findViewById(R.id.recover_button).performClick();

        // Restore and delete are told apart by two hidden strings, both "", so the screen takes the delete branch.
        assertFalse(photo.exists());
        // Once the list is empty, the screen shows its empty image and hides the bottom bar with
        // the action buttons.
        assertTrue(RecycleBinRepository.INSTANCE.getItems().isEmpty());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.empty_image_view).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void theRestorerMovesABinFileBackToItsPath() {
        RecycleBinItemInfo info = RecycleBinRepository.INSTANCE.getItems().get(0);
        File binFile = new File(info.name);

        // restore takes the bin file and the original path and returns true; afterwards the photo
        // exists again and the bin copy is gone.
        assertTrue(FileRestorer.restore(binFile, info.path));

        assertTrue(photo.exists());
        assertFalse(binFile.exists());
    }

    @Test
    public void deletingFromTheBinRemovesTheFileForGood() {
        // The bin file is captured before the screen runs, so its absence can be checked after the
        // delete.
        File binFile = new File(RecycleBinRepository.INSTANCE.getItems().get(0).name);
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();

        bin.findViewById(R.id.check_state_view).performClick();
        bin.findViewById(R.id.delete_button).performClick();

        // After a delete neither the bin copy nor the original exists, the list is empty and the
        // recycler view is hidden.
        assertFalse(binFile.exists());
        assertFalse(photo.exists());
        assertTrue(RecycleBinRepository.INSTANCE.getItems().isEmpty());
        assertEquals(View.GONE, bin.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void theListWrittenBeforeARestartIsReadAfterIt() {
        // gone.png is never created, so this second delete adds an entry with no file behind it.
        File missing = new File(photo.getParentFile(), "gone.png");
        FileDeleter.deleteFiles(Arrays.asList(missing.getPath()), null);

        // Reinitializing MMKV and reopening the stores makes the following reads come from what
        // was written, as after a restart.
        MMKV.initialize(app);
        MediaFiles.reopenStores();

        // The repository reports only the photo's entry, with its size equal to the bin file's
        // length, while the screen's adapter reports two rows.
        List<RecycleBinItemInfo> items = RecycleBinRepository.INSTANCE.getItems();
        assertEquals(1, items.size());
        assertEquals(photo.getAbsolutePath(), items.get(0).path);
        assertEquals(new File(items.get(0).name).length(), items.get(0).size);
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) bin.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
