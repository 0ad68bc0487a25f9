/*
 * Tools tab action that opens the download cleaner screen and returns Unit, as a zero-argument
 * Kotlin function would.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import kotlin.jvm.internal.Lambda;

/** The tools tab's download cleaner tile. */
public final class DownloadCleanerClick extends Lambda implements ValueProvider<UnitValue> {
    public final ToolsPresenter owner;

    public DownloadCleanerClick(ToolsPresenter owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object get() {
        // With these flags, an existing download cleaner in the task is brought forward, closing
        // the screens above it, instead of another copy being stacked.
        owner.context.startActivity(new Intent().setClassName(owner.context, "com.oh.app.modules.downloadcleaner.DownloadCleanerActivity")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return UnitValue.INSTANCE;
    }
}
