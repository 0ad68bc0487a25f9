package nc.renaelcrepus.tna.cleaner;

public class  PropertyGetter extends AbstractPropertyReference1
{
    @Override
    public Object get(Object obj) {
        return ((PropertyAccessor) getReflected()).getDelegate().call(obj);
    }
    public PropertyGetter(PropertyHost1 host, String methodName, String arg) {
        super(ReferenceConstants.NO_RECEIVER, ((ClassBasedContainer) host).getJavaClass(), methodName, arg, 0);
    }
}
