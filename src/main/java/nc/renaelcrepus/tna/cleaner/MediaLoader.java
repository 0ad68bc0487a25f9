/*
 * Reads the device's MediaStore images and videos into Segment records, files them into
 * MediaRegistry lists and totals, then fingerprints photos and groups similar ones. scan fills the
 * registry and returns MediaRegistry.photos. load, given one segment, builds a 64x64 bitmap and
 * stores three perceptual hashes on it. onResult, given a loaded segment, joins it to an Action in
 * ItemRegistry, starts a new Action with its matches, or queues it. Video segments are flagged
 * active, and load and onResult both skip active segments. The callback, when set, hears onUpdate
 * after the scan and onComplete with the batch result.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class MediaLoader extends Loader {
    /**
     * The field is volatile and null-checked before each use, so a change made on another thread
     * is seen here; while it is null, no notifications are sent.
     */
    public volatile MediaRegistry.Callback callback;

    public MediaLoader(MediaRegistry.Callback callback) {
        super(10);
        this.callback = callback;
    }

    @Override
    public List<Segment> scan() {
        Context context = AppContext.context;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirs.imageProjection, null, null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<Segment> images = new ArrayList<>();
        if (cursor != null) {
            // The index is taken before the row is parsed, so a row that fails below still uses up
            // its number and positions can have gaps.
            int index = 0;
            while (cursor.moveToNext()) {
                // A row with a missing column (getColumnIndexOrThrow throws) or a null name is
                // dropped by the catch, and the rest of the cursor is still read.
                try {
                    Segment segment = new Segment();
                    segment.position = index++;
                    segment.startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    segment.endTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String string = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    segment.setName(string);
                    images.add(segment);
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
            // The null check is needed because ContentResolver.query may return null; in that case
            // the list simply stays empty.
            cursor.close();
        }
        // The results are appended to the shared static list; nothing in this method clears it
        // first.
        MediaRegistry.photos.addAll(images);
        Context context1 = AppContext.context;
        Preconditions.checkNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor cursor1 = context1.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaDirs.videoProjection, null, null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<Segment> videos = new ArrayList<>();
        if (cursor1 != null) {
            int index = 0;
            while (cursor1.moveToNext()) {
                try {
                    Segment segment = new Segment();
                    segment.position = index++;
                    segment.startTime = cursor1.getLong(cursor1.getColumnIndexOrThrow(
                            StringDecoder.decode(new byte[]{}, new byte[]{91, -99})));
                    segment.endTime = cursor1.getLong(cursor1.getColumnIndexOrThrow(
                            StringDecoder.decode(new byte[]{-73, -45, -89, -41, -116, -33, -68, -42, -70, -44, -70, -41, -73},
                                    new byte[]{})));
                    String string = cursor1.getString(cursor1.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{
                            -9, 6, -26, 0, -5, 1, -70, 20, -15, 7, -57, 7, -26, 26, -6, 20,
                            -68, 16, -31, 1, -25, 28, -26, 93, 118, -13, 50, 18, -57, 7, -5, 1,
                            -15, 93, -62, 26, -16, 22, -5, 93, -39, 22, -16, 26, -11, 93, -48, 50,
                            -64, 50, -67, 90}, new byte[]{}));
                    segment.setName(string);
                    // This marks the row as a video. Because load and onResult skip active
                    // segments, videos are counted in the size totals but never hashed or grouped.
                    segment.active = true;
                    videos.add(segment);
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
            cursor1.close();
        }
        MediaRegistry.videos.addAll(videos);
        // Sizes and screenshot matches are computed over the full registry lists, including
        // anything already in them, not only the rows just read.
        ArrayList<Segment> arrayList = new ArrayList<>();
        arrayList.addAll(MediaRegistry.photos);
        arrayList.addAll(MediaRegistry.videos);
        for (Segment segment : arrayList) {
            // startTime is the per-item figure that every size total in this class sums, here and
            // in onResult.
            long size = segment.startTime;
            MediaRegistry.totalSize += size;
            // 10485760 is 10 × 1024 × 1024, and any segment at or above it, photo or video, also
            // goes into tooLargePhotos. For example, startTime 12000000 adds to both totalSize and
            // tooLargeSize, while 9000000 adds only to totalSize.
            if (size >= 10485760L) {
                MediaRegistry.tooLargePhotos.add(segment);
                MediaRegistry.tooLargeSize += segment.startTime;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), segment.name);
            // The name is lowercased first, so the substring test below does not depend on the
            // case of the stored path.
            String lowerCase = segment.name.toLowerCase();
            Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.contains(lowerCase,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    false, 2)) {
                MediaRegistry.screenshots.add(segment);
                MediaRegistry.screenshotSize += segment.startTime;
            }
        }
        if (this.callback != null) {
            this.callback.onUpdate();
        }
        // Only the photo list is returned, not the combined list built above.
        return MediaRegistry.photos;
    }

    @Override
    public Object load(int position, Object item) {
        Bitmap bitmap;
        Segment segment = (Segment) item;
        Preconditions.checkParameterNotNull(segment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Active segments come back unchanged, so their hash fields stay as they were.
        if (!segment.active) {
            ImageSimilarity imageSimilarity = ImageSimilarity.INSTANCE;
            Context context = AppContext.context;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(segment, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaDirs mediaDirs = MediaDirs.INSTANCE;
            String path = segment.name;
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap2 = null;
            try {
                // The request draws into an ImageFuture sized 256x256, and its result is read back
                // with future.get. Any exception thrown in this block switches to the
                // BitmapFactory path below.
                ImageRequest request = (ImageRequest) ImageLoader.with(context).load(path).build();
                ImageFuture future = new ImageFuture(256, 256);
                request.into(future, future, request, TaskExecutors.DIRECT);
                Object result = future.get();
                Preconditions.checkNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap drawnBitmap = ScreenUtils.toBitmap((Drawable) result);
                try {
                    // Every photo is scaled to a fixed 64x64, ignoring aspect ratio and without
                    // filtering, so all are hashed from the same grid. If scaling throws, bitmap
                    // stays null and no hashes are written.
                    bitmap = Bitmap.createScaledBitmap(drawnBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            } catch (Exception e2) {
                // Fall back to decoding the file directly, subsampled to roughly 256px.
                int[] iArr = new int[2];
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the dimensions without allocating pixels; if the file
                // can't be decoded, both dimensions come back as -1.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(path, options);
                iArr[0] = options.outWidth;
                iArr[1] = options.outHeight;
                int width = iArr[0];
                int height = iArr[1];
                BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                // This picks a subsample step that keeps both sides at least 256. For 4000x3000 it
                // is min(15, 11) = 11, which BitmapFactory rounds down to 8, giving 500x375. A
                // side under 256 yields 0, which the decoder treats as 1.
                sampledOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decodeFile = BitmapFactory.decodeFile(path, sampledOptions);
                // decodeFile returns null when the file can't be decoded, which leaves bitmap2
                // null and skips the hashes.
                if (decodeFile != null) {
                    try {
                        bitmap2 = Bitmap.createScaledBitmap(decodeFile, 64, 64, false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                bitmap = bitmap2;
            }
            if (bitmap != null) {
                // Three hashes of the same bitmap, chosen by the second argument 0, 1 and 2, are
                // stored on the segment that onResult later passes to ImageSimilarity.isSimilar.
                // The bitmap is recycled only after all three are computed.
                segment.offset = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                segment.size = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                segment.length = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                bitmap.recycle();
            }
        }
        return segment;
    }

    @Override
    public void onResult(boolean isBatch, Object item) {
        Segment segment = (Segment) item;
        // The batch flag ends the scanning state and fires onComplete, but the segment that comes
        // with it is still grouped below like any other.
        if (isBatch) {
            MediaRegistry.scanning.set(false);
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }
        if (segment != null && !segment.active) {
            ItemRegistry itemRegistry = ItemRegistry.INSTANCE;
            Preconditions.checkParameterNotNull(segment, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The first match wins. The segment joins the first Action holding an item similar to
            // it, together with whatever takeMatching returns, and the method returns without
            // checking later Actions.
            for (Action action : ItemRegistry.actions) {
                for (SimilarPhotoAdapter existing : action.items) {
                    if (!ImageSimilarity.INSTANCE.isSimilar(segment, existing.item)) {
                        continue;
                    }
                    Context context = AppContext.context;
                    Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    action.add(new SimilarPhotoAdapter(context, segment));
                    // elapsed adds up the startTime of each segment placed into a group, and
                    // pending collects those segments.
                    ItemRegistry.elapsed += segment.startTime;
                    ItemRegistry.pending.add(segment);
                    List<Segment> takeMatching = ItemRegistry.takeMatching(segment);
                    if (takeMatching != null) {
                        for (Segment segment2 : takeMatching) {
                            Context context2 = AppContext.context;
                            Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            action.add(new SimilarPhotoAdapter(context2, segment2));
                            ItemRegistry.elapsed += segment2.startTime;
                            ItemRegistry.pending.add(segment2);
                        }
                    }
                    return;
                }
            }
            // When no existing group holds a similar item, a new Action is made only if
            // takeMatching returns a list; otherwise the segment waits in queued.
            List<Segment> takeMatching2 = ItemRegistry.takeMatching(segment);
            if (takeMatching2 == null) {
                ItemRegistry.queued.add(segment);
                return;
            }
            Context context3 = AppContext.context;
            Preconditions.checkNotNull(context3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The new Action gets an empty title. It holds this segment first, then each match,
            // and is added to actions only after all of them are in.
            Action action2 = new Action(context3, "");
            Context context4 = AppContext.context;
            Preconditions.checkNotNull(context4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            action2.add(new SimilarPhotoAdapter(context4, segment));
            ItemRegistry.elapsed += segment.startTime;
            ItemRegistry.pending.add(segment);
            for (Segment segment3 : takeMatching2) {
                Context context5 = AppContext.context;
                Preconditions.checkNotNull(context5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                action2.add(new SimilarPhotoAdapter(context5, segment3));
                ItemRegistry.elapsed += segment3.startTime;
                ItemRegistry.pending.add(segment3);
            }
            ItemRegistry.actions.add(action2);
        }
    }
}
