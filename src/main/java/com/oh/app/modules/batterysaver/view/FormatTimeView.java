/*
 * A layout that inflates layout_format_time_view into itself and shows a count of minutes as
 * separate hour and minute labels. setMinute stores the total and fills both labels: values above
 * 9 are shown as plain numbers, and smaller ones go through a format string.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {
    public int minute;
    public View contentView;

    public FormatTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot set to true the inflater returns this layout, so contentView refers to
        // this view and label lookups search its inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view, this, true);
        Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentView = inflate;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final void setMinute(int totalMinutes) {
        this.minute = totalMinutes;
        // Example: 135 gives hours 2 and minutes 15. A negative total such as -5 gives minutes -5
        // and hours 0, because Java's remainder keeps the sign.
        int minutes = totalMinutes % 60;
        // Each label uses String.valueOf only above 9; values of 9 and below, including negatives,
        // are formatted instead, so a total of 135 shows the hour 2 through the format and the
        // minutes as 15.
        int hours = totalMinutes / 60;
        ((TextView) this.contentView.findViewById(R.id.hour_label)).setText(hours > 9 ? String.valueOf(hours) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(hours)));
        ((TextView) this.contentView.findViewById(R.id.minute_label)).setText(minutes > 9 ? String.valueOf(minutes) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(minutes)));
    }
}
