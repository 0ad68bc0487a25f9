/*
 * Home screen for photo and video cleanup. On creation it checks one runtime permission; once that
 * is granted, either already or through the permission result callback, it starts a media scan or
 * follows one already running, with results kept in static MediaRegistry and ItemRegistry fields.
 * The scan callback posts progress and completion to the main thread through uiHandler. Progress
 * redraws the statistics, and completion hides the progress bar, wires the four category entries
 * and draws the duplicate previews. After the first completion sets loaded, each onStart redraws
 * both from the registries, and category taps open detail activities.
 */
package com.oh.app.modules.photovideoclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ImageLoader;
import nc.renaelcrepus.tna.cleaner.ImageRequest;
import nc.renaelcrepus.tna.cleaner.ItemRegistry;
import nc.renaelcrepus.tna.cleaner.MediaLoader;
import nc.renaelcrepus.tna.cleaner.MediaRegistry;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionRequester;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.Segment;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class PhotoVideoCleanHomeActivity extends BaseDialogActivity {
    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper and posting through it moves scan callbacks onto the UI thread.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Set only in showResults after a scan completes. Until then onStart skips redrawing, and the
     * category entries have no click listeners.
     */
    public boolean loaded;

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_video_clean_home);

        // The status bar is made transparent, so the root view is padded at the top by
        // StatusBarHelper.statusBarHeight to keep the content below it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0,
                StatusBarHelper.statusBarHeight,
                0, 0);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setupToolbar(mToolbar);

        // The recycle bin entry is wired right away, unlike the category entries that wait for
        // scan completion, so it works while a scan is still running.
        ViewGroup recyclerBinEntry = findViewById(R.id.recycler_bin_view);
        recyclerBinEntry.setOnClickListener(view -> openRecycleBin(PhotoVideoCleanHomeActivity.this, view));

        // If the permission is already held the scan starts now; otherwise it is requested with
        // request code 0 and the scan starts from onRequestPermissionsResult when granted.
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PermissionChecker3.checkPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            PermissionRequester.request(this,
                    new String[]{permission}, 0);
        }

        // Reported on every onCreate, including recreations of the activity.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @SuppressLint("")
    public final void refreshDuplicatePreview() {
        // ItemRegistry.elapsed is read here as the byte total of duplicates; it is shown grey when
        // zero and red otherwise, the same rule the other size rows use.
        TextView duplicateSizeTextView = findViewById(R.id.duplicate_photo_size_text_view);
        long size = ItemRegistry.elapsed;
        int color = size == 0 ? R.color.size_grey : R.color.size_red;
        duplicateSizeTextView.setTextColor(getResources().getColor(color));
        duplicateSizeTextView.setText(SizeFormatter.INSTANCE.formatSize(size, true));

        // Works on a copy of ItemRegistry.pending so the size checks and the get calls below all
        // see one list.
        ArrayList<Segment> duplicates = new ArrayList<>(ItemRegistry.pending);
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), duplicates.size());

        ViewGroup previewArea = findViewById(R.id.duplicate_preview_area);
        AppCompatImageView previewImageView1 = findViewById(R.id.duplicate_preview_image_1);
        AppCompatImageView previewImageView2 = findViewById(R.id.duplicate_preview_image_2);
        AppCompatImageView previewImageView3 = findViewById(R.id.duplicate_preview_image_3);
        AppCompatImageView previewImageView4 = findViewById(R.id.duplicate_preview_image_4);
        // A shorter list than the last one shows leaves no old previews or count behind
        previewImageView1.setVisibility(View.INVISIBLE);
        previewImageView2.setVisibility(View.INVISIBLE);
        previewImageView3.setVisibility(View.INVISIBLE);
        previewImageView4.setVisibility(View.INVISIBLE);
        findViewById(R.id.duplicate_preview_more_foreground).setVisibility(View.GONE);
        findViewById(R.id.duplicate_preview_more_text_view).setVisibility(View.GONE);
        // Zero duplicates hide the whole area, one to four fill that many slots in order, and five
        // or more fill all four slots and add the overlay with a count.
        switch (duplicates.size()) {
            case 0:
                previewArea.setVisibility(View.GONE);
                break;
            case 1:
                previewArea.setVisibility(View.VISIBLE);
                loadPreviewImage(this, previewImageView1, duplicates.get(0));
                break;
            case 2:
                previewArea.setVisibility(View.VISIBLE);
                loadPreviewImage(this, previewImageView1, duplicates.get(0));
                loadPreviewImage(this, previewImageView2, duplicates.get(1));
                break;
            case 3:
                previewArea.setVisibility(View.VISIBLE);
                loadPreviewImage(this, previewImageView1, duplicates.get(0));
                loadPreviewImage(this, previewImageView2, duplicates.get(1));
                loadPreviewImage(this, previewImageView3, duplicates.get(2));
                break;
            case 4:
                previewArea.setVisibility(View.VISIBLE);
                loadPreviewImage(this, previewImageView1, duplicates.get(0));
                loadPreviewImage(this, previewImageView2, duplicates.get(1));
                loadPreviewImage(this, previewImageView3, duplicates.get(2));
                loadPreviewImage(this, previewImageView4, duplicates.get(3));
                break;
            default:
                previewArea.setVisibility(View.VISIBLE);
                loadPreviewImage(this, previewImageView1, duplicates.get(0));
                loadPreviewImage(this, previewImageView2, duplicates.get(1));
                loadPreviewImage(this, previewImageView3, duplicates.get(2));
                loadPreviewImage(this, previewImageView4, duplicates.get(3));

                findViewById(R.id.duplicate_preview_more_foreground).setVisibility(View.VISIBLE);
                TextView moreTextView = findViewById(R.id.duplicate_preview_more_text_view);
                moreTextView.setVisibility(View.VISIBLE);
                // The count given to the format is the list size minus 3; with 7 duplicates it
                // receives 4.
                moreTextView.setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), duplicates.size() - 3));
        }
    }

    /**
     * Called for each scan update through requestStatistics and again from onStart once loaded, so
     * it reads only the current registry values and keeps no state of its own.
     */
    public final void refreshStatistics() {
        long totalSize = MediaRegistry.totalSize;
        TextView photoAmountTextView = findViewById(R.id.photo_amount_text_view);
        TextView videoAmountTextView = findViewById(R.id.video_amount_text_view);
        TextView totalOccupySizeTextView = findViewById(R.id.total_occupy_size_text_view);

        photoAmountTextView.setText(String.valueOf(MediaRegistry.INSTANCE.getAllPhotos().size()));
        // The video count comes from a copy of MediaRegistry.videos, while the photo count comes
        // from getAllPhotos.
        videoAmountTextView.setText(String.valueOf(new ArrayList<>(MediaRegistry.videos).size()));
        totalOccupySizeTextView.setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), SizeFormatter.INSTANCE.formatSize(totalSize, true)));

        TextView tooLargePhotoSizeTextView = findViewById(R.id.too_large_photo_size_text_view);
        long tooLargeSize = MediaRegistry.tooLargeSize;
        int tooLargeTextColor = tooLargeSize == 0 ? R.color.size_grey : R.color.size_red;
        tooLargePhotoSizeTextView.setTextColor(getResources().getColor(tooLargeTextColor));
        tooLargePhotoSizeTextView.setText(SizeFormatter.INSTANCE.formatSize(tooLargeSize, true));

        TextView screenshotSizeTextView = findViewById(R.id.screenshot_size_text_view);
        long screenshotSize = MediaRegistry.screenshotSize;
        int screenshotTextColor = screenshotSize == 0 ? R.color.size_grey : R.color.size_red;
        screenshotSizeTextView.setTextColor(getResources().getColor(screenshotTextColor));
        screenshotSizeTextView.setText(SizeFormatter.INSTANCE.formatSize(screenshotSize, true));

        TextView albumSizeTextView = findViewById(R.id.album_size_text_view);
        // The album row shows MediaRegistry.totalSize, the same value as the overall total above.
        long albumSize = MediaRegistry.totalSize;
        int albumTextColor = albumSize == 0 ? R.color.size_grey : R.color.size_red;
        albumSizeTextView.setTextColor(getResources().getColor(albumTextColor));
        albumSizeTextView.setText(SizeFormatter.INSTANCE.formatSize(MediaRegistry.totalSize, true));
    }

    public final void startScan() {

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Hidden again only in showResults, so it stays visible until the scan reports completion.
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        // MediaLoader calls these methods; each one only posts to uiHandler, so the view work runs
        // on the main thread whatever thread calls them.
        MediaRegistry.Callback callback = new MediaRegistry.Callback() {
            @Override
            @SuppressLint("")
            public void onUpdate() {
                uiHandler.post(() -> onProgressUpdate(PhotoVideoCleanHomeActivity.this));
            }

            private void onProgressUpdate(PhotoVideoCleanHomeActivity activity) {
                requestStatistics(activity);
            }

            @Override
            public void onComplete() {
                uiHandler.post(() -> showResults(PhotoVideoCleanHomeActivity.this, progressBar));
            }

            private void showResults(PhotoVideoCleanHomeActivity activity, ProgressBar progressBar) {
                // Turning this on lets later onStart calls redraw the screen from the registries.
                loaded = true;
                progressBar.setVisibility(View.GONE);

                ViewGroup duplicatePhotoEntry = findViewById(R.id.duplicate_photo_area);
                ViewGroup tooLargePhotoEntry = findViewById(R.id.too_large_photo_area);
                ViewGroup screenshotEntry = findViewById(R.id.screenshot_area);
                ViewGroup albumEntry = findViewById(R.id.album_area);

                // Listeners are attached only now, so taps on these entries before the scan
                // completes do nothing.
                duplicatePhotoEntry.setOnClickListener(view -> openDuplicatePhotos(PhotoVideoCleanHomeActivity.this, view));
                tooLargePhotoEntry.setOnClickListener(view -> openTooLargePhotos(PhotoVideoCleanHomeActivity.this, view));
                screenshotEntry.setOnClickListener(view -> openScreenshots(PhotoVideoCleanHomeActivity.this, view));
                albumEntry.setOnClickListener(view -> openAlbums(PhotoVideoCleanHomeActivity.this, view));

                // Only the duplicate preview is drawn here; the statistics are redrawn through
                // onUpdate and later onStart calls.
                refreshDuplicatePreview();
            }
        };

        // Reset all results and start a new scan, unless one is already running: then this screen follows it
        if (!MediaRegistry.scanning.get()) {
            // The flag is set before anything is cleared, so a later call made during this scan
            // takes the else branch instead of wiping results again.
            MediaRegistry.scanning.set(true);
            MediaRegistry.photos.clear();
            MediaRegistry.videos.clear();
            MediaRegistry.tooLargePhotos.clear();
            MediaRegistry.screenshots.clear();
            MediaRegistry.totalSize = 0L;
            MediaRegistry.tooLargeSize = 0L;
            MediaRegistry.screenshotSize = 0L;
            ItemRegistry.queued.clear();
            ItemRegistry.pending.clear();
            ItemRegistry.elapsed = 0L;
            ItemRegistry.actions.clear();
            // The new loader is given this activity's callback and stored statically, so a later
            // instance can find it and replace the callback.
            MediaRegistry.loader = new MediaLoader(callback);
            MediaRegistry.loader.start();
        } else {
            // Only this activity's callback is kept, for example after the activity is recreated
            // during a scan, so updates and completion go to the current instance and the earlier
            // callback gets no more calls.
            MediaRegistry.loader.callback = callback;
        }
    }

    /**
     * Returns early for a finishing activity so no image load is started for a screen that is
     * going away. Otherwise it makes the slot visible and loads the image named by duplicate.name
     * into it.
     */
    public static final void loadPreviewImage(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, AppCompatImageView
            imageView, Segment duplicate) {
        if (photoVideoCleanHomeActivity.isFinishing()) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);

        ((ImageRequest) ImageLoader.with(photoVideoCleanHomeActivity).load(duplicate.name).build()).into(imageView);
    }

    /**
     * Redraws when returning from a detail screen, so counts and sizes changed there show on this
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (loaded) {
            refreshStatistics();
            refreshDuplicatePreview();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button finishes this screen; the item is still passed to the superclass
        // in every case.
        int itemId = StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item);
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays are checked before use because they are indexed below.
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A negative index means the permission is not in this result, for example when the
        // request was cancelled and the arrays came back empty; then nothing happens.
        int index = ConfigReader2.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (index < 0) {
            return;
        }
        int perm = grantResults[index];
        // On denial no scan starts, the progress bar stays hidden and the category entries stay
        // unwired.
        if (perm == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    /**
     * Static helpers take the activity explicitly and are used from the click lambdas in
     * showResults.
     */
    public static final void openDuplicatePhotos(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNull(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(photoVideoCleanHomeActivity, DuplicatePhotosActivity.class);
        photoVideoCleanHomeActivity.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openRecycleBin(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNull(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(photoVideoCleanHomeActivity, RecycleBinActivity.class);
        // With these flags an existing recycle bin in the task is brought to the front: the
        // activities above it are cleared and that instance receives the intent instead of a new
        // one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        photoVideoCleanHomeActivity.startActivity(intent);
    }

    public static final void openTooLargePhotos(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNull(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        // The too-large and screenshot entries both open ImagePreviewActivity; in the shown code
        // the only difference between the two intents is this title extra.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_too_large_photo));
        photoVideoCleanHomeActivity.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openScreenshots(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNull(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(photoVideoCleanHomeActivity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), photoVideoCleanHomeActivity.getString(R.string.image_preview_activity_title_screenshot));
        photoVideoCleanHomeActivity.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openAlbums(PhotoVideoCleanHomeActivity photoVideoCleanHomeActivity, View view) {
        Preconditions.checkNotNull(photoVideoCleanHomeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(photoVideoCleanHomeActivity, AlbumActivity.class);
        photoVideoCleanHomeActivity.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Used by the scan callback's onProgressUpdate to redraw the statistics on the main thread.
     */
    public static final void requestStatistics(PhotoVideoCleanHomeActivity activity) {
        activity.refreshStatistics();
    }
}
