package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

/** Called when a group of the download cleaner picks or drops all its files: every list and the delete button follow. */
public final class FileListProvider implements ValueProvider<UnitValue> {
    public final DownloadCleanerActivity activity;

    public FileListProvider(DownloadCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        for (RecyclerView list : new RecyclerView[]{activity.allFilesView, activity.typeOneView, activity.typeTwoView,
                activity.typeFiveSixView, activity.typeFourView}) {
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
        DownloadCleanerActivity.updateDeleteButton(activity);
        return UnitValue.INSTANCE;
    }
}
