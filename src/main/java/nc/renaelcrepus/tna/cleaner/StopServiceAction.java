/*
 * Shared stateless action that tells the bound cleaning service to stop. A null service is
 * skipped, and exceptions are printed rather than thrown; JunkCleaner.stopCleaning uses the
 * singleton.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class StopServiceAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public static final StopServiceAction INSTANCE = new StopServiceAction();

    public StopServiceAction() {
        super(1);
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        RemoteCleaner remoteCleaner = service;
        if (remoteCleaner != null) {
            try {
                remoteCleaner.stopService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return UnitValue.INSTANCE;
    }
}
