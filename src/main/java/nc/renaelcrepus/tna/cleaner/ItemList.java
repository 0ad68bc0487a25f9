/*
 * Wraps each row map in an Item, keeping input order, and builds its string form from a decoded
 * prefix and the items list.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemList {
    public List<Item> items = new ArrayList<Item>();

    /**
     * An empty list leaves items empty; a null list throws from the loop.
     */
    public ItemList(List<Map<String, ?>> value) {
        for (Map<String, ?> currentRow : value) {
            Item currentItem = new Item(currentRow);
            items.add(currentItem);
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(items);
        return StringUtils2.decodeBuilder(new byte[]{-128, 99}, new byte[]{-96, 30}, result);
    }

}
