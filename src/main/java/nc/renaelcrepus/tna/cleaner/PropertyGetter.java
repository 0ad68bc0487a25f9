/*
 * Property reference that reads a value by calling the delegate of its reflected PropertyAccessor
 * with the receiver.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KDeclarationContainer;

public class  PropertyGetter extends AbstractPropertyReference
{
    @Override
    public Object get(Object obj) {
        return ((PropertyAccessor) getReflected()).getDelegate().call(obj);
    }
    public PropertyGetter(KDeclarationContainer host, String methodName, String arg) {
        // The host must be a ClassBasedDeclarationContainer, and no bound receiver is stored.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) host).getJClass(), methodName, arg, 0);
    }
}
