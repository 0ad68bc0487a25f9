package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import kotlin.Unit;

/** Run when the space-clean storage bar has filled after both scans: the cards stop showing their progress. */
public final class ProgressFinishCallback implements ValueProvider<Unit> {
    public final SpaceCleanActivity activity;

    public ProgressFinishCallback(SpaceCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit get() {
        for (Object item : activity.items) {
            if (item instanceof SpaceCleanHomeItem) {
                ((SpaceCleanHomeItem) item).isSelecting = false;
            } else if (item instanceof AppHomeItem) {
                ((AppHomeItem) item).isSelecting = false;
            }
        }
        activity.adapter.updateItems(activity.items, false);
        return Unit.INSTANCE;
    }
}
