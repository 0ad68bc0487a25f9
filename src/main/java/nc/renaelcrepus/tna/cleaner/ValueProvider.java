package nc.renaelcrepus.tna.cleaner;

/** A value computed on call. Implementors and callers name the call get, get2 or invoke; each falls back on the next. */
public interface ValueProvider<T> {
    default Object get() {
        return get2();
    }

    default Object get2() {
        return invoke();
    }

    default Object invoke() {
        return get();
    }
}
