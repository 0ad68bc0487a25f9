/*
 * Lists game package names as icons, one row layout per entry, each bound to the icon that
 * AppSettings gives for the package at that position. The list is kept by reference, so changes to
 * it show only after the owner notifies the adapter.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The chosen games' icons in game boost's scroll strip. */
public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    public final List<String> packageNames;

    public GameAdapter(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Icons are looked up again on every bind rather than stored in the holder.
        holder.iconView.setImageDrawable(AppSettings.instance.getIcon(packageNames.get(position)));
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
        }
    }
}
