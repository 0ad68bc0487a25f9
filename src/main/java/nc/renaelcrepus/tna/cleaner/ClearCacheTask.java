/*
 * A zero-argument function object: get() asks UpdateInstaller to show download progress for the
 * owning presenter's context, reports an event, then returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class ClearCacheTask extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public ClearCacheTask(ToolsPresenter toolsPresenter) {
        super(0);
        this.owner = toolsPresenter;
    }

    @Override
    public UnitValue get() {
        UpdateInstaller.INSTANCE.showDownloadProgress(this.owner.context);
        BackgroundRunner.reportEvent(StringFog.decrypt(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }
}
