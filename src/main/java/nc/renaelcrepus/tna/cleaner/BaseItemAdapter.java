package nc.renaelcrepus.tna.cleaner;

/** A picked-or-not image cell, made from its {@link DataSource}: the image's path and size. */
public abstract class BaseItemAdapter extends SelectableItem {

    public BaseItemAdapter(DataSource dataSource) {
        this.size = dataSource.size;
        this.path = dataSource.item.path;
    }
}
