/*
 * Names a group and holds a mutable list of integer item ids, plus a timestamp field.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {
public List<Integer> itemIds = new ArrayList<Integer>();
public String name;
public long timestamp;

public ItemGroup(String name, int timestamp) {
    this.name = name;
    }

public String getName() {
    return this.name;
}
}
