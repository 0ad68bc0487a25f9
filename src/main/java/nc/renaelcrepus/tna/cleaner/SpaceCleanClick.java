/*
 * When the tools tab's tile runs as a no-argument function, get opens space clean through
 * ModuleLauncher with the owner's context and a decoded string, then returns the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/** The tools tab's space clean tile. */
public final class SpaceCleanClick extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public SpaceCleanClick(ToolsPresenter owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object get() {
        ModuleLauncher.instance.openSpaceClean(owner.context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }
}
