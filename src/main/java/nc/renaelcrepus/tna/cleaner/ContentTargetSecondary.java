package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/** What the second process starts once the user has agreed to the terms: the analytics, which send nothing here. */
public final class ContentTargetSecondary extends Lambda<Unit> implements ValueProvider<Unit> {
    public static final ContentTargetSecondary SECONDARY = new ContentTargetSecondary();

    private ContentTargetSecondary() {
        super(0);
    }

    @Override
    public Object get() {
        Analytics.init();
        return Unit.INSTANCE;
    }
}
