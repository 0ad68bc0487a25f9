/*
 * A no-argument callback whose get passes the held acquire activity to the static
 * AccAcquireActivity.launch and then returns the Kotlin Unit singleton.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.oh.app.modules.accacquire.AccAcquireActivity;

public final class AccAcquireLauncher extends Lambda implements ValueProvider<Unit> {
    public final AccAcquireActivity activity;

    @Override
    public Object get() {
        AccAcquireActivity.launch(this.activity);
        return Unit.INSTANCE;
    }

    public AccAcquireLauncher(AccAcquireActivity accAcquireActivity) {
        // Arity 0 for the Kotlin Lambda base, matching a get that takes no arguments.
        super(0);
        this.activity = accAcquireActivity;
    }
}
