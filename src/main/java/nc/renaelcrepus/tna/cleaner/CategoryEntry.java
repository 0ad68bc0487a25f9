package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** One category of a {@link CategoryConfig}, by its id. */
public class CategoryEntry {
    public final int categoryId;
    public final Map<String, ?> values;

    public CategoryEntry(Map<String, ?> values) {
        this.values = values;
        this.categoryId = ConfigReader2.getInt(values, -1, "id");
    }
}
