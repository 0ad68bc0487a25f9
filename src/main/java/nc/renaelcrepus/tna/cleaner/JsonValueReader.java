package nc.renaelcrepus.tna.cleaner;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonValueReader {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "");

    public static PointF readPoint(JsonReader jsonReader2, float scale) throws IOException {
        int ordinal = jsonReader2.peek().ordinal();
        if (ordinal == 0) {
            jsonReader2.beginArray();
            float x = (float) jsonReader2.nextDouble();
            float y = (float) jsonReader2.nextDouble();
            while (jsonReader2.peek() != JsonReader.Token.END_ARRAY) {
                jsonReader2.skipValue();
            }
            jsonReader2.endArray();
            return new PointF(x * scale, y * scale);
        } else if (ordinal == 2) {
            jsonReader2.beginObject();
            float x = 0.0f;
            float y = 0.0f;
            while (jsonReader2.hasNext()) {
                int selectName = jsonReader2.selectName(NAMES);
                if (selectName == 0) {
                    x = readFloat(jsonReader2);
                } else if (selectName != 1) {
                    jsonReader2.skipName();
                    jsonReader2.skipValue();
                } else {
                    y = readFloat(jsonReader2);
                }
            }
            jsonReader2.endObject();
            return new PointF(x * scale, y * scale);
        } else if (ordinal != 6) {
            throw new IllegalArgumentException(StringUtils2.newBuilder("Unknown point starts with ").append(jsonReader2.peek()).toString());
        } else {
            float x = (float) jsonReader2.nextDouble();
            float y = (float) jsonReader2.nextDouble();
            while (jsonReader2.hasNext()) {
                jsonReader2.skipValue();
            }
            return new PointF(x * scale, y * scale);
        }
    }

    public static float readFloat(JsonReader jsonReader2) throws IOException {
        JsonReader.Token peek = jsonReader2.peek();
        int ordinal = peek.ordinal();
        if (ordinal == 0) {
            jsonReader2.beginArray();
            float nextDouble = (float) jsonReader2.nextDouble();
            while (jsonReader2.hasNext()) {
                jsonReader2.skipValue();
            }
            jsonReader2.endArray();
            return nextDouble;
        } else if (ordinal == 6) {
            return (float) jsonReader2.nextDouble();
        } else {
            throw new IllegalArgumentException("Unknown value for token of type " + peek);
        }
    }

    public static List<PointF> readPoints(JsonReader jsonReader2, float scale) throws IOException {
        ArrayList<PointF> arrayList = new ArrayList<>();
        jsonReader2.beginArray();
        while (jsonReader2.peek() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader2.beginArray();
            arrayList.add(readPoint(jsonReader2, scale));
            jsonReader2.endArray();
        }
        jsonReader2.endArray();
        return arrayList;
    }

    public static int readColor(JsonReader jsonReader2) throws IOException {
        jsonReader2.beginArray();
        int red = (int) (jsonReader2.nextDouble() * 255.0d);
        int green = (int) (jsonReader2.nextDouble() * 255.0d);
        int blue = (int) (jsonReader2.nextDouble() * 255.0d);
        while (jsonReader2.hasNext()) {
            jsonReader2.skipValue();
        }
        jsonReader2.endArray();
        return Color.argb(255, red, green, blue);
    }
}
