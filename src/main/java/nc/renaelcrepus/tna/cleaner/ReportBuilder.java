/*
 * Accumulates report text in a StringBuilder through chained calls that each return this.
 * appendKeyValue and appendHeader pass their arguments to String.format and end with a newline,
 * and appendHeader also starts with one. toString closes a report that begins with a separator
 * line by appending a long separator line, unless the text already ends with it.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Arrays;

public final class ReportBuilder {

  public StringBuilder builder = new StringBuilder();

  public final ReportBuilder append(final CharSequence value) {
    // Null-checks the value before appending; returning this allows chaining.
    Preconditions.checkNotNullParameter(value, "");
    this.builder.append(value);
    return this;
  }

  public final ReportBuilder appendKeyValue(final String key, final Object value) {
    Preconditions.checkNotNullParameter(key, "key");
    Preconditions.checkNotNullParameter(value, "value");
    String format = String.format("", Arrays.copyOf(new Object[] {key, value}, 2));
    Preconditions.checkNotNullExpressionValue(format, "format(format, *args)");
    this.append(format);
    this.append("\n");
    return this;
  }

  public final ReportBuilder appendHeader(final String tag) {
    Preconditions.checkNotNullParameter(tag, "tag");
    this.append("\n");
    String format = String.format("", Arrays.copyOf(new Object[] {tag}, 1));
    Preconditions.checkNotNullExpressionValue(format, "format(format, *args)");
    this.append(format);
    this.append("\n");
    return this;
  }

  @Override
  public String toString() {
    String text = this.builder.toString();
    Preconditions.checkNotNullExpressionValue(text, "stringBuilder.toString()");
    /* A report opened with a separator line gets a closing separator line */
    if ((StringUtils.startsWith(text, "==========", false, 2)
            || StringUtils.startsWith(text, "\n==========", false, 2))
        && !StringUtils.endsWith(text, "=====================================", false, 2)) {
      // The newline comes first so the closing separator sits on its own line.
      if (!StringUtils.endsWith(text, "\n", false, 2)) this.append("\n");
      // toString changes the builder, so after the first call the text ends with the separator and
      // later calls add nothing more.
      this.append("=====================================");
    }
    // The text is read again because the builder may have just grown.
    text = this.builder.toString();
    Preconditions.checkNotNullExpressionValue(text, "stringBuilder.toString()");
    return text;
  }
}
