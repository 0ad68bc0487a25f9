/*
 * A two-value holder whose final fields drive equality, hashing and the "(first, second)" text
 * form; either component may be null.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.Serializable;

public final class Pair3<A, B> implements Serializable {

    public final A first;
    public final B second;

    public Pair3(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof ignores type arguments, so a Pair3 of Strings can equal a Pair3 of Objects
        // that holds equal values.
        if (!(obj instanceof Pair3)) {
            return false;
        }

        Pair3 other = (Pair3) obj;

        if (!Preconditions.equal(this.first, other.first)) {
            return false;
        }

        if (!Preconditions.equal(this.second, other.second)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        // A null component hashes as 0. For example, Pair3(2, 3) of Integers hashes to 2·31 + 3 =
        // 65, and Pair3(null, null) hashes to 0.
        int hashCode = a != null ? a.hashCode() : 0;
        B b = this.second;
        return (hashCode * 31) + (b != null ? b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

}
