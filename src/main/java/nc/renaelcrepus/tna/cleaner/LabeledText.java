/*
 * Immutable value holder for six display fields, each passed to
 * Preconditions.checkNotNullParameter before assignment. equals compares all six fields pairwise
 * through Preconditions.checkEquals, hashCode folds them into one int, and toString joins them
 * with labels.
 */
package nc.renaelcrepus.tna.cleaner;

public final class LabeledText {
  public final String title;
  public final CharSequence summary;
  public final CharSequence description;
  public final String iconUrl;
  public final String tag;
  public final ValueProvider<UnitValue> options;

  public LabeledText(
      final String title,
      final CharSequence summary,
      final CharSequence description,
      final String iconUrl,
      final String tag,
      final ValueProvider<UnitValue> options) {
    super();
    Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.checkNotNullParameter(
        summary, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.checkNotNullParameter(
        description, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.checkNotNullParameter(
        iconUrl, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.checkNotNullParameter(tag, StringDecoder.decode(new byte[] {}, new byte[] {}));
    Preconditions.checkNotNullParameter(
        options, StringDecoder.decode(new byte[] {}, new byte[] {}));
    this.title = title;
    this.summary = summary;
    this.description = description;
    this.iconUrl = iconUrl;
    this.tag = tag;
    this.options = options;
  }

  @Override
  public boolean equals(final Object object) {
    if (this == object) return true;
    // instanceof rejects null and objects of any other type.
    if (!(object instanceof LabeledText)) return false;
    LabeledText compareTo = (LabeledText) object;
    // Fields are compared in declaration order, and the first mismatch returns false.
    if (!Preconditions.checkEquals(this.title, compareTo.title)) return false;
    if (!Preconditions.checkEquals(this.summary, compareTo.summary)) return false;
    if (!Preconditions.checkEquals(this.description, compareTo.description)) return false;
    if (!Preconditions.checkEquals(this.iconUrl, compareTo.iconUrl)) return false;
    if (!Preconditions.checkEquals(this.tag, compareTo.tag)) return false;
    if (!Preconditions.checkEquals(this.options, compareTo.options)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds title, summary and description with the usual multiply-by-31 step, seeds
    // HashUtils.hashString for iconUrl and then tag with 31, and adds the options hash last.
    // Example: with title, summary and description hashes 1, 2 and 3, the seed is
    // ((1*31+2)*31+3)*31 = 31806.
    return this.options.hashCode()
        + HashUtils.hashString(
            this.tag,
            HashUtils.hashString(
                this.iconUrl,
                (this.description.hashCode()
                        + (this.summary.hashCode() + this.title.hashCode() * 31) * 31)
                    * 31,
                31),
            31);
  }

  @Override
  public String toString() {
    // Each field is preceded by a label from StringDecoder.decode, and the text ends with ')'.
    return StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.title
        + StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.summary
        + StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.description
        + StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.iconUrl
        + StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.tag
        + StringDecoder.decode(new byte[] {}, new byte[] {})
        + this.options
        + ')';
  }
}
