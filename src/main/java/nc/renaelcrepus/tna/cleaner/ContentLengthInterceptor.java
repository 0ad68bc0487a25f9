/*
 * OkHttp interceptor that records, per request URL, how many bytes of each response body have been
 * read. It replaces the body with a CachedFlow that reports progress to a LengthRecorder, and the
 * recorder writes into the map passed to the constructor.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class ContentLengthInterceptor implements Interceptor {
    /**
     * Shared with the caller and keyed by URL, so a later request to the same URL overwrites the
     * earlier count.
     */
    public final Map<HttpUrl, Long> lengths;

    public ContentLengthInterceptor(Map<HttpUrl, Long> lengths) {
        this.lengths = lengths;
    }

    @Override
    public Response intercept(Chain request) throws IOException {
        Preconditions.checkParameterIsNotNull(request, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Response original = request.proceed(request.request());
        Response response = original;
        // A response without a body is returned unchanged and adds no entry.
        if (original.body() != null) {
            ContentLengthInterceptor.LengthRecorder listener =
                    new ContentLengthInterceptor.LengthRecorder(this.lengths, original);
            CachedFlow body = new CachedFlow(response.body(), listener);
            Response.Builder builder = response.newBuilder();
            builder.body(body);
            response = builder.build();
        }
        return response;
    }

    // Stores the number of bytes read so far under the URL of the response's request.
    private static final class LengthRecorder implements ProgressListener {
        private final Map<HttpUrl, Long> lengths;
        private final Response response;

        @Override
        public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
            // Runs only when CachedFlow reports progress; the count replaces the previous value
            // rather than adding to it.
            lengths.put(response.request().url(), bytesRead);
        }

        LengthRecorder(Map<HttpUrl, Long> lengths, Response response) {
            this.lengths = lengths;
            this.response = response;
        }
    }
}
