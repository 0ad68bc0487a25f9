package nc.renaelcrepus.tna.cleaner;

/** An item of an {@link ItemAdapter} list, as its view holders see it. */
public interface ItemModel {

    boolean isDraggable();

    boolean isSwipeable();
}
