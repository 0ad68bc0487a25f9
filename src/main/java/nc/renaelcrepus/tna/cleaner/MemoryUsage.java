/*
 * Reports device memory as a pair of byte counts and converts it into a usage percentage.
 * readMemInfo scans the text file at meminfoPath line by line. It takes the first number on a line
 * containing one marker as the total, and adds up the numbers on lines containing either of two
 * other markers as the available amount. It stops after three matching lines. If either value
 * stays zero, both are replaced with ActivityManager.MemoryInfo totals. getUsagePercent turns the
 * pair into a used share, clamped to 0 to 100.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUsage {
  static {
    StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
  }

  public static final String meminfoPath =
          StringDecoder.decode(
                  new byte[]{},
                  new byte[]{}
          );
  /**
   * Applied with find, so only the first match on each line is parsed as a long.
   */
  public static final Pattern numberPattern =
          Pattern.compile(
                  StringDecoder.decode(
                          new byte[]{},
                          new byte[]{}
                  )
          );

  public static long[] readMemInfo() {
    BufferedReader bufferedReader = null;
    // Index 0 holds total bytes and index 1 available bytes; a zero in either slot later triggers
    // the fallback.
    long[] memoryUsageMetrics = new long[]{0, 0};
    FileReader inputStreamReader = null;
    int idx = 0;
    try {
      inputStreamReader = new FileReader(meminfoPath);
      bufferedReader = new BufferedReader(inputStreamReader, 4096);
      String eachline;
      while ((eachline = bufferedReader.readLine()) != null) {
        // values are read in kB
        if (eachline.contains(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
          final Matcher m = numberPattern.matcher(eachline);
          if (m.find()) {
            // A matched value of 123456 kB becomes 123456 * 1024 = 126418944 bytes.
            memoryUsageMetrics[0] = Long.parseLong(m.group()) * 1024;
          }
          // The counter also advances when a marker line holds no number, so such a line still
          // counts toward the stop limit of three.
          idx = idx + 1;
        } else if (eachline.contains(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))
                || eachline.contains(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ))) {
          final Matcher m = numberPattern.matcher(eachline);
          if (m.find()) {
            // Adds rather than assigns, so two matching lines contribute their combined size.
            memoryUsageMetrics[1] += Long.parseLong(m.group()) * 1024;
          }
          idx = idx + 1;
        }

        // stop after three matching lines
        if (idx >= 3) {
          break;
        }
      }
    } catch (Exception e) {
      // A parse failure, such as a number too large for a long, lands here and keeps whatever was
      // read before it.
      e.printStackTrace();
    } finally {
      // Closing the BufferedReader also closes the FileReader it wraps.
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }

    // Both slots are overwritten, so a partial file read (for example, total found but no
    // available lines) is discarded in favor of the system values.
    if (memoryUsageMetrics[0] == 0 || memoryUsageMetrics[1] == 0) {
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      // AppContext.context must be non-null when the fallback runs, or this throws.
      ActivityManager manager = (ActivityManager) AppContext.context
              .getSystemService(StringDecoder.decode(
                      new byte[]{},
                      new byte[]{}
              ));
      manager.getMemoryInfo(memoryInfo);
      memoryUsageMetrics[0] = memoryInfo.totalMem;
      memoryUsageMetrics[1] = memoryInfo.availMem;
    }
    return memoryUsageMetrics;
  }

  public static int getUsagePercent() {
    final long[] memoryMetrics = MemoryUsage.readMemInfo();
    if (memoryMetrics[0] == 0) {
      return 0;
    }
    // The subtraction is done in float and then truncated; a total of 4000 with 1000 available
    // gives 3000 * 100 / 4000 = 75.
    final int res = (int) ((memoryMetrics[0] - memoryMetrics[1]) * 100f / memoryMetrics[0]);
    // The result can go negative when the summed available amount exceeds the total.
    if (res < 0) {
      return 0;
    } else if (res > 100) {
      return 100;
    } else {
      return res;
    }
  }
}
