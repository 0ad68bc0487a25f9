package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public class IntegerDescendingComparator implements Comparator {
    public IntegerDescendingComparator(ItemAdapter adapter) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        return ((Integer) obj2).intValue() - first.intValue();
    }
}
