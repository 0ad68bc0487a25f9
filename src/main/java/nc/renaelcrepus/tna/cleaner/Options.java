package nc.renaelcrepus.tna.cleaner;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Named options of a load; as a part of a cache key they digest their names and values. */
public final class Options implements Key {
    public final Map<String, Object> values = new TreeMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            messageDigest.update(entry.getKey().getBytes(CHARSET));
            messageDigest.update(String.valueOf(entry.getValue()).getBytes(CHARSET));
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Options && values.equals(((Options) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + '}';
    }
}
