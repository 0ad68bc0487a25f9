package nc.renaelcrepus.tna.cleaner;

/** A property reference: a callable reference whose flags' lowest bit says that it is top level. */
public abstract class CallableReferenceBase extends CallableReference {
    public CallableReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }
}
