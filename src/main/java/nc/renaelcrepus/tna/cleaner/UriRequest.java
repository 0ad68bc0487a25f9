/*
 * Holds an immutable request for a URI with a width, a height, a scrollable flag and an int shape.
 */
package nc.renaelcrepus.tna.cleaner;

import android.net.Uri;

public class UriRequest {
    public final Uri uri;
    public final int width;
    public final int height;
    public final boolean scrollable;
    public final int shape;

    @Deprecated
    public UriRequest(Uri uri, int width, int height, boolean scrollable, int shape) {
        // Throwing null raises a NullPointerException, so a null uri fails at construction.
        if (uri == null) {
            throw null;
        }
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.scrollable = scrollable;
        this.shape = shape;
    }
}
