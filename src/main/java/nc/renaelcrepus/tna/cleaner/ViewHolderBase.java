package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of an {@link ItemAdapter} item: it knows its adapter and its position there. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public final AdapterHost host;

    public ViewHolderBase(View view, AdapterHost host, boolean stickyHeader) {
        super(view);
        this.host = host;
    }

    public int getBindingPosition() {
        return getBindingAdapterPosition();
    }

    public View getItemView() {
        return itemView;
    }

    public View getContainerView() {
        return itemView;
    }
}
