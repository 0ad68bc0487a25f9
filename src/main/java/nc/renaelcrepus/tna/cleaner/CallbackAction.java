package nc.renaelcrepus.tna.cleaner;

public final class CallbackAction extends Lambda implements ValueProvider<UnitValue> {
    public final Transformer2<Target, UnitValue> callback;

    public CallbackAction(Transformer2<? super Target, UnitValue> transformer2) {
        super(0);
        this.callback = (Transformer2<Target, UnitValue>) transformer2;
    }

    @Override
    public UnitValue get() {
        this.callback.transform(CacheTarget.INSTANCE);
        return UnitValue.INSTANCE;
    }
}
