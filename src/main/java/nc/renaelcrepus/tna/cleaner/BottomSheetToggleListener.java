package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetToggleListener implements ClickListener {

    public final BottomSheetBehavior behavior;

    public final int state;

    public BottomSheetToggleListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean onClick(View view, ClickListener.ClickInfo clickInfo) {
        behavior.㬛(state);
        return true;
    }

}
