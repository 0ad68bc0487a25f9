/*
 * Reads the fields of one shape object from a JSON reader into a ShapeData: a name, a position, an
 * animated corner radius, a hidden flag and a reversed flag. Each field is identified by its index
 * in NAMES, and unknown fields are skipped whole.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;

public class ShapeParser {
    public static JsonReader2.Options NAMES =
            JsonReader2.Options.of("", "", "", "", "");

    public static ShapeData parse(JsonReader2 reader, Composition composition, int version) throws JsonParseException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue cornerRadius = null;
        // Version 3 sets the starting reversed value, and a later field 4 overrides it: version 3
        // with field 4 set to 2 gives false.
        boolean reversed = version == 3;
        boolean hidden = false;

        // Reads until the current object runs out without opening or closing it, so the caller
        // must do both; fields that never appear stay null or false.
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = PointParser.parse(reader, composition);
                    break;
                case 2:
                    cornerRadius = ConfigReader
                            .parseAnimatableFloat(reader, composition);
                    break;
                case 3:
                    hidden = reader.nextBoolean();
                    break;
                case 4:
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // field.
                    reader.skipName();
                    reader.skipValue();
            }
        }

        return new ShapeData(name, position,  cornerRadius,
                reversed, hidden);
    }
}
