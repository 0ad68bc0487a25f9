package nc.renaelcrepus.tna.cleaner;

public class ConfigReader {
    public static JsonReader2.Options fieldNames = JsonReader2.Options.of("", "", "", "", "");

    public static ConfigModel parse(JsonReader2 reader, ParseContext parseContext) throws JsonParseException {
        String name = null;
        ImageSpec imageSpec = null;
        ImageSpec imageSpec2 = null;
        ButtonSpec buttonSpec = null;
        boolean flag = false;
        while (reader.hasNext()) {
            switch (reader.selectName(fieldNames)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    imageSpec = ConfigReader2.parse(reader, parseContext, false);
                    break;
                case 2:
                    imageSpec2 = ConfigReader2.parse(reader, parseContext, false);
                    break;
                case 3:
                    buttonSpec = ButtonParser.parse(reader, parseContext);
                    break;
                case 4:
                    flag = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new ConfigModel(name, imageSpec, imageSpec2, buttonSpec, flag);
    }
}
