/*
 * Opens a content URI as a read-only AssetFileDescriptor for the DataFetcher base class, to which
 * the constructor hands the resolver and URI. loadData yields the descriptor, getDataClass reports
 * its type and close releases it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorFetcher extends DataFetcher {

    @Override
    public void close(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public Object loadData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // ContentResolver can return null instead of throwing, so null is turned into
        // FileNotFoundException to give callers one failure path.
        if (descriptor == null) {
            throw new FileNotFoundException(Preconditions.concat("FileDescriptor is null for: ", uri));
        }
        return descriptor;
    }

    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }
}
