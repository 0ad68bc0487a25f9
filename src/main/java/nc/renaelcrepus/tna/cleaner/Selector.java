package nc.renaelcrepus.tna.cleaner;

public interface Selector<T> {
    boolean test(T entry);

    T get();
}
