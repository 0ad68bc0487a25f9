/*
 * Supplies the ColorModel that ColorModelFinder reads from the wrapped view, reading it again on
 * every get() call; the 0 passed to Lambda is its arity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import kotlin.jvm.internal.Lambda;

public final class ControlViewHolder extends Lambda implements ValueProvider<ColorModel>  {
    public final View controlView;

    public ControlViewHolder(View controlView) {
        super(0);
        this.controlView = controlView;
    }

    @Override
    public Object get() {
        return ColorModelFinder.read(controlView);
    }
}
