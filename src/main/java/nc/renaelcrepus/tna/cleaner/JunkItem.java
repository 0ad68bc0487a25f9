package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.oh.clean.data.AppJunkInfo;

/** One junk file or folder that a scan found. */
public final class JunkItem {
    public final Context context;
    public final AppJunkInfo info;

    public JunkItem(Context context, AppJunkInfo info) {
        this.context = context;
        this.info = info;
    }
}
