package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;

public final class IterableWrapper implements IterableSource {
   public final Iterable iterable;

   public IterableWrapper( Iterable iterable) {
      this.iterable = iterable;
   }
   @Override
   public Iterator iterator() {
      return this.iterable.iterator();
   }
}
