/*
 * Growable list of primitive ints with value-based equals and hashCode, which hashable can switch
 * off. Values are appended with add and read with get. Only the first size slots of elements hold
 * values.
 */
package nc.renaelcrepus.tna.cleaner;

public class IntList {

  public int[] elements;

  public int size;

  /**
   * When false on either side, equals matches only the same instance and hashCode falls back to
   * identity.
   */
  public boolean hashable = true;

  @Override
  public String toString() {
    // An empty list prints as [], and the values 1 and 2 print as [1, 2].
    if (size == 0) {
      return "[]";
    }
    int[] a = elements;

    StringBuilder sb = new StringBuilder(32);
    sb.append('[');
    sb.append(a[0]);

    for (int index = 1; index < size; index++) {
      sb.append(", ");
      sb.append(a[index]);
    }

    sb.append(']');
    return sb.toString();
  }

  public void add(int val) {
    int[] a = elements;
      if (size == a.length) {
        // Capacity grows by 1.75 with a floor of 8: 16 slots grow to 28, while a 1-slot array
        // grows to 8 because 1.75 truncates to 1.
        int newSize = Math.max(8, (int) (size * 1.75F));
        a = new int[newSize];
        System.arraycopy(elements, 0, a, 0, Math.min(size, newSize));
        elements = a;
      }
      a[size++] = val;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!hashable) {
      return false;
    }
    if (!(obj instanceof IntList)) {
      return false;
    }
    IntList list = (IntList) obj;
    if (!list.hashable) {
      return false;
    }

    if (size != list.size) {
      return false;
    }

    int[] a = elements;
    int[] b = list.elements;
    for (int index = 0; index < size; index ++) {
      if (a[index] != b[index]) {
        return false;
      }
    }

    return true;
  }
  @Override
  public int hashCode() {
    if (!hashable) {
      return super.hashCode();
    }
    int hashCode = 1;
    int[] a = elements;
    for (int index = 0; index < size; index++) {
      // Same scheme as list hashing: for [1, 2], 1*31+1 gives 32, then 32*31+2 gives 994.
      hashCode = hashCode * 31 + a[index];
    }
    return hashCode;
  }

  public int get(int index) {
    // Only the upper bound is checked here; a negative index reaches the array access and throws
    // ArrayIndexOutOfBoundsException.
    if (index >= size) {
      throw new IndexOutOfBoundsException(
          StringUtils2.newBuilder("index can't be >= size: ").append(index).append(" >= ").append(size).toString());
    }
    return elements[index];
  }

  public IntList() {
    elements = new int[16];
  }
}
