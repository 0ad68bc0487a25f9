/*
 * Holds the RGB page's root view together with three sliders and three value labels, one slider
 * and one label for each channel. It only stores the views it is given.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import net.mm2d.color.chooser.element.ColorSliderView;

/** The views of the colour chooser's RGB page. */
public final class ColorChooserBinding {

    public final View root;
    public final ColorSliderView blueSlider;
    public final ColorSliderView greenSlider;
    public final ColorSliderView redSlider;
    public final TextView blueText;
    public final TextView greenText;
    public final TextView redText;

    public ColorChooserBinding(View root, ColorSliderView blueSlider, ColorSliderView greenSlider,
                               ColorSliderView redSlider, TextView blueText, TextView greenText, TextView redText) {
        this.root = root;
        this.blueSlider = blueSlider;
        this.greenSlider = greenSlider;
        this.redSlider = redSlider;
        this.blueText = blueText;
        this.greenText = greenText;
        this.redText = redText;
    }
}
