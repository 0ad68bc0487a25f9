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
    public int skipPosition;

    public DividerDecoration(int i) {
        this.skipPosition = i;
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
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
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int position = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
            int i3 = this.skipPosition;
            if (i3 != 0 && position == i3) {
                rect.top = ConfigReader2.dpToPixelOffset(12);
            }
        } else {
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
                int i2 = i + 1;
                if (i != this.skipPosition - 1) {
                    View childAt = recyclerView.getChildAt(i);
                    canvas.drawLine(((float) ConfigReader2.dpToPixelSize(16)) + ((float) childAt.getLeft()), (float) childAt.getBottom(), (float) (childAt.getRight() - ConfigReader2.dpToPixelSize(16)), (float) childAt.getBottom(), this.dividerPaint);
                }
                if (i == childCount) {
                    break;
                }
                i = i2;
            }
        }
    }
}
