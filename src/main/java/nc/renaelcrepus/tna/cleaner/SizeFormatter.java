/*
 * Turns a byte count into a short size string with a unit label. The value is divided by 1024, at
 * most five times, while it stays above 900, and each step picks the next unit label. Values below
 * 10 and below 100 are formatted by DecimalFormat with HALF_UP rounding. Values from 100 up are
 * rounded to a whole number.
 */
package nc.renaelcrepus.tna.cleaner;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class SizeFormatter {
   /**
    * Holds no state, so the one shared instance can serve every caller.
    */
   public static final SizeFormatter INSTANCE = new SizeFormatter();

   public final String formatSize(long size, boolean withLayoutSize) {
      String mSize;
      mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
      float value = (float)size;
      // step up one unit while the value is above 900
      if (value > 900.0F) {
         mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
         value /= 1024f;
      }
      if (value > 900.0F) {
         mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
         value /= 1024f;
      }
      if (value > 900.0F) {
         mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
         value /= 1024f;
      }
      if (value > 900.0F) {
         mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
         value /= 1024f;
      }
      // Example: 1,000,000 becomes 976.56 and then 0.95, so two steps are taken; 950 bytes steps
      // once to 0.93 because the threshold is 900, not 1024.
      if (value > 900.0F) {
         mSize = StringDecoder.decode(new byte[]{}, new byte[]{});
         value /= 1024f;
      }

      String mntScore;
      String message;
      // Zero and negative sizes skip numeric formatting entirely; negatives never step up a unit.
      if (value <= (float)0) {
         mntScore = StringDecoder.decode(new byte[]{}, new byte[]{});
      } else if (value < (float)10) {
         // English symbols keep the decimal separator the same whatever the device locale is.
         DecimalFormat df = new DecimalFormat(StringDecoder.
            decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
         df.setRoundingMode(RoundingMode.HALF_UP);

         mntScore = df.format(value);
         message = StringDecoder.decode(new byte[]{}, new byte[]{});
         Preconditions.validate(mntScore, message);
      } else if (value < (float)100) {
         DecimalFormat df = new DecimalFormat(StringDecoder.
            decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
         df.setRoundingMode(RoundingMode.HALF_UP);

         mntScore = df.format((double)value);
         message = StringDecoder.decode(new byte[]{}, new byte[]{});
         Preconditions.validate(mntScore, message);
      } else {
         if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
         }
         // Math.round rounds halves up, so 512.5 gives 513.
         mntScore = String.valueOf(Math.round(value));
      }

      // When true, a plain space separates number and unit; otherwise Preconditions.join combines
      // them.
      return withLayoutSize ? mntScore + " " +
         mSize : Preconditions.join(mntScore, mSize);
   }
}
