/*
 * Asks the bound cleaning service to clean one path. A null service is skipped, and an exception
 * from the call is printed instead of passed to the caller.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class CleanPathAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final String path;

    public CleanPathAction(String str) {
        super(1);
        this.path = str;
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        RemoteCleaner remoteCleaner = service;
        if (remoteCleaner != null) {
            try {
                remoteCleaner.startClean(this.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return UnitValue.INSTANCE;
    }
}
