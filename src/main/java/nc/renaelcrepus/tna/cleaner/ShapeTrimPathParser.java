/*
 * Builds a Lottie ShapeTrimPath from the fields of one JSON object read through a JsonReader. Each
 * name is matched against NAMES with selectName, and the returned index picks the field; fields
 * never seen stay null or false. Only names and values are read, so the caller must have begun the
 * object and must end it afterwards.
 */
package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {
    /**
     * Each entry's position is the index selectName returns, so reordering the list changes which
     * case fills which field.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "", "", "");

    public static ShapeTrimPath parse(JsonReader reader, ParseContext config) throws IOException {
        int id;
        String name = null;
        ShapeTrimPath.Type trimPathType = null;
        AnimatableFloatValue start = null;
        AnimatableFloatValue end = null;
        AnimatableFloatValue offset = null;
        boolean hidden = false;

        while(reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    start = ConfigReader2.parseAnimatable(reader, config, false);
                    continue;
                case 1:
                    end = ConfigReader2.parseAnimatable(reader, config, false);
                    continue;
                case 2:
                    offset = ConfigReader2.parseAnimatable(reader, config, false);
                    continue;
                case 3:
                    name = reader.nextString();
                    continue;
                case 4:
                    // Only 1 and 2 are accepted; any other value, such as 3, throws
                    // IllegalArgumentException and ends the parse.
                    id = reader.nextInt();
                    switch(id) {
                        case 1:
                            trimPathType = ShapeTrimPath.Type.SIMULTANEOUSLY;
                            break;
                        case 2:
                            trimPathType = ShapeTrimPath.Type.INDIVIDUALLY;
                            break;
                        default:
                            throw new IllegalArgumentException(Preconditions.concat("Unknown trim path type ", id));
                    }
                    continue;
                case 5:
                    hidden = reader.nextBoolean();
                    // break leaves only the switch, so the loop goes on exactly as after continue.
                    break;
                default:
                    // Covers -1, which selectName returns for names not in NAMES; skipValue
                    // consumes the value so the next name can be read.
                    reader.skipValue();
            }
        }

        return new ShapeTrimPath(name, trimPathType, start, end, offset, hidden);
    }
}
