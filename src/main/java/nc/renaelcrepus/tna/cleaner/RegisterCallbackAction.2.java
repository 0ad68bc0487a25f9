package nc.renaelcrepus.tna.cleaner;

public final class RegisterCallbackAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final CleanCallback.Stub callback;

    public RegisterCallbackAction(CleanCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final UnitValue transform(RemoteCleaner remoteCleaner) {
        if (remoteCleaner != null) {
            try {
                remoteCleaner.clearDelegate(this.callback);
            } catch (Exception ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
