package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class ScanRunnableAction extends Lambda implements Transformer2 {

    public final Runnable runnable;
    public final String tag;
    public final ScanCallback callback;

    public ScanRunnableAction(final Runnable runnable, final String tag, final ScanCallback callback) {
        super(1);
        this.runnable = runnable;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public Object transform(Object obj) {
        RemoteCleaner p = (RemoteCleaner) obj;
        try {
            p.registerCallback(tag, callback);
        } catch (Exception e) {
            runnable.run();
        }
        return UnitValue.INSTANCE;
    }
}
