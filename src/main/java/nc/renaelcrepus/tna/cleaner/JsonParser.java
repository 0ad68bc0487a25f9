/*
 * Turns a JSON object read from a stream into nested Java values. parseStream wraps the stream in
 * a JsonReader and calls readObject, which calls readValue for each member. readValue recurses
 * through objects and arrays, returning maps, lists, strings, doubles, booleans, or
 * UnitValue.INSTANCE for JSON null. Any failure inside parseStream's try block is logged and
 * yields an empty map instead of an exception.
 */
package nc.renaelcrepus.tna.cleaner;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonParser {
    public static final String TAG;
    /**
     * Shared instance; the class holds no per-call state.
     */
    public static final JsonParser INSTANCE = new JsonParser();

    public final Object readValue(JsonReader jsonReader) throws IOException {
        JsonToken token = jsonReader.peek();
        // Case numbers come from WhenMappings. A null token becomes -1, and unmapped tokens such
        // as NAME or END_DOCUMENT read 0; both fall to the default branch.
        switch (token == null ? -1 : JsonParser.WhenMappings.$EnumSwitchMapping$0[token.ordinal()]) {
            case 5:
                return readObject(jsonReader);
            case 6:
                ArrayList<Object> values = new ArrayList<>();
                jsonReader.beginArray();
                // Recursing per element reads nested arrays and objects whole before END_ARRAY is
                // checked again.
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    values.add(readValue(jsonReader));
                }
                jsonReader.endArray();
                return values;
            case 1:
                return jsonReader.nextString();
            case 2:
                // Every number, integral or not, comes back as a Double.
                return Double.valueOf(jsonReader.nextDouble());
            case 3:
                return Boolean.valueOf(jsonReader.nextBoolean());
            case 4:
                jsonReader.nextNull();
                // JSON null maps to UnitValue.INSTANCE, keeping it apart from the null returned
                // for skipped tokens.
                return UnitValue.INSTANCE;
            default:
                jsonReader.skipValue();
                return null;
        }
    }

    public final Map<String, Object> readObject(JsonReader jsonReader) throws IOException {
        // LinkedHashMap keeps keys in document order; a repeated key keeps its last value at its
        // first position.
        HashMap<String, Object> map = new LinkedHashMap<>();
        jsonReader.beginObject();
        while (jsonReader.peek() == JsonToken.NAME) {
            String nextName = jsonReader.nextName();
            if (nextName == null || nextName.length() <= 0) {
                // The value under an empty name must still be consumed so the reader lands on the
                // next member.
                jsonReader.skipValue();
            } else {
                map.put(nextName, readValue(jsonReader));
            }
        }
        jsonReader.endObject();
        return map;
    }

    public final Map<String, Object> parseStream(InputStream inputStream) throws IOException {
        Preconditions.checkNotNull(inputStream, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JsonReader jsonReader = null;
        Map<String, Object> map;
        try {
            Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkResultNotNull(charset, StringDecoder.decode(new byte[]{}, new byte[]{}));
            InputStreamReader streamReader = new InputStreamReader(inputStream, charset);
            jsonReader = new JsonReader(streamReader);
            // The top level must be an object; otherwise beginObject throws and the catch below
            // returns an empty map.
            map = readObject(jsonReader);
        } catch (Throwable th) {
            try {
                Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
            } finally {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
            // A failed parse and an empty object both return an empty map.
            return new LinkedHashMap<>();
        }
        // Closing the JsonReader also closes the wrapped reader and stream.
        jsonReader.close();
        return map;
    }

    static {
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        TAG = decode;
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Indexed by token ordinal; tokens not listed keep 0.
            int[] mapping = new int[JsonToken.values().length];
            mapping[JsonToken.STRING.ordinal()] = 1;
            mapping[JsonToken.NUMBER.ordinal()] = 2;
            mapping[JsonToken.BOOLEAN.ordinal()] = 3;
            mapping[JsonToken.NULL.ordinal()] = 4;
            mapping[JsonToken.BEGIN_OBJECT.ordinal()] = 5;
            mapping[JsonToken.BEGIN_ARRAY.ordinal()] = 6;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
