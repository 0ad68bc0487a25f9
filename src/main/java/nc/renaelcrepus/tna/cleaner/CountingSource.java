package nc.renaelcrepus.tna.cleaner;

public final class CountingSource extends StreamSource {
  public final CachedFlow owner;
  public long bytesRead;

  @Override
  public long read(ByteSink sink, long byteCount) {
    Preconditions.checkNotNull(sink, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkParameter(sink, "sink");
    long count = delegate.read(sink, byteCount);
    this.bytesRead += count != -1L ? count : 0L;
    CachedFlow flow =  this.owner;
    flow.scope.update(this.bytesRead, flow.source.contentLength(), count == -1L);
    return count;
  }

  public CountingSource(ByteInput delegate, CachedFlow owner) {
    super(delegate);
    this.owner = owner;
  }
}
