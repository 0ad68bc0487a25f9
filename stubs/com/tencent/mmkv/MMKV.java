/*
 * Stand-in for MMKV (com.tencent:mmkv), whose native library cannot load on the JVM: a key-value store per
 * id that keeps its values in memory and writes them to a file under the app's files folder on each change,
 * so that they outlive the process. Any id is accepted, the empty one included.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class MMKV {

    private static final Map<String, MMKV> STORES = new HashMap<>();
    private static File rootDir;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    /** Sets the folder of the stores; stores opened after this are read again from their files. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        STORES.clear();
        return rootDir.getAbsolutePath();
    }

    /**
     * The mode argument is ignored in this stub, unlike MMKV, which uses it to choose single- or
     * multi-process access.
     */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV is not initialized");
        }
        return STORES.computeIfAbsent(id, key -> new MMKV(new File(rootDir, "store_" + toHex(key))));
    }

    private static String toHex(String id) {
        StringBuilder out = new StringBuilder();
        for (byte b : id.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private synchronized void put(String key, String value) {
        values.setProperty(key, value);
        save();
    }

    /**
     * Each value carries a one-letter type tag, so reading a key with another type's getter gives
     * null and then the default here. MMKV, by contrast, keeps no type and decodes the stored
     * bytes as asked.
     */
    private synchronized String get(String key, char type) {
        String value = values.getProperty(key);
        return value != null && !value.isEmpty() && value.charAt(0) == type ? value.substring(1) : null;
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public void putString(String key, String value) {
        put(key, "s" + value);
    }

    public String getString(String key, String defaultValue) {
        String value = get(key, 's');
        return value != null ? value : defaultValue;
    }

    public void putInt(String key, int value) {
        put(key, "i" + value);
    }

    public int getInt(String key, int defaultValue) {
        String value = get(key, 'i');
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public void putLong(String key, long value) {
        put(key, "l" + value);
    }

    public long getLong(String key, long defaultValue) {
        String value = get(key, 'l');
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        put(key, "b" + value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key, 'b');
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void putStringSet(String key, Set<String> set) {
        StringBuilder joined = new StringBuilder();
        for (String value : set) {
            joined.append(Base64.encodeToString(value.getBytes(), Base64.NO_WRAP)).append(',');
        }
        put(key, "S" + joined);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        String value = get(key, 'S');
        if (value == null) {
            return defaultValue;
        }
        Set<String> set = new HashSet<>();
        for (String part : value.split(",")) {
            if (!part.isEmpty()) {
                set.add(new String(Base64.decode(part, Base64.NO_WRAP)));
            }
        }
        return set;
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, "p" + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            return true;
        } finally {
            parcel.recycle();
        }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> type, T defaultValue) {
        String value = get(key, 'p');
        if (value == null) {
            return defaultValue;
        }
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            return type.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
