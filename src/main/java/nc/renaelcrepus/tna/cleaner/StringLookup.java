/*
 * Holds four string tables that are filled once, when the class is first initialized, and exposes
 * them as public static fields. Every entry is the result of StringDecoder.decode applied to a
 * pair of byte arrays, so the strings exist only at run time. Three sets collect names under the
 * headings blocked, allowed and reserved, and a map pairs each decoded key with a decoded
 * replacement. Static initializers run top to bottom, so the three sets are built first, then the
 * static block runs, then the map is built. The lookup method reads only the map, and the sets are
 * left for callers to read through their fields.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static and the class keeps no instance state, so each field and method is
 * reached through the class name; nothing here prevents construction, but an instance would add
 * nothing.
 */
public class StringLookup {

    /**
     * Built with double-brace initialization: an anonymous HashSet subclass whose instance
     * initializer runs the add calls right after the HashSet constructor. The field is final,
     * which fixes the reference only; the set itself stays mutable, so any code holding it can add
     * or remove names and change what later readers see. No synchronization is applied, so code
     * that writes to it while others read needs its own locking.
     */
    public static final Set<String> blockedNames = new HashSet<String>() {{
        // Each add call decodes one name from its two byte-array arguments during class
        // initialization. Because this is a HashSet, a decoded string equal to one already present
        // is dropped, so the set can end up with fewer elements than its 17 add calls.
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // A HashSet keeps no insertion order: iteration follows hashing, not the sequence of these
        // calls, so code that walks the set must not depend on this order.
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // If decode throws here or in any other static initializer, StringLookup fails to
        // initialize. The first access then throws ExceptionInInitializerError, and every later
        // access throws NoClassDefFoundError.
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }};

    /**
     * Built the same way as blockedNames, with 12 add calls. Nothing in this class compares the
     * sets with each other, so nothing here stops a name from appearing in more than one of them.
     * Any precedence between allowed and blocked names is decided by whoever reads the fields.
     */
    public static final Set<String> allowedNames = new HashSet<String>() {{
        // Membership tests through contains rely on String.equals and hashCode, so matching is
        // exact and case-sensitive. A caller that needs looser matching has to bring its input
        // into the same form as these decoded strings before testing.
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }};

    /**
     * Third set, with 16 add calls. It is built after allowedNames because static field
     * initializers run in source order, and it is never read anywhere in this class.
     */
    public static final Set<String> reservedNames = new HashSet<String>() {{
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // This is the last reserved name. The instance initializer then ends and the finished set
        // is assigned to the field. Class initialization completes before other threads can use
        // the class, so readers never see a partly filled reservedNames.
        add(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }};

    static {
        // These sets are built but never stored.
        new HashSet<String>() {{
            // Although the block keeps no reference to its sets, their StringDecoder.decode calls
            // still run at this point in class initialization: 16 in the first set and 18 in the
            // second. Any side effect or exception from those calls happens here, after
            // reservedNames and before replacements.
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }};
        // Runs after the first temporary set. An exception in either set stops initialization
        // before replacements is assigned, so the map field is never populated in that case.
        new HashSet<String>() {{
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            add(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }};
    }

    /**
     * Double-brace HashMap from a decoded key to a decoded replacement, with 67 put calls. A later
     * put with a key equal to an earlier one overwrites it, so for repeated keys only the last
     * pair in source order survives. Like the sets, the map is final but mutable and
     * unsynchronized, and a change by any caller affects every later lookup.
     */
    public static final HashMap<String, String> replacements = new HashMap<String, String>() {
        {
            // In each put, the key's decode runs before the value's decode because Java evaluates
            // arguments left to right. If the key's decode throws, the value's decode for that
            // pair never runs.
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            // HashMap accepts a null key and null values, so whatever decode returns is stored as
            // is. Because get returns null both for a stored null value and for a missing key,
            // lookup cannot tell these two cases apart.
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            // The map grows while these puts run. With the default capacity of 16 and load factor
            // 0.75, the table resizes when the 13th, 25th and 49th distinct keys go in (capacity
            // 32, 64, then 128), and each resize rehashes every entry. All of this happens once,
            // during class initialization.
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            // This is the last pair whose key and value are both decoded; the pair that follows
            // uses a literal key.
            put(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
            // The key here is the literal empty string. Because lookup returns null for an empty
            // argument before it consults the map, this pair can be reached only by reading
            // replacements directly, for example with replacements.get("").
            put("", StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
    };

    /**
     * Returns the replacement stored for text, or null. The result comes from a single exact-match
     * HashMap.get with no trimming, case folding or partial matching, so " abc" and "abc" are
     * different keys.
     */
    public static String lookup(String text) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so this check catches
        // both. Without it, a null text would reach HashMap.get, which accepts a null key, and ""
        // would return the entry stored under the empty key.
        if (TextUtils.isEmpty(text)) {
            // Example: lookup(null) and lookup("") both return null here. A whitespace-only string
            // such as " " has length 1, so it passes the check and goes on to the map.
            return null;
        }
        // Returns the mapped value for an exact key. For any text that is not a key the result is
        // also null, so a null result means either empty input, no entry, or an entry whose stored
        // value is null.
        return replacements.get(text);
    }
}
