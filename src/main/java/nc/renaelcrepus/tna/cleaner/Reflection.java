package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.ReflectionFactory;

/** Holds the reflection factory that CallableReference checks before it builds a class or package reference. */
public final class Reflection {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private Reflection() {
    }
}
