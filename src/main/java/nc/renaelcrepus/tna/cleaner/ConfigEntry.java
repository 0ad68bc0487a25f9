/*
 * Builds one configuration entry from a parsed map by reading an order, a name and a rules list
 * through ConfigReader2. Rules is wrapped in an ItemList only when the list is present and holds
 * at least one item, so a missing or empty list leaves rules null. toString produces a labelled
 * text of all three fields.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.List;
import java.util.Map;

public class ConfigEntry {
    public int order;
    public String name;
    public ItemList rules;

    public ConfigEntry(Map<String, ?> map) {
        this.order = ConfigReader2.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = ConfigReader2.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List list = ConfigReader2.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null && list.size() > 0) {
            this.rules = new ItemList(list);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.order)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.rules);
        return StringUtils2.decodeBuilder(new byte[]{}, new byte[]{-54, -17}, builder);
    }
}
