package nc.renaelcrepus.tna.cleaner;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class CountingSource extends ForwardingSource {
  public final CachedFlow owner;
  public long bytesRead;

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    Preconditions.checkNotNull(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkParameter(sink, "sink");
    long count = delegate().read(sink, byteCount);
    this.bytesRead += count != -1L ? count : 0L;
    CachedFlow flow =  this.owner;
    flow.scope.onProgressUpdate(this.bytesRead, flow.source.contentLength(), count == -1L);
    return count;
  }

  public CountingSource(Source delegate, CachedFlow owner) {
    super(delegate);
    this.owner = owner;
  }
}
