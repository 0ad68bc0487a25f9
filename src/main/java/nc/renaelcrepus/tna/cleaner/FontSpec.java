package nc.renaelcrepus.tna.cleaner;

public final class FontSpec {
  public final String fontFamily;
  public int weight;
  public boolean italic;
  public String name;
  public int ascent;
  public int descent;

  public FontSpec(String fontFamily, int weight, boolean italic, String name, int ascent, int descent) {
    this.fontFamily = fontFamily;
    this.weight = weight;
    this.italic = italic;
    this.name = name;
    this.ascent = ascent;
    this.descent = descent;
  }
}
