/*
 * An OkHttp response body over a source that is already open, with a fixed length and a media type
 * kept as text. contentType parses that text again on every call. It returns null when the text is
 * null or cannot be parsed.
 */
package nc.renaelcrepus.tna.cleaner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class RawResponseBody extends ResponseBody {
    public final long contentLength;

    //a string representation of MediaType, may be null
    public final String mediaTypeString;

    public final BufferedSource source;

    public RawResponseBody(String mediaTypeString, long contentLength, BufferedSource source) {
        Preconditions.checkParameterNotNull(source, "source");
        this.mediaTypeString = mediaTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        MediaType parse;
        String str = this.mediaTypeString;
        if (str == null) {
            return null;
        }
        MediaType.Companion companion = MediaType.Companion;
        Preconditions.checkParameterNotNull(str, "$this$toMediaTypeOrNull");
        try {
            // A parse failure reported as IllegalArgumentException is caught and also yields null,
            // so callers only need a null check.
            parse = MediaType.parse(str);
        } catch (IllegalArgumentException unused) {
            parse = null;
        }
        return parse;
    }

    @Override
    public long contentLength() {
        return this.contentLength;
    }

    @Override
    public BufferedSource source() {
        return this.source;
    }
}
