/*
 * Shows the user's photos as a two-column grid of albums read from MediaRegistry. loadAlbums
 * builds the list in a fixed order: an "all photos" entry, then screenshots if there are any, then
 * one entry per album directory. The grid is built in onCreate and rebuilt with a new adapter in
 * every onStart, so changes to the registry show up when the screen returns to the foreground. The
 * toolbar's home button closes the screen.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.tna.cleaner.AlbumItem;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaDirs;
import nc.renaelcrepus.tna.cleaner.MediaRegistry;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.Segment;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class AlbumActivity extends BaseDialogActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        final StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        final StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        //toolbar
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        loadAlbums();
    }

    /**
     * Builds the album list and attaches it to the RecyclerView. If there are no photos at all, it
     * returns without touching the view, so a grid from an earlier call stays in place.
     */
    public final void loadAlbums() {
        ArrayList<Segment> allPhotos = MediaRegistry.INSTANCE.getAllPhotos();

        if (!allPhotos.isEmpty()) {
            ArrayList<AlbumItem> arrayList = new ArrayList<>();
            String allPhotosTitle = getString(R.string.album_item_all_photo);
            Preconditions.checkExpressionValueIsNotNull(allPhotosTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The "all photos" album has an empty directory path and holds the full photo list.
            arrayList.add(new AlbumItem(allPhotosTitle, "", allPhotos));

            ArrayList<Segment> screenshots = MediaRegistry.INSTANCE.getScreenshots();
            if (!screenshots.isEmpty()) {
                String screenshotsTitle = getString(R.string.album_item_screenshot);
                Preconditions.checkExpressionValueIsNotNull(screenshotsTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The screenshot album is keyed by MediaDirs.dcimDirJoined. The loop below skips
                // that same key so the directory does not appear twice.
                String dcimDirJoined = MediaDirs.dcimDirJoined;
                arrayList.add(new AlbumItem(screenshotsTitle, dcimDirJoined, screenshots));
            }

            // The registry's map is cast to LinkedHashMap, so albums appear in the map's insertion
            // order. A map of any other type would fail here with ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) MediaRegistry.INSTANCE.getAlbums()).entrySet()) {
                // This directory is already listed as the screenshot album.
                if (!Preconditions.areEqual(entry.getKey(), MediaDirs.dcimDirJoined)) {
                    // The album title is the last path component, so
                    // "/storage/emulated/0/Pictures/Travel" shows as "Travel". The segments are
                    // copied into a new ArrayList so the item does not share the registry's
                    // collection.
                    String name = new File((String) entry.getKey()).getName();
                    Preconditions.checkExpressionValueIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    arrayList.add(new AlbumItem(name, (String) entry.getKey(), new ArrayList<>((Collection) entry.getValue())));
                }
            }

            final ItemAdapter adapter = new ItemAdapter<>(arrayList, null);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_recycler_view);
            // The grid has two columns, so albums fill the rows left to right in list order.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar's up arrow reports android.R.id.home. It finishes the activity, and the
        // event is still passed to super.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the album list each time the activity becomes visible, including right after
        // onCreate.
        loadAlbums();
    }
}
