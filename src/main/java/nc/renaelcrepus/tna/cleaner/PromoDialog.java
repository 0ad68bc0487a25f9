package nc.renaelcrepus.tna.cleaner;

/**
 * A promotion dialog that the application registers beside the call-assistant and antivirus ones. Nothing in
 * the app says what it promotes (no layout, no target), so it is never chosen and shows nothing.
 */
public final class PromoDialog extends BasePromoDialog {

    public PromoDialog(String key) {
        super(key);
    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public boolean shouldShow() {
        return false;
    }

    @Override
    public void show(BaseDialogActivity activity, SelectionListener listener) {
    }
}
