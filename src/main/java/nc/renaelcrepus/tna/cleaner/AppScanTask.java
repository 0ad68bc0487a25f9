package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppStorageInfo;

/** The app manager's size scan: each app's size from the clean service, then the list sorted by size. */
public final class AppScanTask implements JunkCleaner.CleanListener {
    public final AppListFragment fragment;

    public AppScanTask(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AppStorageInfo info) {
        for (AppInfoLoader app : fragment.appList) {
            // the service names the app by its package; its sizes are cache, code and data
            if (app.packageName.equals(info.name)) {
                app.size = info.cacheSize + info.codeSize + info.dataSize;
            }
        }
    }

    @Override
    public void onFinished() {
        AppListFragment.performSortBySize(fragment);
        fragment.updateUninstallButton();
    }
}
