package nc.renaelcrepus.tna.cleaner;

import java.util.List;
import java.util.Map;

public class ConfigValues {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getString(String fallback, String... path) {
        return ConfigReader2.getString(ConfigHolder.getInstance().data, fallback, path);
    }

    public static boolean getBoolean(boolean fallback, String... path) {
        return ConfigReader2.getBoolean(ConfigHolder.getInstance().data, fallback, path);
    }

    public static int getInt(int fallback, String... path) {
        return ConfigReader2.getInt(ConfigHolder.getInstance().data, fallback, path);
    }

    public static List<?> getList(List<?> fallback, String... path) {
        return ConfigReader2.getList(ConfigHolder.getInstance().data, fallback, path);
    }

    public static Map<String, ?> getMap(Map<String, ?> fallback, String... path) {
        return ConfigReader2.getMap(ConfigHolder.getInstance().data, fallback, path);
    }
}
