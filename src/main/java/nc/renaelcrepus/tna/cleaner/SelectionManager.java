package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppJunkInfo;

import java.util.List;

/** Hands the files of the section that the user opens to its review screen. */
public final class SelectionManager {
    public static final SelectionManager INSTANCE = new SelectionManager();

    private SelectionManager() {
    }

    public static void select(List<AppJunkInfo> items) {
        JunkCache.pending.clear();
        JunkCache.pending.addAll(items);
    }
}
