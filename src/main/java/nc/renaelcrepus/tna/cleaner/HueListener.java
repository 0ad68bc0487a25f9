/*
 * A one-argument callback that applies a new hue to a ColorPicker. It recomputes the picker's
 * color from that hue and the model's current saturation and value. It then stores the hue in the
 * model and hands the new color to the picker's listener, if one is set.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class HueListener extends Lambda implements Transformer2 {
    public final ColorPicker picker;

    public HueListener(ColorPicker colorPicker) {
        super(1);
        this.picker = colorPicker;
    }

    @Override
    public Object transform(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        ColorPicker colorPicker = this.picker;
        colorPicker.color = ColorConverter.hsvToColor(floatValue, colorPicker.state.model.getSaturation(), this.picker.state.model.getValue());
        this.picker.state.model.setHue(floatValue);
        ColorModel listener = ColorPicker.getListener(this.picker);
        if (listener != null) {
            listener.dispatch(this.picker.color);
        }
        // Unit is returned because the callback has no meaningful result.
        return Unit.INSTANCE;
    }
}
