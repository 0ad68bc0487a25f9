/*
 * Adds a calculation that writes a view's offsets into a caller-supplied array.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

public interface ViewLayoutCalculator extends LayoutCallback {
    void computeOffsets(View view, int left, int top, int right, int bottom,
            int padding, int[] offsets);
}
