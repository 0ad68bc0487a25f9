/*
 * Fills public fields from one string-keyed map through ConfigReader2 getters. Each getter is
 * given a fallback value and a key produced by StringDecoder. priority and offset fall back to 0,
 * index to -1, and title to null.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParsedConfig {
    /**
     * -1 serves both as this initial value and as the fallback passed to getInt below.
     */
    public int index = -1;
    public int priority;
    public int offset;
    public String title;
    public String subtitle;
    /**
     * Stays null when the list lookup returns null; otherwise it is a fresh list.
     */
    public List<Integer> ids;

    public ParsedConfig(Map<String, ?> content) {
        this.priority = ConfigReader2.getInt(content, 0, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ConfigReader2.getInt(content, 0, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.title = ConfigReader2.getString(content, null, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.subtitle = ConfigReader2.getString(content, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.offset = ConfigReader2.getInt(content, 0, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.index = ConfigReader2.getInt(content, -1, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ArrayList<Integer> localList = new ArrayList<Integer>();
        String val =
                StringDecoder.decode(new byte[] {}, new byte[] {});
        List configIds = ConfigReader2.getList(content, null, val);
        if(configIds != null) {
            for(Object obj : configIds) {
                // Only Double elements are kept. intValue truncates toward zero, so 3.9 becomes 3
                // and -2.5 becomes -2. Strings, Integers or nulls in the list are dropped.
                if(obj instanceof Double) localList.add(((Double)obj).intValue());
            }
            ids = localList;
        }
    }
}
