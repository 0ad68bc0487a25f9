package nc.renaelcrepus.tna.cleaner;

import java.util.List;

/**
 * An item with sub-items that the {@link ItemAdapter} shows below it while it is expanded. Items name
 * their sub-items either getItems or getChildren; each falls back on the other.
 */
public interface Expandable {

    default boolean isExpanded() {
        return false;
    }

    default void setExpanded(boolean expanded) {
    }

    /** Lets go of what the item holds once its screen closes. */
    default void release() {
    }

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
