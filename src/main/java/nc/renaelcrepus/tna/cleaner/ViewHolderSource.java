package nc.renaelcrepus.tna.cleaner;

/** A source of view holders of one type. */
public interface ViewHolderSource<VH extends BaseViewHolder> {
}
