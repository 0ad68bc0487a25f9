/*
 * Takes the position just past the last visible row and, if the adapter has an item there, asks
 * the presenter to show it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/**
 * Shows the item after the current position when the associated view is clicked.
 */
public class NextItemClickListener implements View.OnClickListener {

  public final ItemPresenter presenter;

  public final ItemSource item;

  public NextItemClickListener(ItemPresenter presenter, ItemSource currentItem) {
    this.presenter = presenter;
    this.item = currentItem;
  }

  @Override
  public void onClick(View view) {
    int itemPosition = presenter.getLayoutManager().getLastVisiblePosition() + 1;
    // If the last visible row is 9 of 10 items, position 10 is not below 10, so the click does
    // nothing at the end of the list.
    if (itemPosition < presenter.recyclerView.getAdapter().getItemCount()) {
      presenter.showItem(
          item.getItem(itemPosition));
    }
  }
}
