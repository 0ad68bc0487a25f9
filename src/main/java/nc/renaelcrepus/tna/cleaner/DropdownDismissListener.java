/*
 * When an AutoCompleteTextView's dropdown closes, marks the owning DropdownController as
 * dismissed, records the dismissal time in milliseconds, and clears its showing state.
 */
package nc.renaelcrepus.tna.cleaner;

import android.widget.AutoCompleteTextView;

public class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final DropdownController owner;

    public DropdownDismissListener(final DropdownController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.dismissed = true;
        this.owner.dismissTime = System.currentTimeMillis();
        DropdownController.setShowing(this.owner, false);
    }

}
