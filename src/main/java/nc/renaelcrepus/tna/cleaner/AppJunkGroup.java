package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

/** Special clean's app junk of one category, safe to clean and chosen unless the user unchecks it. */
public final class AppJunkGroup {
    public final Context context;
    public final String category;
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    public long totalSize;
    public boolean checked;
    public GroupListener listener;

    public AppJunkGroup(Context context, String category) {
        this.context = context;
        this.category = category;
    }
}
