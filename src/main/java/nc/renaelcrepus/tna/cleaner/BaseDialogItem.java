package nc.renaelcrepus.tna.cleaner;

/** A dialog popup known by an id. */
public abstract class BaseDialogItem extends CallbackPopupItem {

    public BaseDialogItem(String key) {
        super(key);
    }

    public String getId() {
        return key;
    }
}
