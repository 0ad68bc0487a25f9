package com.oh.app.modules.downloadcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.ToolsTab;
import com.oh.app.modules.Apps;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaItem;
import nc.renaelcrepus.tna.cleaner.MediaScanner;
import nc.renaelcrepus.tna.cleaner.PhotoGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The download cleaner, opened from the tools tab: its screen, its scan and its rows. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerTest {

    private static File download(String name, int size) throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void theTileOpensTheScreenWhichAsksForStorageListsNothingAndPastThatDeletesAChosenFile() throws Exception {
        File report = download("report.pdf", 20);
        File clip = download("clip.mp4", 30);
        Intent opened = ToolsTab.tap(R.string.download_cleaner_title);
        assertEquals(DownloadCleanerActivity.class.getName(), opened.getComponent().getClassName());

        // Without the storage permissions (their names are hidden) the screen asks for them; refused, it
        // offers to ask again. Past "don't ask again", its OK opens the app's settings page, where they are
        // granted, and cancel closes the screen.
        DownloadCleanerActivity screen = Robolectric.buildActivity(DownloadCleanerActivity.class, opened).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        screen.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.ok_button).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(retry.isShowing());
        screen.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.cancel_button).performClick();
        assertTrue(screen.isFinishing());

        // Its scan, past that, runs on the app's four workers: while they are busy, the screen keeps its list.
        // Every file name starts with the hidden prefix "", so each is skipped and the five pages are empty.
        screen = Robolectric.buildActivity(DownloadCleanerActivity.class, opened).setup().get();
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            BackgroundExecutor.executor.submit(() -> busy.await(10, TimeUnit.SECONDS));
        }
        List<FileItem> before = screen.fileItems;
        screen.loadFiles();
        assertSame(before, screen.fileItems);
        busy.countDown();
        Apps.waitForBackground();
        assertNotSame(before, screen.fileItems);
        assertTrue(screen.fileItems.isEmpty());
        assertEquals(5, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(null, screen.allFilesView);

        // The pages for two files of two types, as the scan would list them: each on its type's page and on
        // the first page, all; the other pages empty.
        FileItem pdf = new FileItem(new MediaItem(1, report.getPath(), report.getName(), report.lastModified(), report.length()), f -> Unit.INSTANCE);
        FileItem video = new FileItem(new MediaItem(2, clip.getPath(), clip.getName(), clip.lastModified(), clip.length()), f -> Unit.INSTANCE);
        screen.pageViews.clear();
        screen.fileItems = new ArrayList<>(Arrays.asList(pdf, video));
        DownloadCleanerActivity.showFileLists(screen);
        assertTrue(((ItemAdapter<?>) screen.allFilesView.getAdapter()).getCurrentItems().containsAll(Arrays.asList(pdf, video)));
        assertTrue(((ItemAdapter<?>) screen.typeOneView.getAdapter()).getCurrentItems().contains(pdf));
        assertFalse(((ItemAdapter<?>) screen.typeOneView.getAdapter()).getCurrentItems().contains(video));
        assertTrue(((ItemAdapter<?>) screen.typeTwoView.getAdapter()).getCurrentItems().contains(video));
        assertEquals(null, screen.typeFourView);
        assertEquals(5, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());

        // The PDF picked through its age group on its page, then deleted after the confirm; cancelling first
        // deletes nothing.
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView page = screen.typeOneView;
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 3000);
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_container).performClick();
        assertTrue(pdf.selected);
        assertFalse(video.selected);
        ((BottomButtonLayout) screen.findViewById(R.id.delete_button_layout)).getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertTrue(report.exists());
        ((BottomButtonLayout) screen.findViewById(R.id.delete_button_layout)).getFlashButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertFalse(report.exists());
        assertTrue(clip.exists());
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void aFileOfAListedTypeIsSortedAndItsRowPicksItOnATap() throws Exception {
        // The extension sets hold hidden strings, which are "": a file without extension falls in type 5.
        File plain = download("notes", 10);
        File pdf = download("a.pdf", 20);
        ArrayList<MediaItem> found = new ArrayList<>();
        MediaScanner.INSTANCE.scanFile(plain, found);
        MediaScanner.INSTANCE.scanFile(pdf, found);
        assertEquals(1, found.size());
        MediaItem item = found.get(0);
        assertEquals(5, item.type);
        assertEquals(plain.getAbsolutePath(), item.path);
        assertEquals(10, item.size);

        List<FileItem> told = new ArrayList<>();
        FileItem row = new FileItem(item, changed -> {
            told.add(changed);
            return Unit.INSTANCE;
        });
        // As the screen shows it: an age group with its size, the row below it.
        PhotoGroup<FileItem> week = new PhotoGroup<>("week", null);
        week.expanded = true;
        week.add(row);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemAdapter<PhotoGroup<FileItem>> adapter = new ItemAdapter<>(Collections.singletonList(week), null);
        adapter.refresh();
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertEquals(10, week.totalSize);
        View view = list.getChildAt(1);
        assertEquals("notes", ((TextView) view.findViewById(R.id.name_label)).getText().toString());

        view.performClick();
        assertTrue(row.selected);
        assertEquals(Collections.singletonList(row), told);
        list.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.check_box)).isChecked());
    }
}
