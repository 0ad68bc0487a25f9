package nc.renaelcrepus.tna.cleaner;

/** A callable declaration (function or property accessor) that CallableReference stands for. */
public interface CallableMember {
    Object call(Object... args);
}
