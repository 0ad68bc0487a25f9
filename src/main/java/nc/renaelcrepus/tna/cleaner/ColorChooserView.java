/*
 * Builds an RGB slider panel by inflating a layout with three ColorSliderView sliders and three
 * TextViews, wrapping them in a ColorChooserBinding and attaching one listener per slider, each
 * built from this view. setColor pushes an incoming color into the sliders channel by channel.
 * dispatchColorChange reads the three slider values back, packs them with Color.rgb and hands the
 * result to the ColorModel obtained lazily through mediator, but only when its fromUser flag is
 * true. The constructor must finish before either method is used, because both read the sliders
 * through binding.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.mm2d.color.chooser.R;
import net.mm2d.color.chooser.element.ColorSliderView;

/**
 * カラー選択View。
 */
public final class ColorChooserView extends ConstraintLayout implements ColorSetter {
    /**
     * Assigned only after all six lookups succeed, so any instance that exists holds a binding
     * with every child view present.
     */
    public final ColorChooserBinding binding;
    /**
     * Created before the layout is inflated, from a ControlViewHolder wrapping this view;
     * getColorChangeMediator casts its value to ColorModel.
     */
    public final ValueHolder2 mediator;

    // mask flags parameters left at their defaults; attrs are never passed on
    public ColorChooserView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // Bit value 4 in mask replaces defStyleAttr with 0: mask 4 passes 0, while mask 0 passes
        // defStyleAttr through.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        mediator = ConfigReader2.lazy(new ControlViewHolder(this));
        // Inflates into this view itself, so the findViewById calls below search the newly added
        // children.
        LayoutInflater.from(context).inflate(R.layout.mm2d_cc_view_slider, this);
        // id is reassigned before each lookup so that, if a lookup returns null, the exception
        // below names the first missing view; for example, a missing green slider leaves id at
        // R.id.seek_green.
        int id = R.id.seek_blue;
        ColorSliderView blueSlider = (ColorSliderView) findViewById(id);
        if (blueSlider != null) {
            id = R.id.seek_green;
            ColorSliderView greenSlider = (ColorSliderView) findViewById(id);
            if (greenSlider != null) {
                id = R.id.seek_red;
                ColorSliderView redSlider = (ColorSliderView) findViewById(id);
                if (redSlider != null) {
                    id = R.id.text_blue;
                    TextView blueText = (TextView) findViewById(id);
                    if (blueText != null) {
                        id = R.id.text_green;
                        TextView greenText = (TextView) findViewById(id);
                        if (greenText != null) {
                            id = R.id.text_red;
                            TextView redText = (TextView) findViewById(id);
                            if (redText != null) {
                                binding = new ColorChooserBinding(this, blueSlider, greenSlider, redSlider,
                                        blueText, greenText, redText);

                                // Listeners are attached only after binding is assigned, because
                                // dispatchColorChange reads the slider values through binding.
                                binding.redSlider.setOnValueChanged(new RedValueListener(this));
                                binding.greenSlider.setOnValueChanged(new GreenValueListener(this));
                                binding.blueSlider.setOnValueChanged(new BlueValueListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the id that failed goes
        // into the message.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setColor(Object obj) {
        // A null color leaves the sliders unchanged; an argument that is not an Integer fails here
        // with a ClassCastException.
        Integer color = (Integer) obj;
        if (color != null) {
            // Each channel is 0 to 255; for example, 0xFF336699 sets red to 51, green to 102 and
            // blue to 153, and the alpha is ignored.
            binding.redSlider.setValue(Color.red(color));
            binding.greenSlider.setValue(Color.green(color));
            binding.blueSlider.setValue(Color.blue(color));
        }
    }

    private ColorModel getColorChangeMediator() {
        // A null value from the holder passes through as null, which dispatchColorChange checks
        // before using it.
        return (ColorModel) this.mediator.getValue();
    }

    public static final void dispatchColorChange(ColorChooserView view, final boolean fromUser) {
        if (view == null) {
            // A null view ends in a NullPointerException raised by throw null.
            throw null;
        }
        if (fromUser) {
            // Color.rgb sets alpha to 0xFF, so the dispatched color is opaque; for example, slider
            // values 255, 128 and 0 give 0xFFFF8000.
            int color = Color.rgb(
                    view.binding.redSlider.getValue(),
                    view.binding.greenSlider.getValue(),
                    view.binding.blueSlider.getValue()
            );
            final ColorModel model = view.getColorChangeMediator();
            // A null model drops the change without notice.
            if (model != null) model.dispatch(color);
        }
    }
}
