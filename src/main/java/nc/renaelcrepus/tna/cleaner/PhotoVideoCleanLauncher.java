/*
 * A no-argument callback that opens the photo and video clean home screen from the presenter's
 * context, reports an event through BackgroundRunner and returns the Kotlin Unit singleton.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PhotoVideoCleanLauncher extends Lambda implements ValueProvider<Unit> {
    public final ToolsPresenter owner;

    @Override
    public Object get() {
        Intent intent = new Intent(this.owner.context, PhotoVideoCleanHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task: the activities above
        // it are finished and it receives onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.owner.context.startActivity(intent);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public PhotoVideoCleanLauncher(ToolsPresenter toolsPresenter) {
        super(0);
        this.owner = toolsPresenter;
    }
}
