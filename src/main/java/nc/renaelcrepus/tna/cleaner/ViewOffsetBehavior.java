/*
 * Coordinator layout behavior that shifts a child view by a top or left offset that survives
 * relayout. onLayoutChild lays the child out and records its laid-out top and left in a
 * ViewOffsetHelper created on first layout. It then calls updateOffsets and applies any offsets
 * requested before the helper existed. setTopOffset writes straight to the helper once it exists,
 * and until then parks the value in pendingTopOffset.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/*
A behavior that sets the top and left offset of a view.
*/
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
  public ViewOffsetHelper offsetHelper;
  /**
   * Used only before the first layout; 0 means no pending offset, so a requested offset of 0
   * before layout is never applied.
   */
  public int pendingTopOffset = 0;
  public int pendingLeftOffset = 0;

  public ViewOffsetBehavior() {
    super();
  }

  public ViewOffsetBehavior(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onLayoutChild(
      final CoordinatorLayout parent, final V child, final int layoutDirection) {
    // Laying out first means getTop and getLeft below read the fresh position that offsets are
    // measured from.
    this.layoutChild(parent, child, layoutDirection);
    /* Lazily initialize the helper */
    if (this.offsetHelper == null) this.offsetHelper = new ViewOffsetHelper(child);
    /* record the laid-out position */
    ViewOffsetHelper helper = this.offsetHelper;
    helper.layoutTop = helper.view.getTop();
    helper.layoutLeft = helper.view.getLeft();
    this.offsetHelper.updateOffsets();
    /* apply pending offsets */
    if (this.pendingTopOffset != 0) {
      ViewOffsetHelper pendingHelper = this.offsetHelper;
      if (pendingHelper.verticalOffsetEnabled
          && pendingHelper.offsetTop != this.pendingTopOffset) {
        pendingHelper.offsetTop = this.pendingTopOffset;
        pendingHelper.updateOffsets();
      }
      // Cleared even when vertical offsets are disabled, so a pending value is consumed at most
      // once.
      this.pendingTopOffset = 0;
    }
    if (this.pendingLeftOffset != 0) {
      ViewOffsetHelper pendingHelper = this.offsetHelper;
      if (pendingHelper.horizontalOffsetEnabled
          && pendingHelper.offsetLeft != this.pendingLeftOffset) {
        pendingHelper.offsetLeft = this.pendingLeftOffset;
        pendingHelper.updateOffsets();
      }
      this.pendingLeftOffset = 0;
    }
    // Returning true tells CoordinatorLayout that this behavior has laid out the child.
    return true;
  }

  public void layoutChild(
      final CoordinatorLayout parent, final V child, final int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  public int getTopOffset() {
    // Returns 0 before the first layout, even while a pending offset is stored.
    if (this.offsetHelper != null) return this.offsetHelper.offsetTop;
    else return 0;
  }

  /**
   * Returns true only when the helper exists, vertical offsets are enabled and the value changes.
   * Example: setTopOffset(12) before any layout stores 12 as pending and returns false; the first
   * onLayoutChild then applies 12 if vertical offsets are enabled.
   */
  public boolean setTopOffset(final int offset) {
    if (this.offsetHelper != null) {
      ViewOffsetHelper helper = this.offsetHelper;
      if (helper.verticalOffsetEnabled && helper.offsetTop != offset) {
        helper.offsetTop = offset;
        helper.updateOffsets();
        return true;
      }
      return false;
    } else {
      this.pendingTopOffset = offset;
      return false;
    }
  }
}
