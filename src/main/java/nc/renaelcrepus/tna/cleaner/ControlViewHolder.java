package nc.renaelcrepus.tna.cleaner;

import net.mm2d.color.chooser.ControlView;

public final class ControlViewHolder extends Lambda implements ValueProvider<ColorModel>  {
    public final ControlView controlView;

    public ControlViewHolder(ControlView controlView2) {
        super(0);
        this.controlView = controlView2;
    }

    @Override
    public Object get() {
        return ColorModelFinder.read(controlView);
    }
}
