/*
 * Click handler that enables the owner's action view from its selection, toggles the owner's
 * checkbox, passes the checkbox to updateState and then refreshes the owner.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final CheckOwner owner;

    public ToggleClickListener(CheckOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The enabled state is read before the toggle and updateState, so it reflects the
        // selection as it stood before this click.
        owner.actionView.setEnabled(owner.selection.isSelected());
        owner.checkBox.toggle();
        owner.updateState(owner.checkBox);
        owner.refresh();
    }
}
