package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** What the main process starts once the user has agreed to the terms: the analytics, which send nothing here. */
public final class ContentTarget extends Lambda<Unit> implements ValueProvider<Unit> {
    public static final ContentTarget PRIMARY = new ContentTarget();

    private ContentTarget() {
        super(0);
    }

    @Override
    public Object get() {
        Analytics.init();
        return Unit.INSTANCE;
    }
}
