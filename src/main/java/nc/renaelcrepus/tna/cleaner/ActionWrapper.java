/*
 * Wraps a ValueProvider<Unit> as a zero-argument Kotlin Lambda that runs the wrapped action and
 * returns Unit.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ActionWrapper extends Lambda implements ValueProvider<Unit> {
    public final ValueProvider<Unit> action;

    public ActionWrapper(ValueProvider<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit get() {
        action.get();
        return Unit.INSTANCE;
    }
}
