package nc.renaelcrepus.tna.cleaner;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Shows a slider's value of the RGB page in its label and passes the user's change on. */
public class ChannelValueListener extends Lambda<Unit> implements Function2<Integer, Boolean, Unit> {

    public final ColorChooserView view;
    public final TextView label;

    public ChannelValueListener(ColorChooserView view, TextView label) {
        super(2);
        this.view = view;
        this.label = label;
    }

    @Override
    public Unit invoke(Integer value, Boolean fromUser) {
        label.setText(String.valueOf(value));
        ColorChooserView.dispatchColorChange(view, fromUser);
        return Unit.INSTANCE;
    }
}
