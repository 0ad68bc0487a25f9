package nc.renaelcrepus.tna.cleaner;

public final class CachedFlow extends FlowSource {
    public Flow cachedFlow;
    public final FlowSource source;
    public final ProgressListener scope;

    public CachedFlow(FlowSource flowSource, ProgressListener progressListener) {
        super();
        Preconditions.checkParameterIsNotNull(flowSource, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(progressListener, StringFog.decrypt(new byte[]{}, new byte[]{}));
        this.source = flowSource;
        this.scope = progressListener;
    }

    @Override
    public FlowState getConfig() {
        return this.source.getConfig();
    }

    @Override
    public long getTimeout() {
        return this.source.getTimeout();
    }

    @Override
    public Flow getFlow() {
        // The source's flow is wrapped on first use and the wrapper is reused afterwards.
        if (this.cachedFlow == null) {
            Flow flow = this.source.getFlow();
            CountingSource countingLayer = new CountingSource(flow, this);
            Preconditions.checkNotNullParameter(countingLayer, "$receiver");
            this.cachedFlow = new SharedFlowWrapper(countingLayer);
        }
        Flow result = this.cachedFlow;
        Preconditions.checkNotNull(result);
        return result;
    }
}
