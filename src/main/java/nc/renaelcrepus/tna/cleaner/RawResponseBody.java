package nc.renaelcrepus.tna.cleaner;

public final class RawResponseBody extends FlowSource {
    public final long contentLength;

    //a string representation of MediaType, may be null
    public final String mediaTypeString;

    public final Flow source;

    public RawResponseBody(String mediaTypeString, long contentLength, Flow source) {
        Preconditions.checkParameterNotNull(source, "source");
        this.mediaTypeString = mediaTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public FlowState contentType() {
        FlowState parse;
        String str = this.mediaTypeString;
        if (str == null) {
            return null;
        }
        FlowState companion = FlowState.Companion;
        Preconditions.checkParameterNotNull(str, "$this$toMediaTypeOrNull");
        try {
            parse = FlowState.parse(str);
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
    public Flow source() {
        return this.source;
    }
}
