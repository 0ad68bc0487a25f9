package nc.renaelcrepus.tna.cleaner;

import android.widget.TextView;

/** A meter of the speed test: a speed in bytes a second, shown as a number and its unit, as {@link SizeFormatter} writes it. */
public final class SpeedViews {
    public final TextView numberView;
    public final TextView unitView;

    public SpeedViews(TextView numberView, TextView unitView) {
        this.numberView = numberView;
        this.unitView = unitView;
    }

    public final void setSpeed(long speed, boolean withSpace) {
        String text = SizeFormatter.INSTANCE.formatSize(speed, withSpace);
        int end = 0;
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        numberView.setText(text.substring(0, end));
        unitView.setText(text.substring(end).trim());
    }
}
