/*
 * Adds no members of its own to ViewHolderSource for the same holder type.
 */
package nc.renaelcrepus.tna.cleaner;

public interface ViewHolderAdapter<VH extends BaseViewHolder> extends ViewHolderSource<VH> {
}
