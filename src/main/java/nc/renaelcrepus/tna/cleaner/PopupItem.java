package nc.renaelcrepus.tna.cleaner;

/** A popup the home screen may show, by name and kind; its extra is the variant label it carries (its footer). */
public interface PopupItem extends PageLabels {

    String getName();

    String getType();

    default String getExtra() {
        return getFooter();
    }
}
