package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.util.ArrayList;
import java.util.List;

/** The list of files in the recycle bin, kept in the app's store so that it outlives the process. */
public final class RecycleBinRepository {

    public static final RecycleBinRepository INSTANCE = new RecycleBinRepository();
    public static final String infoKey = "recycle_bin_info";
    public static final ConfigFactory storage = ConfigFactory.Companion.get("recycle_bin");

    private RecycleBinRepository() {
    }

    public List<RecycleBinItemInfo> getItems() {
        return storage.getParcelable(infoKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>())).items;
    }

    public synchronized void addItems(List<RecycleBinItemInfo> items) {
        RecycleBinInfo info = new RecycleBinInfo(new ArrayList<>(getItems()));
        info.items.addAll(items);
        storage.putParcelable(infoKey, info);
    }
}
