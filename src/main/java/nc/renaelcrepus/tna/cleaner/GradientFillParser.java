/*
 * Reads one gradient shape object from a streaming JSON reader into ShapeData. Top-level keys are
 * matched by their index in NAMES. The color entry is a nested object whose count key must come
 * before its values key, because ColorFactory receives the count read so far. An array entry
 * supplies the radial end and the color animation specs. Unknown keys are skipped, and opacity
 * falls back to a single keyframe of 100 when absent.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GradientFillParser {
  /**
   * The order of entries fixes which switch case in parse handles each key.
   */
  public static JsonReader2.Options NAMES = JsonReader2.Options.of("", "", "", "", "", "", "", "", "", "", "", "");
  public static final JsonReader2.Options NAMES_SHORT = JsonReader2.Options.of("", "");
  public static final JsonReader2.Options NAMES_INNER = JsonReader2.Options.of("", "");

  public static ShapeData parse(
          JsonReader2 reader, ParseContext parseContext) throws ParseException {
    String name = null;
    GradientType type = null;
    GradientColor color = null;
    AnimatablePoint start = null;
    AnimatablePoint end = null;

    ShapeEnums.LineCap capType = null;
    ShapeEnums.LineJoin joinType = null;

    float miterLimit = 0f;

    AnimatableInteger opacity = null;

    ImageSpec radialStart = null;
    ImageSpec radialEnd = null;
    boolean hidden = false;


    List<ImageSpec> colorAnimations = new ArrayList<>();

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // Stays -1 if the values key appears before the count key.
          int numGradients = -1;

          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(NAMES_SHORT)) {
              case 0:
                numGradients = reader.nextInt();
                break;
              case 1:
                color = new GradientColor(
                        CollectionUtils.parseValues(reader, parseContext, new ColorFactory(numGradients)));
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();

          break;
        case 2:
          opacity = CollectionUtils.parseInteger(reader, parseContext);
          break;
        case 3:
          // An input of 1 selects LINEAR; any other integer selects RADIAL.
          type = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          start = CollectionUtils.parsePoint(reader, parseContext);
          break;
        case 5:
          end = CollectionUtils.parsePoint(reader, parseContext);
          break;
        case 6:
          radialStart = CollectionUtils.parseImageSpec(reader, parseContext);
          break;
        case 7:
          // Cap and join values are 1-based in the input, so 1 maps to the first enum constant.
          capType = ShapeEnums.LineCap.values()[reader.nextInt() - 1];
          break;
        case 8:
          joinType = ShapeEnums.LineJoin.values()[reader.nextInt() - 1];
          break;
        case 9:
          // Read as a double and narrowed to float.
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          reader.beginArray();
          while (reader.hasNext()) {

            // The name and value are reset for each array element, so a key missing from an
            // element leaves its variable null for that element.
            ImageSpec value = null;

            reader.beginObject();
            String inner = null;

            while (reader.hasNext()) {
              switch (reader.selectName(NAMES_INNER)) {
                case 0:
                  inner = reader.nextString();
                  break;
                case 1:
                  value = CollectionUtils.parseImageSpec(reader, parseContext);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
                  break;
              }
            }
            reader.endObject();

            // Depending on the element's name, the spec either becomes radialEnd, where a later
            // element overwrites an earlier one, or is appended to the color animations and marks
            // the context as having markers.
            if (inner.equals("")) {
              radialEnd = value;
            } else if (inner.equals("") || inner.equals("")) {
              colorAnimations.add(value);
              parseContext.hasMarkers = true;
            }
          }
          reader.endArray();
          // A single entry is used twice.

          if (colorAnimations.size() == 1) {
            // After this, a one-entry list holds two identical entries; an empty list stays empty.
            colorAnimations.add(colorAnimations.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    if (opacity == null) {
      // The default opacity is one static keyframe with value 100.
      opacity = new AnimatableInteger(Collections.singletonList(new Keyframe<>(100)));
    }
    //noinspection ConstantConditions
    return new ShapeData(name, type, color, opacity, start, end, radialStart, capType, joinType, miterLimit, colorAnimations, radialEnd, hidden);
  }

}
