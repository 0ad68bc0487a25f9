/*
 * Base for callable references that hold a receiver, owner class, name and signature. Calls are
 * forwarded to a reflected member that subclasses compute. getReflected caches that member in a
 * transient field and refuses to use the reference itself. createReflection wraps the owner as a
 * package or class reference.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.Serializable;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KDeclarationContainer;

public abstract class CallableReference
    implements CallableMember, Serializable {

  /**
   * Shared marker that the no-argument constructor stores to mean no bound receiver.
   */
  public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

  /**
   * Transient, so after deserialization it is null and is recomputed on first use.
   */
  public transient CallableMember reflected;

  public final Object receiver;

  public final Class owner;

  public final String name;

  public final String signature;

  public final boolean isTopLevel;

  @Override
  public Object call(Object... args) {
    return getReflected().call(args);
  }

  public CallableMember getReflected() {
    CallableMember fs = getOrComputeReflected();
    // A subclass returning this reference signals that reflection is unavailable, so an error is
    // thrown instead of forwarding the call back to itself.
    if (fs == this) {
      throw new KotlinReflectionNotSupportedError();
    }
    return fs;
  }

  public CallableMember getOrComputeReflected() {
    CallableMember fs = reflected;
    // Computed once and cached; a null result is recomputed on every call.
    if (fs == null) {
      fs = computeReflected();
      reflected = fs;
    }
    return fs;
  }

  public abstract CallableMember computeReflected();

  public static class NoReceiver
      implements Serializable {

    public static final NoReceiver INSTANCE = new NoReceiver();
  }

  public KDeclarationContainer createReflection() {
    Class owner = this.owner;
    KDeclarationContainer hs = null;
    // With no owner class the method returns null.
    if (owner != null) {
      // Top-level owners become a PackageReference; members of a class become a ClassReference.
      if (isTopLevel) {
        String que = "";
          // Without a reflection factory a NullPointerException is raised before any reference is
          // built.
          if (Reflection.factory == null) {
              throw null;
          }
          hs = new PackageReference(owner, que);
      } else {
        if (Reflection.factory == null) {
            throw null;
        }
        hs = new ClassReference(owner);
      }
    }
    return hs;
  }

  public CallableReference(Object receiver, Class owner, String name, String signature,
      boolean isTopLevel) {

    this.receiver = receiver;
    this.owner = owner;
    this.name = name;
    this.signature = signature;
    this.isTopLevel = isTopLevel;
  }

  public CallableReference() {
      Object ref = NO_RECEIVER;

    this.receiver = ref;
    this.owner = null;
    this.name = null;
    this.signature = null;
    this.isTopLevel = false;
  }
}
