package nc.renaelcrepus.tna.cleaner;

/** What a {@link Transformer} gives back for a request; its callers call no member of it. */
public interface Response {
}
