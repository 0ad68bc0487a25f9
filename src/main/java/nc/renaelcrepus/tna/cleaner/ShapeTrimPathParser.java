package nc.renaelcrepus.tna.cleaner;

public class ShapeTrimPathParser {
    public static JsonReader2.Options NAMES = JsonReader2.Options.of("", "", "", "", "", "");

    public static ShapeTrimPath parse(JsonReader2 reader, ParseContext config) throws JsonParseException {
        int id;
        String name = null;
        ShapeTrimPath.Type trimPathType = null;
        ImageSpec start = null;
        ImageSpec end = null;
        ImageSpec offset = null;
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
                    id = reader.nextInt();
                    switch(id) {
                        case 1:
                            trimPathType = ShapeTrimPath.Type.SIMULTANEOUSLY;
                            break;
                        case 2:
                            trimPathType = ShapeTrimPath.Type.INDIVIDUALLY;
                            break;
                        default:
                            throw new IllegalArgumentException(StringUtils2.concatWithValue("Unknown trim path type ", id));
                    }
                    continue;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ShapeTrimPath(name, trimPathType, start, end, offset, hidden);
    }
}
