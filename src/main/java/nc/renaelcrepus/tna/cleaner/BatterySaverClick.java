/*
 * A no-argument callback for the tools tab: get opens the battery saver from the presenter's
 * context and answers the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/** The tools tab's battery saver tile. */
public final class BatterySaverClick extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public BatterySaverClick(ToolsPresenter owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object get() {
        ModuleLauncher.instance.openBatterySaver(owner.context);
        return UnitValue.INSTANCE;
    }
}
