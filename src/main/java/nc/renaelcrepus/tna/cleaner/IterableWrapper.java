/*
 * Lets any Iterable be used as a Kotlin Sequence; every iterator() call asks the wrapped Iterable
 * for a fresh iterator.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
   public final Iterable iterable;

   public IterableWrapper( Iterable iterable) {
      this.iterable = iterable;
   }
   @Override
   public Iterator iterator() {
      return this.iterable.iterator();
   }
}
