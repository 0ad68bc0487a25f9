/*
 * Base class for property references that serve as their own reflected member: computeReflected
 * returns this, the delegate comes from the reflected member cast to PropertyAccessor, and
 * transform applies the property getter to a target.
 */
package nc.renaelcrepus.tna.cleaner;

public abstract class AbstractPropertyReference extends CallableReferenceBase implements PropertyAccessor {
    public AbstractPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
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
    public Object transform(Object target) {
        return get(target);
    }
}
