package nc.renaelcrepus.tna.cleaner;

/** An item of the lists that {@link ListUtils} makes blank filters for; it calls no member of it. */
public interface ListItem {
}
