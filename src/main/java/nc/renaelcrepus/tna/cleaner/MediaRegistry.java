package nc.renaelcrepus.tna.cleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** What the last media scan found: the photos and videos, the large files, the screenshots, and their sizes. */
public final class MediaRegistry {

    public static final MediaRegistry INSTANCE = new MediaRegistry();
    public static final CopyOnWriteArrayList<Segment> photos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Segment> videos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Segment> tooLargePhotos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Segment> screenshots = new CopyOnWriteArrayList<>();
    public static final AtomicBoolean scanning = new AtomicBoolean();
    /** The last scan started; a home made anew while it runs takes over its callback. */
    public static MediaLoader loader;
    public static long totalSize;
    public static long tooLargeSize;
    public static long screenshotSize;

    /** Told when the files are counted, and when every photo is compared. */
    public interface Callback {
        void onUpdate();

        void onComplete();
    }

    private MediaRegistry() {
    }

    public ArrayList<Segment> getAllPhotos() {
        return new ArrayList<>(photos);
    }

    public ArrayList<Segment> getScreenshots() {
        return new ArrayList<>(screenshots);
    }

    /** The photos by folder, in the order of the scan. */
    public LinkedHashMap<String, List<Segment>> getAlbums() {
        LinkedHashMap<String, List<Segment>> albums = new LinkedHashMap<>();
        for (Segment photo : photos) {
            albums.computeIfAbsent(new File(photo.name).getParent(), dir -> new ArrayList<>()).add(photo);
        }
        return albums;
    }

    /** Drops deleted files from the lists and the sizes. */
    public static synchronized void remove(Collection<?> deleted) {
        for (Object item : deleted) {
            if (photos.remove(item) | videos.remove(item)) {
                totalSize -= ((Segment) item).startTime;
            }
            if (tooLargePhotos.remove(item)) {
                tooLargeSize -= ((Segment) item).startTime;
            }
            if (screenshots.remove(item)) {
                screenshotSize -= ((Segment) item).startTime;
            }
        }
    }
}
