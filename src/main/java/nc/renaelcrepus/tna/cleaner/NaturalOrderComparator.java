/*
 * Orders objects by their own compareTo through one shared INSTANCE. reversed returns
 * ReverseNaturalOrderComparator's instance rather than wrapping this one.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
   public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

   @Override
   public int compare(Object left, Object right) {
       // Both arguments are cast to Comparable before the null checks, so a non-Comparable
       // argument throws ClassCastException before those checks run.
       Comparable first = (Comparable) left;
       Comparable last = (Comparable) right;
       Preconditions.checkNotNull(first, "");
       Preconditions.checkNotNull(last, "");
       return first.compareTo(last);
   }

   @Override
      public final Comparator<Comparable<Object>> reversed() {
         return (Comparator<Comparable<Object>>) (Comparator) ReverseNaturalOrderComparator.INSTANCE;
      }
}
