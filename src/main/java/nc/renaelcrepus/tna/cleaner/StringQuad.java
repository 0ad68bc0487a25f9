/*
 * An immutable holder of four non-null strings with value equality, a hash that mixes all four
 * fields, and a readable text form. Because the constructor rejects nulls, equals, hashCode and
 * toString never see a null field.
 */
package nc.renaelcrepus.tna.cleaner;

public final class StringQuad {

    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    /**
     * All four arguments are checked before any field is set, so an object with a null field can
     * never exist. The first parameter is stored as the field named first.
     */
    public StringQuad(String priority, String second, String third, String fourth) {
        Preconditions.checkNotNullParameter(priority, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(second, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(third, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(fourth, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        this.first = priority;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fields are compared in order and the method stops at the first mismatch. Since the class is
     * final, instanceof here matches exactly StringQuad.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof StringQuad)) {
            return false;
        }

        StringQuad comparingQuad = (StringQuad) other;

        if (!Preconditions.areEqual(this.first, comparingQuad.first)) {
            return false;
        }

        if (!Preconditions.areEqual(this.second, comparingQuad.second)) {
            return false;
        }

        if (!Preconditions.areEqual(this.third, comparingQuad.third)) {
            return false;
        }

        if (!Preconditions.areEqual(this.fourth, comparingQuad.fourth)) {
            return false;
        }

        return true;
    }

    /**
     * Starts from first's hash times 31, folds in second and third through
     * StringUtils2.combineHash with factor 31, and then adds fourth's hash without a final
     * multiply. Because the fields cannot be null, the direct hashCode calls cannot throw.
     */
    public int hashCode() {
        int betweenCombine = this.first.hashCode() * 31;
        betweenCombine = StringUtils2.combineHash(this.second, betweenCombine, 31);
        betweenCombine = StringUtils2.combineHash(this.third, betweenCombine, 31);
        betweenCombine = betweenCombine + this.fourth.hashCode();

        return betweenCombine;
    }

    /**
     * Writes each field after its own label string and closes the text with a parenthesis.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        stringBuilder.append(this.first);

        stringBuilder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        stringBuilder.append(this.second);

        stringBuilder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        stringBuilder.append(this.third);

        stringBuilder.append(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));

        stringBuilder.append(this.fourth);

        stringBuilder.append(")");

        return stringBuilder.toString();
    }
}
