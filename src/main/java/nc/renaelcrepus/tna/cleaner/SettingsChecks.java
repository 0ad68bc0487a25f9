/*
 * Keeps the cleaner's persisted settings in a multi-process config store obtained from
 * ConfigFactory.Companion.getMultiProcess, each value behind a synchronized static getter or
 * setter, with string getters turning a null stored value into an empty string. Clean records are
 * a name-to-timestamp map saved as one JSON array string under recordsKey, each element an object
 * holding nameKey and timeKey. loadCleanRecords parses that string, saveCleanRecords writes it
 * back whole, and containsRecord searches it without parsing. addCleanRecords holds the class lock
 * across its load, change and save, so concurrent synchronized callers do not interleave those
 * steps.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsChecks {

    /**
     * Store key of the JSON array string; nameKey and timeKey name the two fields inside each
     * record object.
     */
    public static final String recordsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final synchronized boolean isServiceRunning() {
        // Reads false when the flag has never been written.
        return ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public static final synchronized void setServiceRunning(boolean value) {
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized void setAutoCleanEnabled(boolean value) {
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized int getSessionCount() {
        return ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 101);
    }

    public static final synchronized void setSessionCount(int value) {
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized int getCleanRecordCount() {
        // Counts the parsed map, so records that loadCleanRecords drops are not counted.
        return loadCleanRecords().size();
    }

    public static final synchronized boolean isConfigured() {
        // True only when both the account name and the user id are non-empty.
        return getAccountName().length() > 0 && getUserId().length() > 0;
    }

    /**
     * An empty list returns before any load or save, so the stored string is left as it was. Each
     * name is stamped with System.currentTimeMillis() when it is reached; re-adding an existing
     * name updates its time but keeps its position, since LinkedHashMap keeps first-insertion
     * order.
     */
    public static final synchronized void addCleanRecords(ArrayList<String> names) {
        Preconditions.checkNotNull(names, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (names.isEmpty()) {
            return;
        }
        LinkedHashMap<String, Long> records = loadCleanRecords();
        for (String name : names) {
            Preconditions.checkNotEmpty(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            records.put(name, System.currentTimeMillis());
        }
        saveCleanRecords(records);
    }

    public static final synchronized ArrayList<String> getCleanRecordNames() {
        // A copy of the names in stored order; changing it does not touch the store.
        return new ArrayList<>(loadCleanRecords().keySet());
    }

    /**
     * Returns a freshly parsed map, so changes to it persist only if it is passed to
     * saveCleanRecords.
     */
    public static final synchronized LinkedHashMap<String, Long> getCleanRecords() {
        return loadCleanRecords();
    }

    public static final synchronized boolean isCleanupPending() {
        ConfigFactory.Companion companion = ConfigFactory.Companion;
        byte[] fileName = new byte[]{27, -14, 0, -21, 25, -21, 14, -25, 6, -35, 21, -14, 4, -35, 24, -19, 23, -23};
        // An unset state reads as -1 and is caught by the negative check below, giving false.
        int state = companion.getMultiProcess(StringDecoder.decode(fileName, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        if (state < 0) {
            return false;
        }
        // each pending state needs its own stored value to be non-empty
        if (state != 101) {
            // Any state other than 101 or 102 means nothing is pending.
            if (state != 102) {
                return false;
            }
            CharSequence value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            // A null string counts as empty, so a missing value also leaves the state not pending.
            if ((value == null ? "" : value).length() <= 0) {
                return false;
            }
        } else {
            CharSequence value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if ((value == null ? "" : value).length() <= 0) {
                return false;
            }
        }
        return true;
    }

    public static final synchronized boolean isPathCached(String path) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path returns false without reading the store.
        if (path.length() == 0) {
            return false;
        }
        return containsRecord(path);
    }

    public static final synchronized void setLastPath(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * Writes the whole map as a JSON array in the map's iteration order, replacing the previous
     * string. A record whose put throws JSONException is skipped and the rest are still saved. An
     * empty map is saved as an empty array string, which loadCleanRecords reads back as an empty
     * map.
     */
    public static final void saveCleanRecords(LinkedHashMap<String, Long> records) {
        JSONArray array = new JSONArray();
        for (String name : records.keySet()) {
            JSONObject record = new JSONObject();
            try {
                record.put(nameKey, name);
                record.put(timeKey, records.get(name));
                array.put(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ConfigFactory config = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = recordsKey;
        String json = array.toString();
        Preconditions.checkNotEmpty(json, StringDecoder.decode(new byte[]{}, new byte[]{}));
        config.putString(key, json);
    }

    public static final synchronized String getAccountName() {
        String value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized String getUserId() {
        String value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setPendingPath(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /** The pattern that {@link #setPendingPath} stores. */
    public static final synchronized String getSavedPattern() {
        String value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized String getCachedPath() {
        String value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized long getLastCleanTime() {
        // Returns 0 when no clean time has been stored.
        return ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    public static final synchronized void setLastCleanTime(long value) {
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized int getRetryCount() {
        // Returns 2 when nothing is stored.
        return ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
    }

    public static final synchronized void setRetryCount(int value) {
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized void setCacheRoot(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized String getCacheRoot() {
        String value = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    /**
     * Parses the stored JSON array into a map in array order. A null or empty stored string gives
     * an empty map, elements that are not objects are skipped, a missing time reads as 0 through
     * optLong, and a later record with the same name overwrites the earlier time while keeping the
     * earlier position. Any exception is caught and printed, and the map read up to that point is
     * returned.
     */
    public static final LinkedHashMap<String, Long> loadCleanRecords() {
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        String input = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(recordsKey, "");
        if (input == null) {
            input = "";
        }

        if (input.length() == 0) {
            return map;
        }
        try {
            JSONArray array = new JSONArray(input);
            int arrayLen = array.length();

            int next;
            for (int index = 0; index < arrayLen; index = next) {
                // next is set before any continue, so a skipped record still advances the index.
                next = index + 1;
                JSONObject obj = array.optJSONObject(index);
                if (obj != null) {
                    String path = obj.optString(nameKey);
                    Long time;
                    // Records that pass this first check are kept only when
                    // DialogActions.isUnknownManufacturer() is true, those that pass the second
                    // only when DialogActions.isAutoStartSettingAvailable() is true, and all
                    // others are kept.
                    if (Preconditions.isLegacyKey(path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (!DialogActions.isUnknownManufacturer()) {
                            continue;
                        }

                        Preconditions.checkNotEmpty(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        time = obj.optLong(timeKey);
                    } else if (Preconditions.isLegacyKey(path, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (!DialogActions.isAutoStartSettingAvailable()) {
                            continue;
                        }

                        Preconditions.checkNotEmpty(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        time = obj.optLong(timeKey);
                    } else {
                        Preconditions.checkNotEmpty(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        time = obj.optLong(timeKey);
                    }

                    map.put(path, time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Searches the raw stored string without parsing it, so a record that loadCleanRecords would
     * filter out still counts as present. A null or empty stored string gives false.
     */
    public static final boolean containsRecord(String name) {
        ConfigFactory config = ConfigFactory.Companion.getMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = recordsKey;
        CharSequence records = "";
        CharSequence stored = config.getString(key, "");
        if (stored != null) {
            records = stored;
        }
        // records are stored as JSON, so the name is matched together with its quotes
        return records.length() > 0 && StringUtils.contains(records, "\"" + name + "\"", false, 2);
    }
}
