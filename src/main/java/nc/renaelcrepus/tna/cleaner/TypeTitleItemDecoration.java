/*
 * Gives an item 12 dp of top space when its type_title view shows one particular decoded text;
 * every other item gets no offsets.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

public final class TypeTitleItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // Проверка parameters
        Preconditions.checkNotNull(outRect,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(parent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(state,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The cast requires views laid out by a RecyclerView.
        RecyclerView.LayoutParams findLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        findLayoutParams.getViewLayoutPosition();
        // The offsets are reset first, so a non-matching item ends with all sides at zero.
        outRect.set(0, 0, 0, 0);

        // Items without a type_title view pass null to the comparison.
        TextView title = view.findViewById(R.id.type_title);

        boolean isMatchingTitle = Preconditions.areEqual(
                title == null ? null : title.getText(),
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        if (isMatchingTitle) {
            // Only the top side changes, converting 12 dp to pixels.
            outRect.top = ConfigReader2.dpToPx(12);
        }
    }
}
