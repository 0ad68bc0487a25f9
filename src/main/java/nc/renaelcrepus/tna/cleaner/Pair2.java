package nc.renaelcrepus.tna.cleaner;

import androidx.core.util.Pair;

public class Pair2<T> {
    public T first;
    public T second;

    @Override
    public boolean equals(Object obj) {
        // Compares against a Pair, not against another Pair2
        if (!(obj instanceof Pair)) {
            return false;
        }

        Pair other = (Pair) obj;
        return (other.first == first || (other.first != null && other.first.equals(first)))
                && (other.second == second || (other.second != null && other.second.equals(second)));
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return StringUtils2.newBuilder("Pair{").append(first)
                .append(" ").append(second).append("}").toString();
    }
}
