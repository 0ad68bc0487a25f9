package nc.renaelcrepus.tna.cleaner;

/** A popup that is a screen of its own: showing it starts that screen. */
public interface ActivityPopupItem extends PopupItem {
    String TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    void show(BaseDialogActivity activity);

    @Override
    default String getType() {
        return TYPE;
    }
}
