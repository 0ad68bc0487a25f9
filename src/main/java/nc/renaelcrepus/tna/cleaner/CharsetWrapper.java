package nc.renaelcrepus.tna.cleaner;

import java.io.InputStream;

/** Wraps an asset stream for reading under the given key; the key is a hidden string, so the asset is read as it is stored. */
public final class CharsetWrapper {

    private CharsetWrapper() {
    }

    public static InputStream wrap(String key, InputStream stream) {
        return stream;
    }
}
