/*
 * Stand-in for the colour chooser library's control panel (net.mm2d color-chooser, not served by any
 * registry): a preview of the colour, its hex code to type and an alpha slider. A typed code goes through
 * the app's ColorInputWatcher to the chooser's ColorModel; colours from the other pages come in by setColor.
 */
package net.mm2d.color.chooser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.mm2d.color.chooser.element.ColorSliderView;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.ColorInputWatcher;
import nc.renaelcrepus.tna.cleaner.ColorModel;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ControlViewHolder;
import nc.renaelcrepus.tna.cleaner.ValueHolder2;

public class ControlView extends LinearLayout {

    /** True while the hex field changes by the user's typing, false while this view writes it. */
    public boolean fromUser = true;
    public int color = Color.BLACK;
    public ColorStateList errorTint = ColorStateList.valueOf(Color.RED);
    public ColorStateList normalTint = ColorStateList.valueOf(Color.GRAY);
    public final Binding binding;
    private final ValueHolder2<ColorModel> colorModel = ConfigReader2.lazy(new ControlViewHolder(this));

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = new Binding(context);
        addView(binding.preview, new LayoutParams(LayoutParams.MATCH_PARENT, ConfigReader2.dp(40)));
        addView(binding.editHex, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(binding.seekAlpha, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding.editHex.addTextChangedListener(new ColorInputWatcher(this));
        binding.seekAlpha.setOnValueChanged((value, user) -> {
            if (user) {
                setColor(value << 24 | (color & 0xFFFFFF));
            }
            return Unit.INSTANCE;
        });
        setColor(color);
    }

    public static ColorModel getColorModel(ControlView view) {
        return view.colorModel.getValue();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int newColor) {
        color = newColor;
        binding.preview.setColor(newColor);
        binding.seekAlpha.setValue(Color.alpha(newColor));
        String hex = String.format("%08X", newColor);
        if (!hex.equalsIgnoreCase(binding.editHex.getText().toString())) {
            fromUser = false;
            binding.editHex.setText(hex);
            fromUser = true;
        }
    }

    public void setWithAlpha(boolean withAlpha) {
        binding.seekAlpha.setVisibility(withAlpha ? VISIBLE : GONE);
    }

    public static final class Binding {
        public final EditText editHex;
        public final PreviewView preview;
        public final ColorSliderView seekAlpha;

        Binding(Context context) {
            editHex = new EditText(context);
            editHex.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            preview = new PreviewView(context);
            seekAlpha = new ColorSliderView(context);
        }
    }

    /** Shows one colour. */
    public static final class PreviewView extends View {

        public PreviewView(Context context) {
            super(context);
        }

        public void setColor(int color) {
            setBackgroundColor(color);
        }
    }
}
