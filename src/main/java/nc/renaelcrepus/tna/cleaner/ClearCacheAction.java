/*
 * Zero-argument callback that, when invoked, opens the first special clean mode with the
 * presenter's context, reports an event, and returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class ClearCacheAction extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter presenter;

    public ClearCacheAction(ToolsPresenter toolsPresenter) {
        // Arity 0 matches get() taking no arguments.
        super(0);
        this.presenter = toolsPresenter;
    }

    @Override
    public final UnitValue get() {
        ModuleLauncher.instance.openSpecialCleanModeOne(this.presenter.context);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }
}
