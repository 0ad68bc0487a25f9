/*
 * Shows the chooser's HSV page as a hue SeekBar from 0 to 360, and keeps the current colour both
 * as opaque ARGB and as an HsvModel of fractions. setColor pushes a colour in: it splits the
 * colour into hue, saturation and value and moves the bar. A user's drag goes out through a
 * HueListener, with the hue as a fraction. getListener finds the ColorModel above the page.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** The colour chooser's HSV page: a hue slider over the colour's saturation and value. */
public final class ColorPicker extends LinearLayout implements ColorSetter {

    /**
     * Red until the dialog's first setColor call.
     */
    public int color = Color.RED;
    public final State state = new State();
    private final SeekBar hueBar;

    public ColorPicker(Context context) {
        super(context);
        hueBar = new SeekBar(context);
        // One step for each degree of hue.
        hueBar.setMax(360);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in setColor also calls this method with fromUser false; skipping
                // those calls keeps a colour set from outside from being sent back out.
                if (fromUser) {
                    // Example: progress 180 gives hue 0.5.
                    new HueListener(ColorPicker.this).transform(progress / 360f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(hueBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static ColorModel getListener(ColorPicker picker) {
        return ColorModelFinder.read(picker);
    }

    @Override
    public void setColor(Object value) {
        float[] hsv = new float[3];
        Color.colorToHSV((Integer) value, hsv);
        // Alpha is forced to full; the HSV split above ignores alpha anyway.
        color = ColorMath.toOpaque((Integer) value);
        // Android gives hue in degrees, and the model keeps it from 0 to 1; for example, 90
        // degrees becomes 0.25.
        state.model.hue = hsv[0] / 360f;
        state.model.saturation = hsv[1];
        state.model.value = hsv[2];
        hueBar.setProgress(Math.round(hsv[0]));
    }

    public static final class State {
        public final HsvModel model = new HsvModel();
    }

    /** Hue, saturation and value, each from 0 to 1. */
    public static final class HsvModel {
        float hue;
        /**
         * Saturation and value start at 1, which is full colour.
         */
        float saturation = 1f;
        float value = 1f;

        public float getSaturation() {
            return saturation;
        }

        public float getValue() {
            return value;
        }

        public void setHue(float hue) {
            this.hue = hue;
        }
    }
}
