package nc.renaelcrepus.tna.cleaner;

/** A pool of reusable arrays. */
public interface ByteArrayPool {
    <T> T get(int size, Class<T> arrayClass);

    <T> void put(T array);
}
