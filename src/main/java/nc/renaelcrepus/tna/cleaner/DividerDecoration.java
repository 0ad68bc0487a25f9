/*
 * RecyclerView decoration that draws a thin line under visible children, inset 16dp from each
 * side, and adds a 12dp top gap before the item at skipPosition. A skipPosition of 0 turns the gap
 * off, and the line directly above the gapped item is left out.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint;
    /**
     * Layout position that gets the extra top offset; 0 means none, so position 0 itself can never
     * receive the gap.
     */
    public int skipPosition;

    public DividerDecoration(int skipPosition) {
        this.skipPosition = skipPosition;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The stroke width is 0.7dp converted to pixels.
        paint.setStrokeWidth(ConfigReader2.dpToPxFloat(0.7f));
        this.dividerPaint = paint;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkParameterIsNotNull(rect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Every item starts with zero offsets; only the skipped position gets a top offset.
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int position = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
            // Example: with skipPosition 3 the fourth item gets a 12dp top offset; with 0 no item
            // does, even though position 0 would match.
            if (this.skipPosition != 0 && position == this.skipPosition) {
                rect.top = ConfigReader2.dpToPixelOffset(12);
            }
        } else {
            // A view without layout params is rejected with a NullPointerException.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Divider under every child except the last one and the one before the skipped position
        int childCount = recyclerView.getChildCount() - 2;
        if (childCount >= 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                // Child indexes count from the first visible child, not from the adapter's start;
                // e.g. with skipPosition 3 the line under child index 2 is omitted, and with 0 the
                // index -1 never occurs, so every line is drawn.
                if (i != this.skipPosition - 1) {
                    View child = recyclerView.getChildAt(i);
                    // The line lies on the child's bottom edge and runs from left + 16dp to right
                    // - 16dp.
                    canvas.drawLine(((float) ConfigReader2.dpToPixelSize(16)) + ((float) child.getLeft()), child.getBottom(), child.getRight() - ConfigReader2.dpToPixelSize(16), child.getBottom(), this.dividerPaint);
                }
                if (i == childCount) {
                    break;
                }
                i = next;
            }
        }
    }
}
