/*
 * Decides whether two segments are near-duplicates by comparing three 64-bit bit patterns with a
 * weighted Hamming distance. The limit for that distance depends on the segments' endTime gap and
 * on whether the first one lies in a recognised directory. A 64x64 DCT matrix and its transpose
 * are built once at class load and shared as static arrays.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.TextUtils;

import java.io.File;

public final class ImageSimilarity {
    public static final ImageSimilarity INSTANCE = new ImageSimilarity();
    public static double[][] dctMatrix;
    public static double[][] dctMatrixTransposed;

    // Builds the orthonormal 64x64 DCT-II basis and its transpose.
    static {
        int i = 0;
        int row = 0;
        dctMatrix = new double[64][];
        for (int i3 = 0; i3 < 64; i3++) {
            dctMatrix[i3] = new double[64];
        }
        dctMatrixTransposed = new double[64][];
        for (int i4 = 0; i4 < 64; i4++) {
            dctMatrixTransposed[i4] = new double[64];
        }
        while (i < 64) {
            // Row zero is the constant 1/sqrt(64) = 0.125, which gives that row unit length; the
            // other rows use sqrt(2/64) for the same reason.
            dctMatrix[0][i] = 1.0d / Math.sqrt(64.0d);
            i++;
        }
        for (int freq = 1; freq < 64; freq++) {
            for (int pos = 0; pos < 64; pos++) {
                dctMatrix[freq][pos] = Math.sqrt(2.0d / 64.0d) * Math.cos((pos + 0.5d) * (freq * Math.PI) / 64.0d);
            }
        }
        while (row < 64) {
            for (int col = 0; col < 64; col++) {
                dctMatrixTransposed[row][col] = dctMatrix[col][row];
            }
            row++;
        }
    }

    // Number of differing bits between two hashes.
    public final int hammingDistance(long first, long second) {
        long diff = first ^ second;
        int count = 0;
        while (diff != 0) {
            // -diff & diff isolates the lowest set bit, so the XOR clears it and the loop runs
            // once per set bit, at most 64 times; 0b1011 ^ 0b0001 = 0b1010 gives a count of 2.
            diff ^= -diff & diff;
            count++;
        }
        return count;
    }

    public final boolean isSimilar(Segment a, Segment b) {
        boolean inKnownDir;
        double threshold;
        Preconditions.checkNotNull(a, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(b, StringDecoder.decode(new byte[0], new byte[0]));
        // Only segments whose parent paths compare equal are scored; any other pair returns false.
        if (Preconditions.areEqual(new File(a.name).getParent(), new File(b.name).getParent())) {
            MediaDirs mediaDirs = MediaDirs.INSTANCE;
            String name = a.name;
            // A null or empty name skips the directory check and counts as outside the known
            // directory.
            if (!TextUtils.isEmpty(name)) {
                File file = new File(name);
                try {
                    // getParent() is null for a name without a parent, so toLowerCase throws and
                    // the catch sets inKnownDir to false.
                    String parent = file.getParent().toLowerCase();
                    inKnownDir = StringUtils.contains(parent, StringDecoder.decode(new byte[0], new byte[0]), false, 2)
                            && mediaDirs.isInMediaDir(file);
                } catch (Exception e) {
                    inKnownDir = false;
                }
            } else {
                inKnownDir = false;
            }
            // Allowed weighted bit difference shrinks as the time gap grows.
            threshold = Math.pow(1.1d, 1 - Math.abs(a.endTime - b.endTime) * 1.5d / 30L) * 20;
            // A gap of 0 gives 1.1^1 * 20 = 22 and a gap of 20 gives 1.1^0 * 20 = 20; outside the
            // known directory 22 drops to about 14.7.
            if (!inKnownDir) {
                threshold /= 1.5d;
            }
            if (!a.isIncomplete() && !b.isIncomplete()) {
                // The weights 299 + 587 + 114 sum to 1000, so this is a weighted mean distance
                // compared with threshold; three distances of 21 give 21000 < 22000 and match.
                if ((hammingDistance(a.offset, b.offset) * 299) + (hammingDistance(a.size, b.size) * 587) + (hammingDistance(a.length, b.length) * 114) < 1000 * threshold) {
                    return true;
                }
            }
        }
        return false;
    }
}
