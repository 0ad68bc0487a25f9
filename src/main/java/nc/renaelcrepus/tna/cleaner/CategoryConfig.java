/*
 * Builds a category id and a table of CategoryEntry objects from a parsed map, with toString for
 * display.
 */
package nc.renaelcrepus.tna.cleaner;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class CategoryConfig {
    public int categoryId = -1;
    public SparseArray<CategoryEntry> entries;

    public CategoryConfig(Map<String, ?> m){
        // -1 is the fallback value passed to ConfigReader2.
        categoryId = ConfigReader2.getInt(m, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List<Map> list = (List<Map>) ConfigReader2.getList(m, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without the list, entries stays null rather than empty, so readers must check for null.
        if(list == null) {
            return;
        }

        SparseArray<CategoryEntry> idTable = new SparseArray<>();
        for(Map item : list){
            CategoryEntry entry = new CategoryEntry(item);
            // Entries are keyed by each entry's own categoryId; if two entries share an id, the
            // later one in the list replaces the earlier.
            idTable.put(entry.categoryId, entry);
        }
        entries = idTable;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(categoryId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(entries);
        return StringUtils2.decodeBuilder(new byte[]{}, new byte[]{}, builder);
    }
}
