/*
 * Finish listener for a change animation on the new holder's view. When the animation ends it
 * detaches itself from the AnimatorCompat and resets the view's alpha and translation. It then
 * reports the finish to the owning ItemAnimator2, removes the holder from the owner's
 * animatingViews and asks the owner to dispatch completion if no animations remain.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AnimateRemoveFinishListener
extends ItemAnimator2.ItemAnimatorListener {

  public final ItemAnimator2 owner;

  public final ItemAnimator2.ChangeInfo holder;

  public final AnimatorCompat viewHolder;

  public final View itemView;

  @Override
  public void onAnimationStart(View view) {
    ItemAnimator2 animator = owner;
    RecyclerView.ViewHolder itemHolder = holder.newHolder;
    if (animator == null) {
      // A null owner raises a NullPointerException here; otherwise the start callback has no
      // effect.
      throw null;
    }
  }

  @Override
  public void onAnimationEnd(View view) {
    // Clearing the listener first keeps this AnimatorCompat from calling back into this object
    // after the view is reset.
    viewHolder.setListener(null);
      itemView.setAlpha(1.0F);
      itemView.setTranslationX(0.0F);
      itemView.setTranslationY(0.0F);
      owner.dispatchAnimationFinished(holder.newHolder);
      owner.animatingViews.remove(holder.newHolder);
      ItemAnimator2.dispatchFinishedWhenDone(owner);
  }

  public AnimateRemoveFinishListener(ItemAnimator2 owner,
      ItemAnimator2.ChangeInfo holder, AnimatorCompat viewHolder, View itemView) {
    super(null);
    this.owner = owner;
    this.holder = holder;
    this.viewHolder = viewHolder;
    this.itemView = itemView;
  }
}
