package nc.renaelcrepus.tna.cleaner;

/** The owner of a {@link DescendingIntComparator}. */
public interface ComparatorOwner {
}
