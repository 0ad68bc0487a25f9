package nc.renaelcrepus.tna.cleaner;

/** A function of one value. Implementors and callers name it transform or invoke; each falls back on the other. */
public interface Transformer2<P, R> {
    default R transform(P obj) {
        return invoke(obj);
    }

    default R invoke(P obj) {
        return transform(obj);
    }
}
