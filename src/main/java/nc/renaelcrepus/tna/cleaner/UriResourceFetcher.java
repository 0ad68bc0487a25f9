package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens a resource behind a content URI and closes it; each subclass for one kind of resource. */
public abstract class UriResourceFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;

    public UriResourceFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Object openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void closeResource(Object resource) throws IOException;

    public abstract Class<?> getResourceType();
}
