/*
 * Keeps a color control view in step with its hex text field. When the user edits the text, it
 * parses the text as a hex color with a leading '#', then updates the stored color, the preview,
 * the alpha slider and any color model. An empty or unparseable entry only tints the field with
 * the error tint and leaves the color unchanged.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.view.ViewCompat;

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
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Text set from code, with fromUser false, is ignored, so filling the field
        // programmatically does not feed back into the color.
        if (!this.controlView.fromUser) {
            return;
        }
        if (charSequence == null || charSequence.length() == 0) {
            ViewCompat.setBackgroundTintList(this.controlView.binding.editHex, this.controlView.errorTint);
            return;
        }
        try {
            this.controlView.color = Color.parseColor(Preconditions.concat("#", charSequence));
            ViewCompat.setBackgroundTintList(this.controlView.binding.editHex, this.controlView.normalTint);
            this.controlView.binding.preview.setColor(this.controlView.getColor());
            // alpha channel of the parsed color
            this.controlView.binding.seekAlpha.setValue(this.controlView.getColor() >> 24 & 0xff);
            ColorModel colorObserver = ControlView.getColorModel(this.controlView);
            if (colorObserver != null) {
                colorObserver.dispatch(ColorMath.toOpaque(this.controlView.getColor()));
            }
        } catch (IllegalArgumentException e) {
            ViewCompat.setBackgroundTintList(this.controlView.binding.editHex, this.controlView.errorTint);
        }
    }
}
