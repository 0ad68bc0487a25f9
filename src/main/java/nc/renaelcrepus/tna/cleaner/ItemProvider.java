package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** A set of text variants and the key under which the chosen one is kept. */
public interface ItemProvider {

    ArrayList<String> getItems();

    String getKey();
}
