package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

/**
 * Hands special clean's files between its screens: the section that a review screen opens with, and the
 * files deleted there, which are the home's {@link PendingJunkHolder#pendingJunk}.
 */
public final class JunkCache {
    public static final JunkCache INSTANCE = new JunkCache();
    public static final ArrayList<AppJunkInfo> pending = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> history = PendingJunkHolder.pendingJunk;

    private JunkCache() {
    }

    public ArrayList<AppJunkInfo> getItems() {
        return pending;
    }

    public ArrayList<AppJunkInfo> getCachedItems() {
        return history;
    }

    /** Records a deleted file for the home, and takes it out of the open section, which a review screen made anew reads. */
    public static void remove(AppJunkInfo info) {
        pending.remove(info);
        history.add(info);
    }
}
