/*
 * A popup item that is shown as a dialog and tells its listener how it was closed. Subclasses
 * supply the visibility test and the showing. The title and subtitle both come from getName, and
 * the summary is the key.
 */
package nc.renaelcrepus.tna.cleaner;

/** A popup shown as a dialog over the current screen, which tells the listener how it was closed. */
public abstract class CallbackPopupItem implements PopupItem {
    public static final String TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String key;

    public CallbackPopupItem(String key) {
        // A null key is rejected here, at construction.
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.key = key;
    }

    public abstract boolean shouldShow();

    public abstract void show(BaseDialogActivity activity, SelectionListener listener);

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isVisible() {
        return shouldShow();
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getSubtitle() {
        return getName();
    }

    @Override
    public String getSummary() {
        return key;
    }

    @Override
    public String getFooter() {
        return "";
    }
}
