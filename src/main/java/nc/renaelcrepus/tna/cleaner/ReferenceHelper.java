/*
 * Constraint helper that remembers whether its XML set android:visibility or android:elevation.
 * When attached inside a ConstraintLayout, it copies its visibility to the views it references and
 * adds its elevation to their translationZ. init scans the attributes once, and setVisibility and
 * setElevation call refreshState after the superclass setter.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public abstract class ReferenceHelper extends ConstraintHelperBase {

  /**
   * Set only by init when the matching attribute appears; these flags gate propagation in
   * onAttachedToWindow.
   */
  public boolean hasElevation;
  public boolean hasVisibility;

  protected ReferenceHelper() {
    super(null);
  }

  @Override
  public void init(final AttributeSet attribs) {
    super.init(attribs);
    // With null attributes both flags stay false, so onAttachedToWindow propagates nothing.
    if (null != attribs) {
      TypedArray a =
          this.getContext().obtainStyledAttributes(attribs, R.styleable.ConstraintLayout_Layout);
      int numAttrs = a.getIndexCount();
      for (int i = 0; i < numAttrs; ++i) {
        int attr = a.getIndex(i);
        if (attr == R.styleable.ConstraintLayout_Layout_android_visibility) this.hasVisibility = true;
        else if (attr == R.styleable.ConstraintLayout_Layout_android_elevation) this.hasElevation = true;
      }
      a.recycle();
    }
  }

  @Override
  public void setElevation(final float elevation) {
    super.setElevation(elevation);
    this.refreshState();
  }

  @Override
  public void setVisibility(final int visibility) {
    super.setVisibility(visibility);
    this.refreshState();
  }

  public void updatePreLayout() {}

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.hasVisibility || this.hasElevation)
      if (this.getParent() != null && this.getParent() instanceof ConstraintLayout) {
        ConstraintLayout p = (ConstraintLayout) this.getParent();
        int visibility = this.getVisibility();
        float elevation = this.getElevation();
        // Walks the first mCount referenced ids; an id with no matching view in the parent is
        // skipped.
        for (int i = 0; i < this.mCount; ++i) {
          int id = this.mIds[i];
          View view = p.getViewById(id);
          if (view != null) {
            if (this.hasVisibility) view.setVisibility(visibility);
            // Elevation is added to the view's current translationZ rather than replacing it: a
            // view at 2 with a helper elevation of 4 ends at 6.
            if (this.hasElevation && elevation > 0) view.setTranslationZ(view.getTranslationZ() + elevation);
          }
        }
      }
  }
}
