package nc.renaelcrepus.tna.cleaner;

import java.util.List;

/**
 * An item with sub-items that the {@link ItemAdapter} shows below it while it is expanded. Items name
 * their sub-items either getItems or getChildren; each falls back on the other.
 */
public interface Expandable {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    default List<?> getItems() {
        return getChildren();
    }

    default List<?> getChildren() {
        return getItems();
    }

    default int getLevel() {
        return 0;
    }
}
