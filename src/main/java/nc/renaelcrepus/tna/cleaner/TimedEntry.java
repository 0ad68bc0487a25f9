package nc.renaelcrepus.tna.cleaner;

/** A media file as the photo lists see it: its path (name), its size in bytes (start time) and its date (end time). */
public abstract class TimedEntry implements PhotoClickEvent {

    public abstract String getName();

    public abstract long getStartTime();

    public abstract long getEndTime();
}
