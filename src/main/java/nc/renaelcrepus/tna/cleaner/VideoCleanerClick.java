/*
 * A click action that opens a special clean mode with the presenter's context and then reports an
 * analytics event. It returns UnitValue.INSTANCE, since the caller needs no result.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class VideoCleanerClick extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter scanner;

    @Override
    public Object get2() {
        ModuleLauncher.instance.openSpecialCleanModeTwo(this.scanner.context);
        Analytics.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return UnitValue.INSTANCE;
    }

    public VideoCleanerClick(final ToolsPresenter scanner) {
        // Passes zero to the Lambda superclass as its arity, since get2 takes no arguments.
        super(0);
        this.scanner = scanner;
    }
}
