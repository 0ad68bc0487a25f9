/*
 * A collapsible RecyclerView header row for a group of battery-saver children, each with a checked
 * flag and a name. Binding shows the title, an up or down arrow chosen from the expanded flag, and
 * a three-state checkbox computed from how many children are checked. Clicking the checkbox sets
 * every child's flag to the same value and then fires the callback. Clicking the row hands
 * expansion to the view holder, then redraws the arrow and the bottom line. getSelectedNames
 * collects the names of the checked children in the order they were added.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class BatterySaverHeader extends BaseItem implements Expandable {
    public final Context context;
    public final ValueProvider<UnitValue> callback;
    /**
     * Read only on arrow clicks: the bottom line is shown when this is set and the group is
     * collapsed.
     */
    public boolean showBottomLine;
    public final String title;
    public boolean expanded;
    public final List<BatterySaverChild> children;

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.titleView.setText(this.title);
        if (this.expanded) {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        ThreeStateView threeStateView = headerViewHolder.checkbox;
        int selectedCount = 0;
        for (BatterySaverChild childItem : this.children) {
            if (childItem.checked) {
                selectedCount++;
            }
        }
        // 1: none selected, 0: all selected, 2: partly selected
        int state = 2;
        // With an empty child list the count is 0 and also equals the size, but the zero test runs
        // first, so the state is 1 (none selected).
        if (selectedCount == 0) {
            state = 1;
        } else if (selectedCount == this.children.size()) {
            state = 0;
        }
        threeStateView.setState(state);
        // The listeners capture this holder and this header, so a recycled holder is rewired to
        // its current header on each bind.
        headerViewHolder.checkboxContainer.setOnClickListener(view -> onCheckboxClick(headerViewHolder, this, view));
        headerViewHolder.itemView.setOnClickListener(view -> onArrowClick(headerViewHolder, this, view));
        // Binding always hides the line; only onArrowClick can make it visible.
        headerViewHolder.bottomLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a fresh list on each call, so callers can change it without affecting the children.
     */
    public final ArrayList<String> getSelectedNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (BatterySaverChild childItem : this.children) {
            if (childItem.checked) {
                arrayList.add(childItem.name);
            }
        }
        return arrayList;
    }

    public BatterySaverHeader(Context context, String title, ValueProvider<UnitValue> callback) {
        super();
        this.context = context;
        this.title = title;
        this.callback = callback;
        this.children = new ArrayList<>();
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    public final void addChild(BatterySaverChild childItem) {
        this.children.add(childItem);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<BatterySaverChild> getChildren() {
        // Returns the live backing list, not a copy, so changes made through it alter what binding
        // counts.
        return this.children;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_battery_saver_header;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two headers with the same title and children are still different
        // items.
        return this == obj;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        return new HeaderViewHolder(view, itemAdapter);
    }

    public final class HeaderViewHolder extends BaseHeadViewHolder {
        public final AppCompatImageView arrowView;
        public final View bottomLine;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView checkbox;
        public final TextView titleView;

        public HeaderViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            View findViewById = view.findViewById(R.id.type_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.arrow_image_view);
            this.arrowView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (FrameLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.three_state_view);
            this.checkbox = (ThreeStateView) findViewById4;
            View findViewById5 = view.findViewById(R.id.bottom_line);
            this.bottomLine = findViewById5;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the context, title, expanded flag, children and callback in a chain of
        // multiplications by 31, so the value changes whenever the expanded flag or the children
        // change.
        return ((((Boolean.hashCode(this.expanded) + HashUtils.hashString(this.title, this.context.hashCode() * 31, 31)) * 31) + this.children.hashCode()) * 31) + this.callback.hashCode();
    }

    public static final void onArrowClick(HeaderViewHolder headerViewHolder, BatterySaverHeader batterySaverHeader, View view) {
        // expanded is read only after notifyExpandChanged, so the arrow and the line follow
        // whatever state that call leaves.
        headerViewHolder.notifyExpandChanged();
        if (batterySaverHeader.expanded) {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            headerViewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        }
        if (batterySaverHeader.showBottomLine && !batterySaverHeader.expanded) {
            headerViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
    }

    public static final void onCheckboxClick(HeaderViewHolder headerViewHolder, BatterySaverHeader batterySaverHeader, View view) {
        // select all unless everything is already selected
        boolean selected = headerViewHolder.checkbox.getState() != 0;
        for (BatterySaverChild childItem : batterySaverHeader.children) {
            childItem.checked = selected;
        }
        // The header does not redraw its own checkbox here; the callback is its only signal that
        // the selection changed.
        batterySaverHeader.callback.invoke();
    }
}
