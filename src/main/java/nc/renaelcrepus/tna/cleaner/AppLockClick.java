/*
 * A no-argument callback for the tools tab: get opens app lock from the presenter's context,
 * passing it a decoded string, and answers the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/** The tools tab's app lock tile. */
public final class AppLockClick extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public AppLockClick(ToolsPresenter owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object get() {
        ModuleLauncher.instance.openAppLock(owner.context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }
}
