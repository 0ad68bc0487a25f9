package nc.renaelcrepus.tna.cleaner;

/** What a photo list hands to its click listener: the photo clicked. */
public interface PhotoClickEvent {
}
