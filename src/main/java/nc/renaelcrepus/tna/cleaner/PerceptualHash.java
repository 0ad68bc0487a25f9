/*
 * Computes a 64-bit perceptual hash of one colour channel of a bitmap. The static block builds a
 * 64×64 orthonormal DCT basis and its transpose once. computeHash copies the chosen channel into a
 * 64×64 matrix and transforms it with those two matrices. It then keeps the 8×8 lowest-frequency
 * corner and sets one bit for each coefficient above the mean of the 63 non-DC coefficients.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

import java.util.Arrays;

/**
 * Perceptual hash implementation based on DCT (discrete cosine transform)
 */
public final class PerceptualHash {

    private static final int DCT_SIZE = 64;
    private static final int BLOCK_SIZE = 8;

    public static final PerceptualHash INSTANCE;
    public static final double[][] dctMatrix;
    public static final double[][] dctMatrixTranspose;

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        INSTANCE = new PerceptualHash();
        double[][] matrix = new double[DCT_SIZE][];
        for (int i = 0; i < DCT_SIZE; ++i) {
            matrix[i] = new double[DCT_SIZE];
        }
        dctMatrix = matrix;

        for (int i = 0; i < DCT_SIZE; i++) {
            // Row 0 is the constant basis vector, with each entry 1/√64 = 0.125.
            dctMatrix[0][i] = 1.0 / Math.sqrt(DCT_SIZE);
        }

        for (int i = 1; i < DCT_SIZE; i++) {
            for (int j = 0; j < DCT_SIZE; j++) {
                // Rows 1 to 63 are scaled by √(2/64) ≈ 0.177 so every row has unit length. For
                // example, row 1, column 0 is cos(π·0.5/64)·0.177 ≈ 0.177.
                dctMatrix[i][j] = Math.cos(Math.PI * i * (j + 0.5) / DCT_SIZE) * Math.sqrt(2.0 / DCT_SIZE);
            }
        }

        double[][] transpose = new double[DCT_SIZE][];
        for (int i = 0; i < DCT_SIZE; ++i) {
            transpose[i] = new double[DCT_SIZE];
        }
        dctMatrixTranspose = transpose;

        for (int i = 0; i < DCT_SIZE; i++) {
            for (int j = 0; j < DCT_SIZE; j++) {
                // Because the rows are orthonormal, this transpose is also the inverse of
                // dctMatrix; it serves as the right-hand factor.
                dctMatrixTranspose[i][j] = dctMatrix[j][i];
            }
        }
        System.loadLibrary(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * colorChannelIndex selects 0 for red, 1 for green and 2 for blue. A null bitmap returns -1L,
     * with all 64 bits set.
     */
    public final long computeHash(Bitmap bitmap, int colorChannelIndex) {
        if (bitmap == null) {
            return -1L;
        }

        double[][] pixelMatrix = new double[DCT_SIZE][];
        for (int i = 0; i < DCT_SIZE; ++i) {
            pixelMatrix[i] = new double[DCT_SIZE];
        }
        for (double[] row : pixelMatrix) {
            Arrays.fill(row, 0.0);
        }

        // Pixels are written at [x][y] of the 64×64 matrix, so the bitmap must be no wider or
        // taller than 64. A smaller bitmap leaves the remaining cells at 0.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int[] colorTriple = new int[3];
                int color = bitmap.getPixel(x, y);
                Preconditions.checkNotNull(colorTriple, StringDecoder.decode(new byte[] {}, new byte[] {}));
                colorTriple[0] = Color.red(color);
                colorTriple[1] = Color.green(color);
                colorTriple[2] = Color.blue(color);
                pixelMatrix[x][y] = colorTriple[colorChannelIndex];
            }
        }

        // The basis is applied on the left and its transpose on the right, the C·P·Cᵀ arrangement
        // of a 2-D DCT; 64 is the size of every matrix involved.
        double[][] dct = ImageUtils.INSTANCE.multiply(ImageUtils.INSTANCE.multiply(dctMatrix, pixelMatrix, DCT_SIZE), dctMatrixTranspose, DCT_SIZE);

        double sum = 0.0;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            for (int j = 0; j < BLOCK_SIZE; j++) {
                if (i == 0 && j == 0) {
                    continue; // skip DC coefficient
                }
                sum += dct[i][j];
            }
        }
        // The DC term at [0][0] is left out, so the divisor is 63. That term still contributes a
        // bit in the loop below.
        double mean = sum / (BLOCK_SIZE * BLOCK_SIZE - 1);

        long hash = 0L;
        for (int i = 0; i < BLOCK_SIZE; i++) {
            for (int j = 0; j < BLOCK_SIZE; j++) {
                // Bits are appended in row-major order, so dct[0][0] ends up in bit 63, the sign
                // bit, and dct[7][7] in bit 0. The 64 shifts fill the long exactly.
                hash = (hash << 1) + (dct[i][j] > mean ? 1 : 0);
            }
        }

        return hash;
    }
}
