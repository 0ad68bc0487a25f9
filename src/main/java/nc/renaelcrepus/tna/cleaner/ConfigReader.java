/*
 * Reads one JSON object from a Lottie JsonReader into a Repeater model. Each key is matched
 * against five option names by position: a string name, two animatable float values (copies and
 * offset) read through ConfigReader2, a transform read through ButtonParser, and a boolean hidden
 * flag. It calls neither beginObject nor endObject, so the caller must open and close the object
 * around it.
 */
package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ConfigReader {
    /**
     * selectName returns the position of the matched name in this list, so the order here must
     * match the switch cases below.
     */
    public static JsonReader.Options fieldNames = JsonReader.Options.of("", "", "", "", "");

    public static Repeater parse(JsonReader reader, ParseContext parseContext) throws IOException {
        String name = null;
        AnimatableFloatValue copies = null;
        AnimatableFloatValue offset = null;
        AnimatableTransform transform = null;
        boolean hidden = false;
        while (reader.hasNext()) {
            switch (reader.selectName(fieldNames)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    copies = ConfigReader2.parse(reader, parseContext, false);
                    break;
                case 2:
                    offset = ConfigReader2.parse(reader, parseContext, false);
                    break;
                case 3:
                    transform = ButtonParser.parse(reader, parseContext);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                // Keys not in the list make selectName return -1, and their value is skipped so
                // the reader stays on the next key.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Fields missing from the JSON reach Repeater as null, with hidden left false.
        return new Repeater(name, copies, offset, transform, hidden);
    }
}
