package nc.renaelcrepus.tna.cleaner;

/** The blue slider's listener of the RGB page. */
public final class BlueValueListener extends ChannelValueListener {

    public BlueValueListener(ColorChooserView view) {
        super(view, view.binding.blueText);
    }
}
