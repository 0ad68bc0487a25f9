/*
 * Identifies one transformed, decoded resource by its source key, signature, target width and
 * height, optional transformation, decoded class and options. equals and hashCode compare these
 * fields for in-memory lookups. updateDigest feeds the same fields into a MessageDigest in a fixed
 * order to produce a persistent key. A static LRU cache shared by all keys holds the encoded
 * class-name bytes, and the dimension bytes use an array borrowed from the pool and then returned.
 */
package nc.renaelcrepus.tna.cleaner;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * A cache key for a transformed resource yielded from some raw source data and a series of
 * transformations.
 */
public final class ResourceCacheKey implements Key {

    /**
     * Shared by every key, so each resource class name is encoded to bytes once and reused across
     * digest calls; it is constructed with a limit of 50.
     */
    public static final LruCache<Class<?>, byte[]> classNameBytesCache = new LruCache<>(50L);
    public final ByteArrayPool arrayPool;
    public final Key sourceKey;
    public final Key signature;
    public final int width;
    public final int height;
    public final Class<?> decodedResourceClass;
    public final Options options;
    public final Transformation2<?> transformation;

    public ResourceCacheKey(
            ByteArrayPool arrayPool,
            Key sourceKey,
            Key signature,
            int width,
            int height,
            Transformation2<?> transformation,
            Class<?> decodedResourceClass,
            Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            // Transformation may be null and is compared with Objects.equals; the other reference
            // fields are dereferenced directly, so they must be non-null.
            return height == other.height
                    && width == other.width
                    && Objects.equals(transformation, other.transformation)
                    && decodedResourceClass.equals(other.decodedResourceClass)
                    && sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold; for example, source and signature hashes of 1 and 2 with
        // width 3 and height 4 give 33, 1026 and then 31810 before the remaining fields.
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null transformation skips this step entirely, which stays consistent with equals
        // because two equal keys either both lack a transformation or have equal ones.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringUtils2.newBuilder("ResourceCacheKey{sourceKey=")
                .append(sourceKey)
                .append(", signature=")
                .append(signature)
                .append(", width=")
                .append(width)
                .append(", height=")
                .append(height)
                .append(", decodedResourceClass=")
                .append(decodedResourceClass)
                .append(", transformation='")
                .append(transformation)
                .append('\'')
                .append(", options=")
                .append(options)
                .append('}')
                .toString();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Borrows an 8-byte array from the pool to hold width and height; it is handed back at the
        // end of the method.
        byte[] dimensions = arrayPool.get(8, byte[].class);
        ByteBuffer buffer = ByteBuffer.wrap(dimensions);
        // ByteBuffer writes big-endian, so width 100 and height 50 fill the bytes as 00 00 00 64
        // 00 00 00 32.
        buffer.putInt(width).putInt(height).array();
        // The update order is part of the key: signature, source, dimensions, transformation,
        // options, class name; reordering would give a different digest for the same key.
        signature.updateDigest(messageDigest);
        sourceKey.updateDigest(messageDigest);
        messageDigest.update(dimensions);

        if (transformation != null) {
            transformation.updateDigest(messageDigest);
        }
        options.updateDigest(messageDigest);

        byte[] resourceClassBytes = classNameBytesCache.get(decodedResourceClass);
        // On a cache miss, the class name is encoded with the Key charset constant and stored for
        // later keys of the same class.
        if (resourceClassBytes == null) {
            resourceClassBytes = decodedResourceClass.getName().getBytes(CHARSET);
            classNameBytesCache.put(decodedResourceClass, resourceClassBytes);
        }
        messageDigest.update(resourceClassBytes);

        // Returned only after the digest has consumed the bytes, since a later borrower may
        // overwrite them.
        arrayPool.put(dimensions);
    }
}
