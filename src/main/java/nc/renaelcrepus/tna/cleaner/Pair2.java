/*
 * A mutable pair of two values of the same type, with null-safe value equality, a matching hash
 * and a readable string.
 */
package nc.renaelcrepus.tna.cleaner;

public class Pair2<T> {
    public T first;
    public T second;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }

        Pair2 other = (Pair2) obj;
        // Each field matches if both refer to the same object, which covers both being null, or if
        // equals says so; equals is called on the other pair's values.
        return (other.first == first || (other.first != null && other.first.equals(first)))
                && (other.second == second || (other.second != null && other.second.equals(second)));
    }

    @Override
    public int hashCode() {
        // Null counts as 0 and the two hashes are XORed, so (a, b) and (b, a) hash alike, and a
        // pair of two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return StringUtils2.newBuilder("Pair{").append(first)
                .append(" ").append(second).append("}").toString();
    }
}
