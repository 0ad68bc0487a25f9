package nc.renaelcrepus.tna.cleaner;

/** The red slider's listener of the RGB page. */
public final class RedValueListener extends ChannelValueListener {

    public RedValueListener(ColorChooserView view) {
        super(view, view.binding.redText);
    }
}
