/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves:
 * a horizontal RecyclerView that settles each item in its centre, tells its listeners which item is the
 * current one, and hands each child's distance from the centre (-1..1 item widths) to an item transformer.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder holder, int position);
    }

    public interface ItemTransformer {
        void transformItem(View item, float position);
    }

    public final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private boolean slideOnFling;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new CenterLayoutManager(context));
        addItemDecoration(new EdgeSpace());
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setItemTransformer(ItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentItem = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling || getAdapter() == null || currentItem == NO_POSITION || velocityX == 0) {
            return super.fling(velocityX, velocityY);
        }
        int target = Math.max(0, Math.min(getAdapter().getItemCount() - 1, currentItem + (velocityX > 0 ? 1 : -1)));
        smoothScrollToPosition(target);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        updateCurrentItem();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void updateCurrentItem() {
        View centre = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        if (centre == null) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = getChildViewHolder(centre);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = ((child.getLeft() + child.getRight()) / 2f - centre) / Math.max(1, child.getWidth());
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    private int childWidth() {
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    // Room before the first item and after the last one, so that each item can stand in the centre.
    private final class EdgeSpace extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != 0 && position != state.getItemCount() - 1) {
                return;
            }
            int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : 0;
            if (width == 0) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = view.getMeasuredWidth();
            }
            int space = Math.max(0, (parent.getWidth() - width) / 2);
            if (position == 0) {
                outRect.left = space;
            }
            if (position == state.getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }

    // Scrolls put the target item in the centre; a smooth scroll takes the transition time per item.
    private final class CenterLayoutManager extends LinearLayoutManager {
        CenterLayoutManager(Context context) {
            // Scrolling is fixed as horizontal in this stub, whereas the library's
            // DiscreteScrollView can also be set to scroll vertically.
            super(context, HORIZONTAL, false);
        }

        @Override
        public void scrollToPosition(int position) {
            int width = childWidth();
            scrollToPositionWithOffset(position, width == 0 || position == 0 ? 0 : (getWidth() - width) / 2);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    int width = childWidth();
                    return width == 0 ? itemTransitionTimeMillis : Math.max(1, (int) ((long) itemTransitionTimeMillis * dx / width));
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
