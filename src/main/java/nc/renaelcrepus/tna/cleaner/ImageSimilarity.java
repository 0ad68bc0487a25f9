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
        int i2 = 0;
        dctMatrix = new double[64][];
        for (int i3 = 0; i3 < 64; i3++) {
            dctMatrix[i3] = new double[64];
        }
        dctMatrixTransposed = new double[64][];
        for (int i4 = 0; i4 < 64; i4++) {
            dctMatrixTransposed[i4] = new double[64];
        }
        while (i < 64) {
            dctMatrix[0][i] = 1.0d / Math.sqrt(64.0d);
            i++;
        }
        for (int i5 = 1; i5 < 64; i5++) {
            for (int i6 = 0; i6 < 64; i6++) {
                dctMatrix[i5][i6] = Math.sqrt(2.0d / 64.0d) * Math.cos((((double) i6) + 0.5d) * (((double) i5) * Math.PI) / 64.0d);
            }
        }
        while (i2 < 64) {
            for (int i7 = 0; i7 < 64; i7++) {
                dctMatrixTransposed[i2][i7] = dctMatrix[i7][i2];
            }
            i2++;
        }
    }

    // Number of differing bits between two hashes.
    public final int hammingDistance(long first, long second) {
        long diff = first ^ second;
        int i = 0;
        while (diff != 0) {
            diff ^= -diff & diff;
            i++;
        }
        return i;
    }

    public final boolean isSimilar(Segment a, Segment b) {
        boolean inKnownDir;
        double threshold;
        Preconditions.checkNotNull(a, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(b, StringDecoder.decode(new byte[0], new byte[0]));
        if (Preconditions.areEqual(new File(a.name).getParent(), new File(b.name).getParent())) {
            MediaDirs mediaDirs = MediaDirs.INSTANCE;
            String name = a.name;
            if (!TextUtils.isEmpty(name)) {
                File file = new File(name);
                try {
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
            if (!inKnownDir) {
                threshold /= 1.5d;
            }
            if (!a.isIncomplete() && !b.isIncomplete()) {
                if ((hammingDistance(a.offset, b.offset) * 299) + (hammingDistance(a.size, b.size) * 587) + (hammingDistance(a.length, b.length) * 114) < 1000 * threshold) {
                    return true;
                }
            }
        }
        return false;
    }
}
