/*
 * Reads one configuration entry from a map: a key, an optional list of tags, a value and a
 * non-negative priority. ConfigReader2 fetches each of these, with null or 0 as the default when
 * it is absent. The map goes to ReadOnlyConfigStore before any field is read.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Класс RemoteConfig, расширяющий ReadOnlyConfigStore, со значениями из map
// с ключами типа String и значениями любого типа.
public class RemoteConfig extends ReadOnlyConfigStore {
    public String key;
    public List<String> tags;
    public String value;
    public int priority;

    // Конструктор, передающий map в базовый класс.
    public RemoteConfig(Map<String, ?> source)  {
        super(source);
        key = ConfigReader2.getString(source, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final List listTags = ConfigReader2.getList(source, null,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        // tags stays null, not an empty list, when the list is missing or empty; its elements must
        // be strings, or the loop throws ClassCastException.
        if (listTags != null && listTags.size() > 0) {
            tags = new ArrayList<String>(listTags.size());
            for (String tag : (List<String>) listTags) {
                // A tag equal to the decoded string is replaced by the app label from
                // AccessibilityUtils; all other tags are copied unchanged.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tag))
                    tag = AccessibilityUtils.getAppLabel();
                tags.add(tag);
            }
        }
        value = ConfigReader2.getString(source, null,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        priority = ConfigReader2.getInt(source, 0,  StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Negative values are clamped, so a priority of -5 is stored as 0.
        if (priority < 0) priority = 0;
    }

    @Override
    public String toString() {
        return StringUtils2.format(new byte[]{-49, -21}, new byte[]{}, new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(key)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(tags)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(value));
    }
}
