/*
 * Groups the device's photos into albums of similar-looking images and shows them in a
 * three-column grid. A Loader reads each image's id, date and path from the media store. For each
 * item it builds a 64×64 bitmap, using the image loader or decoding the file directly if that
 * throws, and stores three perceptual hashes on the item. Each finished item is posted through the
 * handler to groupPhoto. That method adds the item to a matching album, starts a new album with
 * matching pending photos, or parks it in pendingPhotos. Loading starts in onCreate if the
 * permission check passes, otherwise from onRequestPermissionsResult.
 */
package com.oh.app.modules.photomanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ImageFuture;
import nc.renaelcrepus.tna.cleaner.ImageLoader;
import nc.renaelcrepus.tna.cleaner.ImageRequest;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.Loader;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionRequester;
import nc.renaelcrepus.tna.cleaner.PerceptualHash;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScreenUtils;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.TaskExecutors;
import nc.renaelcrepus.tna.cleaner.MediaQuery;
import nc.renaelcrepus.tna.cleaner.PhotoAlbum;
import nc.renaelcrepus.tna.cleaner.PhotoItem;
import nc.renaelcrepus.tna.cleaner.PhotoItemEntry;
import nc.renaelcrepus.tna.cleaner.PhotoMatcher;

public final class PhotoManagerActivity extends BaseDialogActivity {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created in onCreate over albums; groupPhoto hands it the whole albums list after every
     * change, so it must exist before the loader delivers items.
     */
    public ItemAdapter adapter;
    /**
     * Photos that have matched nothing yet; extractMatchingPhotos moves them out when a later
     * photo matches them, and those never matched stay here and never reach the grid.
     */
    public final ArrayList<PhotoItem> pendingPhotos = new ArrayList<>();
    public final ArrayList<PhotoAlbum> albums = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the activity, so grouping work posted from
     * onLoadFinished runs there.
     */
    public final Handler handler = new Handler();

    public final Loader<PhotoItem> thumbnailLoader = new Loader<PhotoItem>(10) {
        @Override
        public List<PhotoItem> queryItems() {
            // Reads every row of the external image table into PhotoItems; position is incremented
            // before the column reads, so a failing row still uses up a number, e.g. rows 0, 1, 2
            // with row 1 failing give positions 0 and 2.
            Context context = PhotoManagerActivity.this;
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaQuery.PROJECTION, null, null,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<PhotoItem> list = new ArrayList<>();
            // A null cursor yields an empty list rather than an error.
            if (cursor != null) {
                int position = 0;
                while (cursor.moveToNext()) {
                    try {
                        PhotoItem item = new PhotoItem();
                        item.position = position++;
                        item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_ID));
                        item.date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_DATE));
                        item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaQuery.COLUMN_PATH));
                        list.add(item);
                    } catch (Throwable e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // A row whose column lookup throws is passed with its exception to
                        // Preconditions.checkValue and left out of the list, and the loop goes on
                        // with the next row.
                        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
                cursor.close();
            }
            return list;
        }

        @Override
        public PhotoItem loadItem(int position, PhotoItem item) {
            // Fills the hashes on the given item and returns that same instance; if neither decode
            // path produces a bitmap, the item comes back with no hashes set.
            Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PhotoManagerActivity activity = PhotoManagerActivity.this;
            String path = item.path;
            Bitmap bitmap = null;
            try {
                ImageRequest request = (ImageRequest) ImageLoader.with(activity).load(path).build();
                // The request targets 256×256 and runs on a direct executor, and target.get()
                // waits for the drawable, which is then turned into a bitmap.
                ImageFuture target = new ImageFuture(256, 256);
                request.into(target, target, request, TaskExecutors.DIRECT);
                Object drawable = target.get();
                Bitmap source = ScreenUtils.toBitmap((Drawable) drawable);
                try {
                    // A failure here is absorbed by this inner catch, so bitmap stays null and the
                    // file-decode fallback below is not tried.
                    bitmap = Bitmap.createScaledBitmap(source, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly when the image loader fails
                int[] size = new int[2];
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                // This first pass reads only the dimensions and allocates no pixels.
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // The smaller 256-step ratio is used, e.g. 4000×3000 gives min(15, 11) = 11, which
                // the decoder rounds down to 8, giving about 500×375; a side under 256 gives 0,
                // treated as 1.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                // decodeFile returns null for an unreadable file, in which case no hashes are
                // computed.
                if (decoded != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decoded, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // Three hashes of the same 64×64 bitmap, differing only in the second argument;
                // the bitmap is recycled right after because only the hashes are kept.
                item.primaryHash = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                item.secondaryHash = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                item.tertiaryHash = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                bitmap.recycle();
            }
            return item;
        }

        @Override
        public void onLoadFinished(boolean cancelled, PhotoItem item) {
            // Null results are dropped; each item is posted on its own, so groupPhoto handles one
            // item at a time on the handler's thread.
            if (item != null) {
                handler.post(() -> addPhotoOnUi(PhotoManagerActivity.this, item));
            }
        }

        public final void addPhotoOnUi(PhotoManagerActivity activity, PhotoItem item) {
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            groupPhoto(activity, item);
        }
    };

    /**
     * Places one freshly hashed photo. If it matches any entry already in an album, the first
     * match found wins and it joins that album together with every matching pending photo.
     * Otherwise, if some pending photos match, a new album is made with this photo first, then
     * those photos. If nothing matches, it waits in pendingPhotos.
     */
    public static final void groupPhoto(PhotoManagerActivity activity, PhotoItem item) {
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), item.position);
        PhotoAlbum targetAlbum = null;

        // 尝试将照片加入已存在的折叠组中
        loop: for (PhotoAlbum album : activity.albums) {
            for (PhotoItemEntry entry : album.items) {
                if (PhotoMatcher.INSTANCE.match(item, entry.photo)) {
                    targetAlbum = album;
                    break loop;
                }
            }
        }
        if (targetAlbum != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            targetAlbum.addItem(new PhotoItemEntry(activity, item));
            // Pending photos are compared with the new item only, not with the album's other
            // members, so a pending photo similar only to an older member stays pending.
            List<PhotoItem> relatedPhotos = activity.extractMatchingPhotos(item);
            if (relatedPhotos != null) {
                for (PhotoItem related : relatedPhotos) {
                    targetAlbum.addItem(new PhotoItemEntry(activity, related));
                    Preconditions.checkValue(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            related.position
                    );
                }
            }
            activity.adapter.updateDataSet(activity.albums, false);
            return;
        }
        // A null here means no pending photo matched, which sends the item to the pending list
        // below.
        List<PhotoItem> newPhotos = activity.extractMatchingPhotos(item);
        if (newPhotos != null) {
            // The value given to the album comes from albums.size() before this album is added.
            PhotoAlbum album = new PhotoAlbum(
                    activity,
                    Preconditions.checkValue(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            activity.albums.size()
                    )
            );
            Preconditions.checkValue(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    activity.albums.size()
            );
            album.addItem(new PhotoItemEntry(activity, item));
            for (PhotoItem newPhoto : newPhotos) {
                album.addItem(new PhotoItemEntry(activity, newPhoto));
                Preconditions.checkValue(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        newPhoto.position
                );
            }
            // Added only after it is filled, so the adapter receives the finished album.
            activity.albums.add(album);
            activity.adapter.updateDataSet(activity.albums, false);
            return;
        }
        Preconditions.checkValue(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                item.position
        );
        activity.pendingPhotos.add(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);

        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        View rootView = findViewById(R.id.root_view);
        // Top padding of the status bar height keeps content below the now transparent status bar.
        rootView.setPadding(
                0,
                StatusBarHelper.statusBarHeight,
                0,
                0
        );

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ItemAdapter(albums, null);
        recyclerView.setAdapter(adapter);
        final int spanCount = 3;
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // Album items span all three columns as a full-width row; any other item takes one cell,
        // so three sit side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = adapter.getItem(position);
                return (item instanceof PhotoAlbum) ? spanCount : 1;
            }
        });

        // Loading starts only when the check returns granted; otherwise it waits for
        // onRequestPermissionsResult.
        int permissionCode = PermissionChecker3.check(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (permissionCode == PackageManager.PERMISSION_GRANTED) {
            thumbnailLoader.start();
        } else {
            String[] permissions = new String[]{};
            PermissionRequester.request(this, permissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int index = ConfigReader2.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts the loader only if the checked permission appears in the returned array and its
        // matching result is granted.
        if (index != -1 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            thumbnailLoader.start();
        }
    }

    // 选项菜单点击
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity, and the call still passes to the superclass.
        int itemId = StringUtils2.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null, not an empty list, when nothing matches, and groupPhoto relies on that null.
     * Matches are collected first and removed after the loop, because removing inside the for-each
     * would throw ConcurrentModificationException.
     */
    public final List<PhotoItem> extractMatchingPhotos(PhotoItem target) {
        List<PhotoItem> results = null;
        for (PhotoItem pending : pendingPhotos) {
            if (!PhotoMatcher.INSTANCE.match(target, pending)) {
                continue;
            }
            if (results == null) {
                results = new ArrayList<>();
            }
            results.add(pending);
        }
        if (results != null) {
            pendingPhotos.removeAll(results);
        }
        return results;
    }
}
