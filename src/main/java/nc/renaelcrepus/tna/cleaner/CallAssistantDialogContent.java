/*
 * Supplies a fixed list of three decoded strings and a decoded key to consumers of an
 * ItemProvider; each getItems call builds a new list.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

public final class CallAssistantDialogContent implements ItemProvider {
    @Override
    public ArrayList<String> getItems() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return arrayList;
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
