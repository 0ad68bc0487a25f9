/*
 * Robolectric tests of the chat app's review screens and of SpecialCleanItem, the section that
 * collects a category's files. Files are handed on in one of two ways: through
 * SpecialCleanItem.openDetail for FileDetailActivity, or through SelectionManager.select for
 * ImageDetailActivity. Each screen sorts them into sections by age, deletes the chosen ones from
 * disk, and records them in PendingJunkHolder.pendingJunk. The tests recreate each screen to show
 * that the files left are listed again and that pendingJunk keeps the deleted ones for the home
 * screen. JunkCache.pending and pendingJunk are static lists, so setup empties both before each
 * test.
 */
package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.Apps;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.ChildItem;
import nc.renaelcrepus.tna.cleaner.ExpandableCleanGroup;
import nc.renaelcrepus.tna.cleaner.FileGroupHeadAdapter;
import nc.renaelcrepus.tna.cleaner.JunkCache;
import nc.renaelcrepus.tna.cleaner.PendingJunkHolder;
import nc.renaelcrepus.tna.cleaner.SelectionManager;
import nc.renaelcrepus.tna.cleaner.SpecialCleanDetailFragment;
import nc.renaelcrepus.tna.cleaner.SpecialCleanItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanReviewTest {

    /**
     * One day in milliseconds. The long literal keeps 400 * DAY from overflowing an int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Emptied so each test's exact check of pendingJunk sees only its own deletes.
        JunkCache.pending.clear();
        PendingJunkHolder.pendingJunk.clear();
    }

    /** A file of the messenger as the clean service reports it: the time it was changed comes in fileCount. */
    private AppJunkInfo file(String name, int bytes, long age) throws Exception {
        // Writes a real file of the given size, so the screens have something to delete, and size
        // is read back from disk. Every file gets the same package name, and the change time goes
        // in as now minus age.
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        AppJunkInfo info = new AppJunkInfo();
        info.setPath(file.getPath());
        info.setPackageName("com.example.chat");
        info.size = file.length();
        info.fileCount = System.currentTimeMillis() - age;
        return info;
    }

    /**
     * Polls up to 200 times at 10 ms, about 2 seconds, and returns quietly either way. The
     * caller's assertion decides whether the file really went.
     */
    private static void awaitGone(File file) throws InterruptedException {
        for (int i = 0; i < 200 && file.exists(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void sectionOpensItsReviewWhichDeletesTheChosenFileAndTellsTheHome() throws Exception {
        AppJunkInfo recent = file("voice1.amr", 10, DAY);
        AppJunkInfo old = file("voice2.amr", 20, 40 * DAY);
        SpecialCleanItem voices = new SpecialCleanItem(app, 2, "Voice messages", "Chat clean", "");
        voices.addJunkInfo(recent);
        voices.addJunkInfo(old);
        // The section's total is the sum of its files, 10 + 20 = 30 bytes.
        assertEquals(30, voices.totalSize);

        // The section hands its files on and opens the file review; category, title and source share the
        // hidden key "", so the category is lost on the way and the screen would close at once.
        SpecialCleanItem.openDetail(voices, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries no category under that key, so the -1 default comes back.
        assertEquals(-1, opened.getIntExtra("", -1));

        // The test therefore opens the review itself with category 2 in the extra the screen
        // reads.
        ActivityController<FileDetailActivity> controller =
                Robolectric.buildActivity(FileDetailActivity.class, new Intent().putExtra("", 2)).setup();
        FileDetailActivity screen = controller.get();
        // Sections by age, the oldest file first.
        assertEquals(2, screen.sections.size());
        // With one file 1 day old and one 40 days old there are two sections: section 0 holds the
        // older file and section 1 is the within-a-week one.
        FileGroupHeadAdapter week = screen.sections.get(1);
        assertEquals(app.getString(R.string.wx_clean_detail_within_a_week), week.title);
        assertEquals(Arrays.asList(old), Arrays.asList(screen.sections.get(0).items.get(0).info));
        assertEquals(Arrays.asList(recent), Arrays.asList(week.items.get(0).info));

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The row is found by its position in the combined adapter. Clicking it chooses the file,
        // and checkState 0 marks it chosen, which turns the bottom button positive.
        list.findViewHolderForAdapterPosition(screen.adapter.getGlobalPositionOf(week.items.get(0))).itemView.performClick();
        assertEquals(0, week.items.get(0).checkState);
        assertTrue(screen.bottomButtonLayout.positive);
        // The flash button deletes the chosen file with no dialog on this screen. The file
        // disappears off the main thread, hence the wait.
        screen.bottomButtonLayout.getFlashButton().performClick();
        awaitGone(new File(recent.path));

        assertFalse(new File(recent.path).exists());
        assertTrue(new File(old.path).exists());
        // The deleted file also leaves its section's list, and its info is added to pendingJunk
        // for the home screen.
        assertTrue(week.items.isEmpty());
        assertEquals(Arrays.asList(recent), PendingJunkHolder.pendingJunk);

        // Made anew, as on a turn of the phone, the screen lists the file left, and the home still learns of the deleted one.
        controller.recreate();
        screen = controller.get();
        // Only the 40-day section is left, and pendingJunk still holds the deleted file.
        assertEquals(1, screen.sections.size());
        assertEquals(Arrays.asList(old), Arrays.asList(screen.sections.get(0).items.get(0).info));
        assertEquals(Arrays.asList(recent), PendingJunkHolder.pendingJunk);
    }

    @Test
    public void pictureReviewGroupsByAgeAndDeletesThroughTheDialog() throws Exception {
        // Ages of 2, 20 and 400 days put one file each in sections 0, 1 and 3.
        AppJunkInfo week = file("a.jpg", 10, 2 * DAY);
        AppJunkInfo month = file("b.jpg", 20, 20 * DAY);
        AppJunkInfo older = file("c.jpg", 30, 400 * DAY);
        SelectionManager.select(Arrays.asList(week, month, older));

        ActivityController<ImageDetailActivity> controller =
                Robolectric.buildActivity(ImageDetailActivity.class, new Intent().putExtra("", 3)).setup();
        ImageDetailActivity screen = controller.get();
        // The action bar shows the up arrow.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Every tab's file names are hidden strings, so all files are the first tab's.
        SpecialCleanDetailFragment tab = screen.fragments.get(0);
        ExpandableCleanGroup weekGroup = tab.getSections().get(0);
        ExpandableCleanGroup olderGroup = tab.getSections().get(3);
        assertEquals(1, weekGroup.children.size());
        assertEquals(1, tab.getSections().get(1).children.size());
        // The oldest section starts expanded and the others start folded.
        assertTrue(olderGroup.expanded);
        assertFalse(weekGroup.expanded);

        ChildItem oldest = olderGroup.children.get(0);
        // The cell is looked up through the tab's combined adapter position and cast to the child
        // holder, so its checkbox area can be clicked.
        ChildItem.ChildViewHolder cell = (ChildItem.ChildViewHolder)
                tab.recyclerView.findViewHolderForAdapterPosition(tab.adapter.getGlobalPositionOf(oldest));
        cell.checkboxContainer.performClick();
        assertEquals(0, oldest.checkState);
        assertTrue(screen.bottomButtonLayout.positive);
        screen.bottomButtonLayout.getFlashButton().performClick();
        // Without the storage permission, the dialog's OK asks for it and deletes nothing yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Apps.askedForAPermission(screen));
        // Refused, it still deletes nothing and keeps the file listed.
        tab.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // Waits for background work so that a delete, had it started, would already show on disk.
        Apps.waitForBackgroundWork();
        assertTrue(new File(older.path).exists());
        // The refused request leaves the file on disk and in its section.
        assertEquals(1, olderGroup.children.size());
        // The storage permission's name is a hidden string.
        shadowOf(app).grantPermissions("");
        // With the permission granted, the file chosen before is still chosen, so a second confirm
        // deletes it.
        screen.bottomButtonLayout.getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        awaitGone(new File(older.path));
        // Idled after the file is gone, so the section's update on the main thread lands before
        // the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(new File(older.path).exists());
        assertTrue(new File(week.path).exists());
        assertTrue(olderGroup.children.isEmpty());
        assertEquals(Arrays.asList(older), PendingJunkHolder.pendingJunk);

        // Made anew, the screen sorts the files left into its tabs, and the home still learns of the deleted one.
        controller.recreate();
        // After recreate, firstSection holds the two files left, in the order they were selected.
        assertEquals(Arrays.asList(week, month), controller.get().firstSection);
        assertEquals(Arrays.asList(older), PendingJunkHolder.pendingJunk);
        // Takes the recreated activity through its remaining lifecycle, so the test leaves no
        // running screen behind.
        controller.pause().stop().destroy();
    }

    @Test
    public void sectionKeepsEachFileOnceEvenWhenOneAppHasMany() throws Exception {
        AppJunkInfo first = file("x.mp4", 10, DAY);
        AppJunkInfo second = file("y.mp4", 20, DAY);
        SpecialCleanItem videos = new SpecialCleanItem(app, 1, "Videos", "Chat clean", "");
        videos.addJunkInfo(first);
        videos.addJunkInfo(second);
        // Adding the same info a second time changes nothing. The list keeps first and second in
        // order, and the total stays 10 + 20 = 30 rather than 40.
        videos.addJunkInfo(first);
        assertEquals(Arrays.asList(first, second), videos.junkItems);
        assertEquals(30, videos.totalSize);
    }
}
