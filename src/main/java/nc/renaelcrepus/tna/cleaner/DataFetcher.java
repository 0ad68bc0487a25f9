package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens the data behind a content URI and closes it; each subclass for one kind of data. */
public abstract class DataFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;

    public DataFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Object loadData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void close(Object data) throws IOException;

    public abstract Class<?> getDataClass();
}
