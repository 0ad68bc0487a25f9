package com.oh.app.modules.downloadcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaItem;
import nc.renaelcrepus.tna.cleaner.MediaScanner;
import nc.renaelcrepus.tna.cleaner.PhotoGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download cleaner's screen waits for the start cycle; its scan and its rows are tested from their classes. */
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

    @Test
    public void theStoragePermissionsNotGrantedAreTheOnesToAskFor() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(2, MediaScanner.INSTANCE.getAccessibleRoots(app).length);
        // Both permission names are hidden strings; granting that name leaves none to ask for.
        shadowOf(app).grantPermissions("");
        assertEquals(0, MediaScanner.INSTANCE.getAccessibleRoots(app).length);
    }
}
