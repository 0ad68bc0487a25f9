/*
 * Header row of the Wi-Fi report's network details, whose child rows are the live content list; it
 * starts expanded, so the rows show at once.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The network details of the Wi-Fi report: a header, then a row for each detail, shown expanded. */
public final class DetailGroupItem extends BaseItem implements Expandable {
    public final List<NetworkDetailItem> content = new ArrayList<>();
    public boolean expanded = true;

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_network_detail;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Overriding getItems ends Expandable's default loop between getItems and getChildren, so both
     * return this same list and rows added to content are shown.
     */
    @Override
    public List<NetworkDetailItem> getItems() {
        return content;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Adds no views of its own to the header holder.
     */
    public static final class ViewHolder extends BaseHeadViewHolder {
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
