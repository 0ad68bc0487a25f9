package nc.renaelcrepus.tna.cleaner;

/** The owner of a {@link FontApplier}: it holds the target that receives the typeface. */
public class FontHolder implements FontApplier.Owner {
    public final FontTarget target;

    public FontHolder(FontTarget target) {
        this.target = target;
    }
}
