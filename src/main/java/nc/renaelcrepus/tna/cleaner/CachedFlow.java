/*
 * Wraps an OkHttp response body so that reading its content goes through a CountingSource built
 * with this object, while the content type and length come straight from the wrapped body. The
 * ProgressListener passed in is held in scope.
 */
package nc.renaelcrepus.tna.cleaner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class CachedFlow extends ResponseBody {
    /**
     * Stays null until the first source() call. Building a second buffer over the same underlying
     * stream would skip bytes already pulled into the first buffer, which is why one wrapper is
     * kept.
     */
    public BufferedSource cachedFlow;
    public final ResponseBody source;
    public final ProgressListener scope;

    public CachedFlow(ResponseBody flowSource, ProgressListener progressListener) {
        super();
        Preconditions.checkParameterIsNotNull(flowSource, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(progressListener, StringFog.decrypt(new byte[]{}, new byte[]{}));
        this.source = flowSource;
        this.scope = progressListener;
    }

    @Override
    public MediaType contentType() {
        return this.source.contentType();
    }

    @Override
    public long contentLength() {
        return this.source.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source's flow is wrapped on first use and the wrapper is reused afterwards.
        if (this.cachedFlow == null) {
            BufferedSource flow = this.source.source();
            CountingSource countingLayer = new CountingSource(flow, this);
            Preconditions.checkNotNullParameter(countingLayer, "$receiver");
            this.cachedFlow = Okio.buffer(countingLayer);
        }
        BufferedSource result = this.cachedFlow;
        Preconditions.checkNotNull(result);
        return result;
    }
}
