package nc.renaelcrepus.tna.cleaner;

import android.provider.MediaStore;

/** The media store columns that the similar-photo albums read: id, date added and path. */
public final class MediaQuery {

    public static final String COLUMN_ID = MediaStore.Images.Media._ID;
    public static final String COLUMN_DATE = MediaStore.Images.Media.DATE_ADDED;
    public static final String COLUMN_PATH = MediaStore.Images.Media.DATA;
    public static final String[] PROJECTION = {COLUMN_ID, COLUMN_DATE, COLUMN_PATH};

    private MediaQuery() {
    }
}
