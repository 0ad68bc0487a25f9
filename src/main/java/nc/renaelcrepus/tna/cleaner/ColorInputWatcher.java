package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import net.mm2d.color.chooser.ControlView;

public final class ColorInputWatcher implements TextWatcher {
    public final ControlView controlView;

    public ColorInputWatcher(ControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (!this.controlView.ᨸ) {
            return;
        }
        if (charSequence == null || charSequence.length() == 0) {
            ControlView controlView2 = this.controlView;
            TintHelper.setBackgroundTintList(controlView2.ן.ㅛ, controlView2.ჩ);
            return;
        }
        try {
            this.controlView.Ŵ = Color.parseColor(Preconditions.concat("#", charSequence));
            ControlView controlView2 = this.controlView;
            TintHelper.setBackgroundTintList(controlView2.ן.ㅛ, controlView2.ᕈ);
            this.controlView.ן.Ꮆ.setColor(this.controlView.getColor());
            // alpha channel of the parsed color
            this.controlView.ן.ࠁ.setValue(this.controlView.getColor() >> 24 & 0xff);
            ColorObserver colorObserver = ControlView.ጧ(this.controlView);
            if (colorObserver != null) {
                colorObserver.onColorChanged(ColorMath.toOpaque(this.controlView.getColor()));
            }
        } catch (IllegalArgumentException e) {
            ControlView controlView3 = this.controlView;
            TintHelper.setBackgroundTintList(controlView3.ן.ㅛ, controlView3.ჩ);
        }
    }
}
