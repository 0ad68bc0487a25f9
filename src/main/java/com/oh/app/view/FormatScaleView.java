/*
 * Shows one of three values in a big-number-plus-unit layout: a byte size, a temperature in
 * degrees, or a duration in milliseconds as hours and minutes. Each value starts at -1, meaning
 * unset, and each setter stores its value and redraws through updateDisplay. updateDisplay picks
 * the first value that is zero or more in the order size, degree, saveTime, so a size that has
 * been set hides the other two until it is set back below zero. The constructor inflates the
 * layout, binds the labels, applies colors and text sizes from XML attributes and then draws the
 * initial, empty state.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringUtils;

public final class FormatScaleView extends RelativeLayout {

    /**
     * @see setSize
     */
    public long size = -1;

    /**
     * @see setDegree
     */
    public int degree = -1;

    /**
     * @see setSaveTime
     */
    public long saveTime = -1;

    /**
     * @see setSize
     * @see setDegree
     * @see setSaveTime
     * @see updateDisplay
     */
    public View rightUnitContent;

    /**
     * @see setSize
     * @see setDegree
     * @see updateDisplay
     */
    public TextView sizeLabel;

    /**
     * @see setSize
     * @see setDegree
     * @see updateDisplay
     */
    public TextView unitLabel;

    /**
     * @see setSaveTime
     * @see updateDisplay
     */
    public View dateUnitContent;

    /**
     * @see setSaveTime
     * @see updateDisplay
     */
    public TextView hourLabel;

    /**
     * @see setSaveTime
     * @see updateDisplay
     */
    public TextView minuteLabel;

    /**
     * Size and degree share the size and unit labels in the right-hand group, while saveTime uses
     * the hour and minute labels in the date group; the group that is not used is made INVISIBLE,
     * so it keeps its space in the layout.
     */
    public final void updateDisplay() {
        if (size >= 0) {
            rightUnitContent.setVisibility(View.VISIBLE);
            dateUnitContent.setVisibility(View.INVISIBLE);
            String sizeStr = SizeFormatter.INSTANCE.formatSize(size, true);
            // The formatted size is expected to be a number and a unit separated by a space; a
            // result shaped like "12.5 MB" would put "12.5" in the size label and "MB" in the unit
            // label.
            final List<String> formatList = StringUtils.split(sizeStr, new String[] {" "}, false, 0, 6);
            // Any other number of parts falls back to fixed texts rather than showing a partial
            // value.
            if (formatList.size() == 2) {
                sizeLabel.setText(formatList.get(0));
                unitLabel.setText(formatList.get(1));
            } else {
                sizeLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                unitLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (degree >= 0) {
            rightUnitContent.setVisibility(View.VISIBLE);
            dateUnitContent.setVisibility(View.INVISIBLE);
            sizeLabel.setText(String.valueOf(degree));
            unitLabel.setText(getContext().getString(R.string.centigrade_unit));
        } else if (saveTime >= 0) {
            rightUnitContent.setVisibility(View.INVISIBLE);
            dateUnitContent.setVisibility(View.VISIBLE);

            // Split milliseconds into hours and minutes; single digits get a prefix
            long minute = (saveTime / (1 * 60 * 1000)) % 60;
            // Hours are not wrapped at 24. For example, 5,400,000 ms is 90 whole minutes, giving
            // hour 1 and minute 30, and 360,000,000 ms gives hour 100 and minute 0; seconds are
            // dropped by the integer division.
            long hour = (saveTime / (1 * 60 * 1000)) / 60;
            hourLabel.setText(hour >= 10 ? String.valueOf(hour) : (StringDecoder.decode(new byte[]{}, new byte[]{}) + hour));
            minuteLabel.setText(minute >= 10 ? String.valueOf(minute) : (StringDecoder.decode(new byte[]{}, new byte[]{}) + minute));
        } else {
            // With no value set, edit mode (the layout preview) gets placeholder texts, while a
            // running app shows empty labels.
            rightUnitContent.setVisibility(View.VISIBLE);
            dateUnitContent.setVisibility(View.INVISIBLE);
            if (isInEditMode()) {
                sizeLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                unitLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                sizeLabel.setText("");
                unitLabel.setText("");
            }
        }
    }

    public final long getSize() {
        return this.size;
    }

    public final int getDegree() {
        return this.degree;
    }

    public final long getSaveTime() {
        return this.saveTime;
    }

    /**
     * Each setter redraws at once; passing a negative value unsets that value and lets the next
     * one in the order show.
     */
    public final void setSize(final long size) {
        this.size = size;
        this.updateDisplay();
    }

    public final void setDegree(final int degree) {
        this.degree = degree;
        this.updateDisplay();
    }

    public final void setSaveTime(final long saveTime) {
        this.saveTime = saveTime;
        this.updateDisplay();
    }

    /**
     * Only this constructor exists, so the view is built from XML or with a null attrs, which
     * takes the default colors and sizes.
     */
    public FormatScaleView(final Context context,
                           final AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<Integer, View>();
        // Passing true attaches the inflated children to this view, so the returned view is this
        // layout and the lookups below search its new children.
        View layout = LayoutInflater.from(context).inflate(R.layout.format_size_view, this, true);
        View fv = layout.findViewById(R.id.right_unit_content);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rightUnitContent = fv;
        fv = layout.findViewById(R.id.size_label);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) fv;
        fv = layout.findViewById(R.id.unit_label);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) fv;
        fv = layout.findViewById(R.id.date_unit_content);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dateUnitContent = fv;
        fv = layout.findViewById(R.id.hourLabel);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hourLabel = (TextView) fv;
        fv = layout.findViewById(R.id.minuteLabel);
        Preconditions.checkNotNullExpression(fv, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.minuteLabel = (TextView) fv;

        // Colors default to white whether or not attributes are given.
        int num_color = Color.WHITE;
        int unit_color = Color.WHITE;
        float num_size;
        float unit_size;

        if (attrs != null) {
            float scale = context.getResources().getDisplayMetrics().density;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormatScaleView);
            num_color = a.getColor(R.styleable.FormatScaleView_num_color, num_color);
            unit_color = a.getColor(R.styleable.FormatScaleView_unit_color, unit_color);
            // getDimension returns pixels, and dividing by density turns the value back into the
            // unit that setTextSize(float) expects. On a density-2 screen the default is 80 * 2 =
            // 160 px, which gives 80 again.
            num_size = a.getDimension(R.styleable.FormatScaleView_num_size, (float) 80 * scale) / scale;
            unit_size = a.getDimension(R.styleable.FormatScaleView_unit_size, (float) 16 * scale) / scale;
            a.recycle();
        } else {
            // Without attributes the same defaults, 80 and 16, are used directly.
            num_size = (float) 80;
            unit_size = (float) 16;
        }

        // The num_ color and size style only the size label, and the unit_ ones style only the
        // unit label; the hour and minute labels keep the styling from the layout.
        TextView textView = sizeLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextColor(num_color);
        textView = sizeLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextSize(num_size);
        textView = unitLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextColor(unit_color);
        textView = unitLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextSize(unit_size);

        // All three values are still -1 here, so the first draw takes the empty or preview branch.
        this.updateDisplay();
    }
}
