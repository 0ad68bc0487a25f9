package nc.renaelcrepus.tna.cleaner;

/** A dialog popup known by a tag. */
public abstract class BasePromoDialog extends CallbackPopupItem {

    public BasePromoDialog(String key) {
        super(key);
    }

    public String getTag() {
        return key;
    }
}
