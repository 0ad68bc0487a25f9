package nc.renaelcrepus.tna.cleaner;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

/** The files that special clean's review screens deleted: the home takes them off its sections when it shows again. */
public final class PendingJunkHolder {
    public static final PendingJunkHolder INSTANCE = new PendingJunkHolder();
    public static final ArrayList<AppJunkInfo> pendingJunk = new ArrayList<>();

    private PendingJunkHolder() {
    }
}
