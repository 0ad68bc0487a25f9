package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;
import android.widget.TextView;

/** A text view's typeface that a {@link FontApplier} sets once the font is retrieved. */
public class FontTarget {
    public final TextView view;
    public Typeface typeface;
    public FontApplier fontApplier;

    public FontTarget(TextView view) {
        this.view = view;
    }

    public void recalculate() {
        view.setTypeface(typeface);
    }
}
