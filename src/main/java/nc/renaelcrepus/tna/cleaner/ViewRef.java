/*
 * Immutable holder of a ViewTarget, a start and end index and a label, implementing
 * ReferenceHolder; the constructor stores the values without checks.
 */
package nc.renaelcrepus.tna.cleaner;

public final class ViewRef implements ReferenceHolder {

  public final ViewTarget target;
  public final int startIndex;
  public final int endIndex;
  public final String label;

  public ViewRef(final ViewTarget target, final int startIndex, final int endIndex, final String label) {
    super();
    this.target = target;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.label = label;
  }
}
