package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.CheckBox;

/** A row with a check box and an action that {@link ToggleClickListener} toggles. */
public abstract class CheckOwner {
    public View actionView;
    public View selection;
    public CheckBox checkBox;

    public abstract void updateState(CheckBox checkBox);

    public abstract void refresh();
}
