package nc.renaelcrepus.tna.cleaner;

/** The green slider's listener of the RGB page. */
public final class GreenValueListener extends ChannelValueListener {

    public GreenValueListener(ColorChooserView view) {
        super(view, view.binding.greenText);
    }
}
