package nc.renaelcrepus.tna.cleaner;

public abstract class AbstractPropertyReference extends CallableReferenceBase implements PropertyAccessor {
    public AbstractPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public CallableMember computeReflected() {
        return this;
    }

    @Override
    public PropertyAccessor.Delegate getDelegate() {
        return ((PropertyAccessor) getReflected()).getDelegate();
    }

    @Override
    public Object transform(Object obj) {
        return get(obj);
    }
}
