/*
 * Robolectric tests of SpaceDetailActivity, which lists the scanned files of one category from
 * FileTypeRegistry.fileTypes. Each test writes real files into the app's external files folder,
 * registers one FileTypeInfo per file, and opens the screen for one category number. It then
 * checks the age groups, the delete button's enabled state, and what a confirmed delete does. That
 * covers the disk, the registry's two lists, the recycle bin and the last clean time in ScanStats.
 * The registry lists are shared static state, so setup empties them and grants the permission
 * before every test.
 */
package com.oh.app.modules.spaceclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.Apps;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.FileTypeRegistry;
import nc.renaelcrepus.tna.cleaner.RecycleBinRepository;
import nc.renaelcrepus.tna.cleaner.ScanStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpaceDetailTest {

    /**
     * One day in milliseconds, 86,400,000. The 24L makes the product a long, so 400 * DAY
     * (34,560,000,000) does not overflow an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        // The storage permission's name is a hidden string.
        shadowOf(app).grantPermissions("");
        // Emptied before each test so the screen and the size checks see only the files this test
        // registers.
        FileTypeRegistry.fileTypes.clear();
        FileTypeRegistry.pendingFileTypes.clear();
    }

    /**
     * Writes a 2048-byte file of zeros and registers it the way a scan would. The path goes into
     * mimeType, the category into count, the size into size, and now minus age into totalSize. The
     * returned object is what the tests compare the screen's rows against.
     */
    private FileTypeInfo scanned(String name, int type, long age) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        FileTypeInfo info = new FileTypeInfo();
        info.setMimeType(file.getPath());
        info.count = type;
        info.size = file.length();
        info.totalSize = System.currentTimeMillis() - age;
        FileTypeRegistry.fileTypes.add(info);
        return info;
    }

    /**
     * setup() runs the activity through create, start and resume, so its lists and views are
     * filled before get() returns it.
     */
    private SpaceDetailActivity open(int type) {
        // The type's extra key is a hidden string.
        return Robolectric.buildActivity(SpaceDetailActivity.class, new Intent().putExtra("", type)).setup().get();
    }

    /** Chooses all files and confirms the delete dialog. */
    private static void deleteAll(SpaceDetailActivity activity) {
        activity.findViewById(R.id.all_check_container).performClick();
        assertTrue(activity.deleteButton.isEnabled());
        activity.deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        // The delete runs through work posted to the main looper, so idling it lets the results
        // land before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void documentsAreGroupedByAgeAndDeletedFromDisk() throws Exception {
        // Two documents of category 4, one 1 day and one 400 days old, and a category 2 picture
        // that the category 4 screen must leave out.
        FileTypeInfo recent = scanned("notes.pdf", 4, DAY);
        FileTypeInfo old = scanned("report.doc", 4, 400 * DAY);
        FileTypeInfo picture = scanned("photo.jpg", 2, DAY);

        SpaceDetailActivity activity = open(4);

        // Only the two category 4 files are listed. The 1-day file falls in group 0, the 400-day
        // file in group 3, and groups 1 and 2 stay empty.
        assertEquals(2, activity.files.size());
        assertEquals(recent, activity.dateGroups.get(0).children.get(0).info);
        assertTrue(activity.dateGroups.get(1).children.isEmpty());
        assertTrue(activity.dateGroups.get(2).children.isEmpty());
        assertEquals(old, activity.dateGroups.get(3).children.get(0).info);
        // the oldest group starts expanded: four group rows and its file
        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());

        // Without the storage permission, the dialog's OK asks for it and deletes nothing.
        shadowOf(app).denyPermissions("");
        // The selection made here stays in place, so the retry below only needs the delete button
        // and OK.
        deleteAll(activity);
        assertTrue(Apps.askedForAPermission(activity));
        // Refused, it still deletes nothing.
        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(new File(old.mimeType).exists());
        shadowOf(app).grantPermissions("");
        // Once the permission is granted, the same chosen files are deleted on the second confirm.
        activity.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper();

        // Both documents are gone from disk and the picture of the other category is untouched.
        assertFalse(new File(recent.mimeType).exists());
        assertFalse(new File(old.mimeType).exists());
        assertTrue(new File(picture.mimeType).exists());
        assertEquals(View.VISIBLE, activity.emptyContainer.getVisibility());
        // The two deleted entries move to pendingFileTypes, and only the picture stays in
        // fileTypes.
        assertEquals(2, FileTypeRegistry.pendingFileTypes.size());
        assertEquals(1, FileTypeRegistry.fileTypes.size());
        long cleaned = ScanStats.preferences.getLong(ScanStats.KEY_LAST_CLEAN_TIME, 0L);
        // The last clean time is written at the delete, so it lies less than a day back.
        assertTrue(System.currentTimeMillis() - cleaned < DAY);
    }

    @Test
    public void videosGoToTheRecycleBinAndTheDialogSaysTheyCanBeRestored() throws Exception {
        FileTypeInfo video = scanned("clip.mp4", 1, 40 * DAY);
        // The path is kept before the delete so the test can check the old place and the recycle
        // bin's record against it.
        String original = video.mimeType;

        SpaceDetailActivity activity = open(1);
        activity.findViewById(R.id.all_check_container).performClick();
        activity.deleteButton.performClick();
        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.content_text_view);
        // The dialog tells the user these files can be restored.
        assertEquals(app.getString(R.string.space_clean_dialog_warning_can_recover_text), warning.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        List<RecycleBinItemInfo> bin = RecycleBinRepository.INSTANCE.getItems();
        // The move into the recycle bin finishes without the looper being idled, so the loop polls
        // up to 100 times at 50 ms, about 5 seconds, before asserting.
        for (int i = 0; i < 100 && bin.isEmpty(); i++) {
            Thread.sleep(50);
            bin = RecycleBinRepository.INSTANCE.getItems();
        }
        assertEquals(1, bin.size());
        assertFalse(new File(original).exists());
        // The bin item's name is the path of the moved copy, and its path is where the file came
        // from.
        assertTrue(new File(bin.get(0).name).exists());
        assertEquals(original, bin.get(0).path);
        assertEquals(video, FileTypeRegistry.pendingFileTypes.get(0));
    }

    @Test
    public void nothingChosenLeavesTheDeleteButtonOff() throws Exception {
        scanned("song.mp3", 3, DAY);
        SpaceDetailActivity activity = open(3);
        // With nothing chosen the button starts off. The all-check toggles the whole selection, so
        // two clicks turn the button on and then off again.
        assertFalse(activity.deleteButton.isEnabled());
        activity.findViewById(R.id.all_check_container).performClick();
        assertTrue(activity.deleteButton.isEnabled());
        activity.findViewById(R.id.all_check_container).performClick();
        assertFalse(activity.deleteButton.isEnabled());
    }
}
