package nc.renaelcrepus.tna.cleaner;

/** The source of a {@link Transformer.TransformRequest}; its callers call no member of it. */
public interface Source {
}
