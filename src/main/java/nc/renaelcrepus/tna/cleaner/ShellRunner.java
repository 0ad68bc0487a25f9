/*
 * Runs an external shell command, reads its standard output line by line, cuts a numeric id out of
 * each line that starts with a set prefix, and passes each id to a Transformer2 callback. It also
 * loads a list of strings stored under one preferences key. The static block builds the string
 * constants, the single instance and the preferences handle once, when the class loads.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class ShellRunner {

    public static final String COMMAND;
    public static final String PREFS_KEY;
    public static final String MARKER;
    public static final String SEPARATOR;
    public static final ShellRunner INSTANCE;
    /**
     * Opened once here and read by loadItems through PREFS_KEY.
     */
    public static final ConfigFactory prefs;
    public static final Set<String> ENTRIES;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        COMMAND = StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PREFS_KEY = StringDecoder.decode(new byte[]{},
                new byte[]{});
        MARKER = StringDecoder.decode(new byte[]{}, new byte[]{});
        SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ShellRunner();
        prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ENTRIES = ConfigReader2.toSet(new String[]{});
    }

    // Runs a shell command and hands every id parsed from matching output lines to the transformer.
    public static final void runAndParse(Transformer2 transformer) {
        // Fails on a null transformer before any process is started.
        Preconditions.checkParameterNotNull(transformer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Process process = Runtime.getRuntime().exec(Preconditions.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), str));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Stops when the process closes its output stream.
            for (String string; (string = reader.readLine()) != null; ) {
                String line = string;
                if (StringUtils.startsWith(line, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int start = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    // The +1 steps past the opening delimiter, so a delimiter at index 7 gives an
                    // id starting at index 8.
                    int id_start = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), start, false, 4) + 1;
                    int id_end = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), id_start, false, 4);
                    // If id_end is below id_start, substring throws, and the catch below ends the
                    // whole read.
                    String id = line.substring(id_start, id_end);
                    Preconditions.checkValid(id, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A non-numeric id makes parseInt throw, which skips every later line too.
                    transformer.transform(Integer.parseInt(id));
                }
            }
        } catch (Exception exception) {
            Exception e = exception;
            e.printStackTrace();
            Preconditions.format(StringDecoder.decode(new byte[]{},
                    new byte[]{}), e.getMessage());
        }
    }

    public final List<String> loadItems() {
        // A missing key yields the empty default, so a fresh store gives no items.
        String store = prefs.getString(PREFS_KEY, "");
        Preconditions.checkNotNull(store);
        List<String> list = CollectionsKt.toMutableList(StringUtils.split(store, new String[]{SEPARATOR}, false, 0, 6));
        ((ArrayList) list).remove("");
        return list;
    }
}
