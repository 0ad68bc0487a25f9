/*
 * Builds a fixed set of strings and helpers once, when the class is first initialized, and exposes
 * them as static final fields. The static block runs its decode calls strictly in order, keeping
 * nine results as the LABEL fields and discarding the rest. It then looks up a config root by a
 * decoded key and wraps an anonymous item provider in an ItemSource. Finally it reads one item
 * name from that source, so itemSource must be assigned before firstItemName.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

public final class CleanConfig {
    /**
     * Obtained once from ConfigFactory.Companion.get, so every reader of this field shares the
     * same object for the life of the class.
     */
    public static final ConfigFactory configRoot;
    /**
     * Built over the anonymous provider in the static block; this is the source that firstItemName
     * is read from.
     */
    public static final ItemSource itemSource;
    /**
     * Fixed at class initialization, so later calls on itemSource do not change this value.
     */
    public static final String firstItemName;
    public static final String LABEL_01;
    public static final String LABEL_02;
    public static final String LABEL_03;
    public static final String LABEL_04;
    public static final String LABEL_05;
    public static final String LABEL_06;
    public static final String LABEL_07;
    public static final String LABEL_08;
    public static final String LABEL_09;

    static {
        // Some decoded values are not kept.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each final field must be assigned exactly once in this block; moving or dropping an
        // assignment stops the class from compiling.
        LABEL_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LABEL_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
        configRoot = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The provider decodes its key and items again on every call rather than caching them.
        itemSource = new ItemSource(new ItemProvider() {
            @Override
            public String getKey() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public ArrayList<String> getItems() {
                // A fresh list of six entries is built on each call, so a caller that changes the
                // list does not affect later calls.
                ArrayList<String> array = new ArrayList<String>();
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                array.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return array;
            }
        });
        // Runs after itemSource is assigned; reading the field any earlier in this block would not
        // compile.
        firstItemName = itemSource.getOrPickRandom();
    }
}
