/*
 * Supplies four strings from StringDecoder and a key to callers of ItemProvider.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

public final class PromoItemsProvider implements ItemProvider {

    @Override
    public ArrayList<String> getItems() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        ArrayList<String> ret = new ArrayList<>();

        ret.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ret.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        ret.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        ret.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        return ret;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
