/*
 * Accessibility action that moves the given bottom sheet to the state fixed at construction
 * whenever it is performed, ignoring the view and arguments, and returns true to report the action
 * as handled.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetToggleListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;

    public final int state;

    public BottomSheetToggleListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments clickInfo) {
        behavior.setState(state);
        return true;
    }

}
