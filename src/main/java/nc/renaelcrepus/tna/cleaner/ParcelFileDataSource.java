/*
 * A resource fetcher for content Uris whose resource is a ParcelFileDescriptor, opened read-only
 * through the ContentResolver and released by closing that descriptor.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDataSource extends UriResourceFetcher {
    public ParcelFileDataSource(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<ParcelFileDescriptor> getResourceType() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void closeResource(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    @Override
    public Object openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null result from the resolver becomes a FileNotFoundException that names the Uri, so
        // callers see a single failure type for a missing file.
        if (openAssetFileDescriptor != null) {
            return openAssetFileDescriptor.getParcelFileDescriptor();
        }
        throw new FileNotFoundException(Preconditions.concat("FileDescriptor is null for: ", uri));
    }
}
