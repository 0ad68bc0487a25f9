/*
 * Reads animation values from a streaming Lottie JsonReader: single floats, points, lists of
 * points and RGB colors. Each reader accepts a few input shapes and skips any extra trailing
 * values, so the stream ends up just past the value it consumed. Points are multiplied by the
 * given scale, and colors are built from channels given in the range 0 to 1.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonValueReader {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "");

    /**
     * Accepts three shapes: an array [x, y, ...], an object whose first and second option names
     * hold x and y, or two bare numbers inside an array the caller has already opened. Any other
     * token throws IllegalArgumentException. For example, [10, 20, 0] with scale 2 gives (20, 40),
     * and the third value is skipped.
     */
    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        int ordinal = reader.peek().ordinal();
        if (ordinal == JsonReader.Token.BEGIN_ARRAY.ordinal()) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.peek() != JsonReader.Token.END_ARRAY) {
                reader.skipValue();
            }
            reader.endArray();
            return new PointF(x * scale, y * scale);
        } else if (ordinal == JsonReader.Token.BEGIN_OBJECT.ordinal()) {
            reader.beginObject();
            // A name that never appears leaves its coordinate at 0, so an object holding only x
            // gives (x times scale, 0).
            float x = 0.0f;
            float y = 0.0f;
            while (reader.hasNext()) {
                int nameIndex = reader.selectName(NAMES);
                if (nameIndex == 0) {
                    x = readFloat(reader);
                } else if (nameIndex != 1) {
                    // Unknown names are skipped together with their values, so the loop can move
                    // on to the next entry.
                    reader.skipName();
                    reader.skipValue();
                } else {
                    y = readFloat(reader);
                }
            }
            reader.endObject();
            return new PointF(x * scale, y * scale);
        } else if (ordinal != JsonReader.Token.NUMBER.ordinal()) {
            throw new IllegalArgumentException(StringUtils2.newBuilder("Unknown point starts with ").append(reader.peek()).toString());
        } else {
            // Bare-number form: after the two numbers the rest of the enclosing array is skipped
            // but not closed, because the caller's endArray, as in readPoints, closes it.
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return new PointF(x * scale, y * scale);
        }
    }

    /**
     * Takes a plain number, or the first element of an array, for example [3.5, 1] gives 3.5. Any
     * other token throws IllegalArgumentException.
     */
    public static float readFloat(JsonReader reader) throws IOException {
        JsonReader.Token peek = reader.peek();
        int ordinal = peek.ordinal();
        if (ordinal == JsonReader.Token.BEGIN_ARRAY.ordinal()) {
            reader.beginArray();
            float value = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return value;
        } else if (ordinal == JsonReader.Token.NUMBER.ordinal()) {
            return (float) reader.nextDouble();
        } else {
            throw new IllegalArgumentException("Unknown value for token of type " + peek);
        }
    }

    public static List<PointF> readPoints(JsonReader reader, float scale) throws IOException {
        ArrayList<PointF> points = new ArrayList<>();
        reader.beginArray();
        // The loop stops at the first element that is not an array, and the endArray below then
        // expects the outer array to close at that point.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(readPoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    public static int readColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Channels are scaled from 0–1 to 0–255 and truncated: for example, [1, 0.5, 0] gives red
        // 255, green 127 and blue 0. Any fourth value, such as alpha, is skipped, so the result is
        // always fully opaque.
        int red = (int) (reader.nextDouble() * 255.0d);
        int green = (int) (reader.nextDouble() * 255.0d);
        int blue = (int) (reader.nextDouble() * 255.0d);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, red, green, blue);
    }
}
