/*
 * Applies image tint for an ImageView. loadFromAttributes reads the AppCompatImageView style
 * attributes once, loads the srcCompat drawable when the view has none, and pushes tint and tint
 * mode onto the view. Tint set through the two setters is kept in userTint, and
 * applySupportImageTint reapplies it after every setter or image change. On API 21 only, the
 * view's own tint list and mode are copied into internalTint and applied by hand; when either is
 * present, that tint takes precedence over userTint.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;

public class ImageViewHelper {
  public final ImageView imageView;

  /**
   * Created lazily by the setters; while null, applySupportImageTint applies no user tint.
   */
  public TintInfo userTint;
  /**
   * Scratch holder reused on each API 21 pass; it is cleared field by field before use.
   */
  public TintInfo internalTint;

  public ImageViewHelper(final ImageView imageView) {
    this.imageView = imageView;
  }

  /**
   * The typed array is recycled in the finally block, so it is released even if a lookup throws.
   */
  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedAttributes a =
        TypedAttributes.obtainWithStyle(
            this.imageView.getContext(),
            attrs,
            R.styleable.AppCompatImageView,
            defStyleAttr,
            0);
    ViewAnimatorFactory.recordStyleableAttributes(
        this.imageView,
        this.imageView.getContext(),
        R.styleable.AppCompatImageView,
        attrs,
        a.typedArray,
        defStyleAttr,
        0);
    try {
      Drawable imageDrawable = this.imageView.getDrawable();
      // srcCompat is only consulted when the view has no drawable yet, so a drawable that is
      // already set wins.
      if (imageDrawable == null) {
        // -1 marks the attribute as absent, and then nothing is loaded.
        int id = a.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
        if (id != -1) {
          imageDrawable = AppCompatResources.getDrawable(this.imageView.getContext(), id);
          // If the resource yields no drawable, the view is left unchanged.
          if (imageDrawable != null) {
            this.imageView.setImageDrawable(imageDrawable);
          }
        }
      }
      if (imageDrawable != null) {
        DrawableCompat.wrapForTinting(imageDrawable);
      }
      if (a.hasValue(R.styleable.AppCompatImageView_tint)) {
        this.imageView.setImageTintList(a.getColorStateList(R.styleable.AppCompatImageView_tint));
        // On API 21 the drawable is set again so the new tint takes effect
        if (Build.VERSION.SDK_INT == 21) {
          Drawable drawable = this.imageView.getDrawable();
          if (drawable != null && this.imageView.getImageTintList() != null) {
            if (drawable.isStateful()) {
              // Syncing the state first lets a stateful tint list resolve to the color for the
              // view's current state.
              drawable.setState(this.imageView.getDrawableState());
            }
            this.imageView.setImageDrawable(drawable);
          }
        }
      }
      if (a.hasValue(R.styleable.AppCompatImageView_tintMode)) {
        this.imageView.setImageTintMode(
            DrawableCompat.parseTintMode(
                a.getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
        // Same API 21 refresh as for the tint list, repeated so that a mode-only change also takes
        // effect.
        if (Build.VERSION.SDK_INT == 21) {
          Drawable drawable = this.imageView.getDrawable();
          if (drawable != null && this.imageView.getImageTintList() != null) {
            if (drawable.isStateful()) {
              drawable.setState(this.imageView.getDrawableState());
            }
            this.imageView.setImageDrawable(drawable);
          }
        }
      }

    } finally {
      a.typedArray.recycle();
    }
  }

  public void applySupportImageTint() {
    Drawable drawable = this.imageView.getDrawable();
    if (drawable != null) {
      DrawableCompat.wrapForTinting(drawable);
    }
    if (drawable != null) {
      boolean applied = false;
      // The framework tint is applied by hand only on API 21
      boolean shouldBeUseFrameworkTintUsage = Build.VERSION.SDK_INT == 21;
      if (shouldBeUseFrameworkTintUsage) {
        // Clearing every field means values from an earlier call cannot carry into this one.
        if (this.internalTint == null) this.internalTint = new TintInfo();
        TintInfo tintInfo = this.internalTint;
        tintInfo.tintList = null;
        tintInfo.hasTintList = false;
        tintInfo.tintMode = null;
        tintInfo.hasTintMode = false;

        final ColorStateList imageTintList = this.imageView.getImageTintList();
        if (imageTintList != null) {
          tintInfo.hasTintList = true;
          tintInfo.tintList = imageTintList;
        }

        final PorterDuff.Mode mode = this.imageView.getImageTintMode();
        if (mode != null) {
          tintInfo.hasTintMode = true;
          tintInfo.tintMode = mode;
        }
        // Example: on API 21 with a tint list on the view, hasTintList is true, the tint is
        // applied and the method returns, so userTint is ignored; with neither set, control falls
        // through to userTint.
        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
          DrawableTintApplier.applyTint(drawable, tintInfo, this.imageView.getDrawableState());
          applied = true;
        }
        if (applied) return;
      }

      if (this.userTint != null) {
        DrawableTintApplier.applyTint(drawable, this.userTint, this.imageView.getDrawableState());
      }
    }
  }

  /**
   * hasTintList is set even for a null list, marking the tint as explicitly set; the tint is then
   * reapplied at once.
   */
  public void setSupportImageTintList(ColorStateList tintList) {
    if (this.userTint == null) userTint = new TintInfo();
    TintInfo tintInfo = this.userTint;
    tintInfo.tintList = tintList;
    tintInfo.hasTintList = true;
    applySupportImageTint();
  }

  /**
   * resId 0 clears the image; in both branches the tint is reapplied so the new drawable picks up
   * the current tint.
   */
  public void setImageResource(int resId) {
    if (resId != 0) {
      Drawable drawable = AppCompatResources.getDrawable(this.imageView.getContext(), resId);
      if (drawable != null) DrawableCompat.wrapForTinting(drawable);
      this.imageView.setImageDrawable(drawable);
    } else this.imageView.setImageDrawable(null);
    applySupportImageTint();
  }

  /**
   * Mirrors setSupportImageTintList for the mode: it stores the mode in userTint, marks it as set,
   * and reapplies.
   */
  public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
    if (this.userTint == null) this.userTint = new TintInfo();
    TintInfo tintInfo = this.userTint;
    tintInfo.tintMode = tintMode;
    tintInfo.hasTintMode = true;
    applySupportImageTint();
  }
}
