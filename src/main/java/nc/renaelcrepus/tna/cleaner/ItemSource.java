/*
 * Returns the value stored under the provider's key, or on first use picks one of the provider's
 * items at random and stores it, so later calls return the same choice. The store is looked up by
 * name once, in the constructor.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class ItemSource {
    public final ItemProvider source;
    public final ConfigFactory store;

    public ItemSource(ItemProvider source) {
        Preconditions.checkNotNullParameter(source, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        this.source = source;
        this.store = ConfigFactory.Companion.get(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }

    /**
     * An empty stored string counts as absent. With nothing stored and an empty item list, it
     * throws NoSuchElementException; with three items, nextInt(3) picks index 0, 1 or 2.
     */
    public final String getOrPickRandom() {
        String value = this.store.getString(this.source.getKey(), "");
        if (value != null && !Preconditions.areEqual(value, "")) {
            return value;
        }

        ArrayList<String> list = this.source.getItems();
        RandomSource channel = RandomSource.instance;
        Preconditions.checkNotNullParameter(list, "<this>");
        Preconditions.checkNotNullParameter(channel, "random");
        if (list.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }

        int index = channel.nextInt(list.size());
        Preconditions.checkNotNullParameter(list, "<this>");
        String randomItem = list.get(index);
        this.store.putString(this.source.getKey(), randomItem);
        return randomItem;
    }
}
