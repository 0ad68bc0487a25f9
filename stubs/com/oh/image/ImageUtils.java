/*
 * Stand-in for com.oh.image.ImageUtils, the maker's native image library (not served by any registry):
 * the matrix product that the perceptual hash calls, done in Java.
 */
package com.oh.image;

public final class ImageUtils {

    public static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    /** The product of two n-by-n matrices. */
    public double[][] multiply(double[][] a, double[][] b, int n) {
        double[][] product = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < n; k++) {
                double value = a[i][k];
                for (int j = 0; j < n; j++) {
                    product[i][j] += value * b[k][j];
                }
            }
        }
        return product;
    }
}
