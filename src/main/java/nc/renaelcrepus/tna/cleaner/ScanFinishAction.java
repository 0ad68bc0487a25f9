/*
 * Zero-argument action that cleans the cache using the presenter's context, then reports an event
 * through BackgroundRunner and returns Unit.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ScanFinishAction extends Lambda implements ValueProvider<Unit> {

    public final ToolsPresenter host;

    public ScanFinishAction(ToolsPresenter presenter) {
        super(0);
        this.host = presenter;
    }

    @Override
    public Unit get() {
        // The clean finishes before the event is reported.
        CacheCleaner.clean(host.context);
        byte[] key = new byte[]{};
        byte[] data = new byte[]{};
        String event = StringDecoder.decode(key, data);
        BackgroundRunner.reportEvent(event);
        return Unit.INSTANCE;
    }
}
