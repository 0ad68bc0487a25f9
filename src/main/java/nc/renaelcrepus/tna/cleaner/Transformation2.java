package nc.renaelcrepus.tna.cleaner;

/** A transformation of a decoded resource; as a part of a cache key it digests its identity. */
public interface Transformation2<T> extends Key {
}
