/*
 * Callback run with the clean service once it is available. It registers the scan listener with
 * the service; when the service is null or bindClient throws, it runs the finishing runnable so
 * the scan still ends.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class ServiceReadyAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final ScanListener2 listener;
    public final Runnable runnable;

    public ServiceReadyAction(Runnable runnable, ScanListener2 scanListener) {
        // The lambda arity is 1, matching the single argument of transform.
        super(1);
        this.runnable = runnable;
        this.listener = scanListener;
    }

    @Override
    public UnitValue transform(RemoteCleaner remoteCleaner) {
        if (remoteCleaner != null) {
            try {
                remoteCleaner.bindClient(this.listener);
                return UnitValue.INSTANCE;
            } catch (Exception e) {
                // The scan is finished below when the service cannot start it
            }
        }
        this.runnable.run();
        return UnitValue.INSTANCE;
    }
}
