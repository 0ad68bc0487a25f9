package nc.renaelcrepus.tna.cleaner;

public interface Transformer2<P, R> {
    R transform(P obj);
}
