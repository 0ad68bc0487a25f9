package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;

/**
 * Callback class to apply the retrieved typeface object to the owner's target.
 */
public final class FontApplier extends FontRequestCallback {
  public final Typeface typeface;
  public final Owner owner;
  public boolean cancelled;

  public FontApplier(Owner owner, Typeface typeface) {
    this.typeface = typeface;
    this.owner = owner;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean cachedResult) {
    applyTypeface(typeface);
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    applyTypeface(typeface);
  }

  public final void applyTypeface(Typeface typeface) {
    if (cancelled) return;

    FontTarget target = ((FontHolder) owner).target;
    if (target.fontApplier !=null) {
      target.fontApplier.cancelled = true;
    }
    boolean changed = false;
    if (target.typeface != typeface) {
      target.typeface = typeface;
      changed = true;
    }
    if (changed) {
      target.recalculate();
    }
  }

  /**
   * Implemented by the holder whose target receives the typeface.
   */
  public interface Owner {
  }
}
