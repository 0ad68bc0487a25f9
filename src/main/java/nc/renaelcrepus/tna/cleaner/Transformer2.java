package nc.renaelcrepus.tna.cleaner;

public interface Transformer2<P, R> {
    Object transform(Object obj);
}
