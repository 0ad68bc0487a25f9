/*
 * One app manager row, marking an app for uninstalling. Binding shows the app's icon, taken from
 * AppSettings by package, along with the label and size. A tap on the box flips the check, redraws
 * the box at once and calls the owner's invoke. A load task's result passes through deliverResult,
 * which drops it once finished is set.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A row of the app manager's app list: icon, name, size and a check box that marks the app for uninstalling. */
public final class AppInfoLoader extends BaseItem<RecyclerView.ViewHolder> {
    public final Context context;
    public final String packageName;
    public String label;
    public long size;
    public boolean selected;
    /**
     * Not read in the code shown here.
     */
    public boolean paused;
    /** Told when the check box changes. */
    public Callback2 owner;
    /** Icon and name as AppInfoLoadTask reads them from the package manager off the main thread; finished stops it. */
    public Drawable icon;
    public boolean finished;
    /**
     * A handler on the main looper, used to post load results to the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onLoaded(AppInfoLoader loader);
    }

    public static void deliverResult(AppInfoLoader loader, LoadCallback callback) {
        // Once finished is true the callback is skipped, so late results never reach the row.
        if (!loader.finished) {
            callback.onLoaded(loader);
        }
    }

    public AppInfoLoader(Context context, String packageName, String label, long size) {
        this.context = context;
        this.packageName = packageName;
        this.label = label;
        this.size = size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_app_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new BaseViewHolder(view, adapter, false) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View row = holder.itemView;
        ((ImageView) row.findViewById(R.id.icon_image_view)).setImageDrawable(AppSettings.INSTANCE.getIcon(packageName));
        ((TextView) row.findViewById(R.id.title_label)).setText(label);
        ((TextView) row.findViewById(R.id.size_label)).setText(size > 0 ? SizeFormatter.INSTANCE.formatSize(size, true) : "");
        ImageView check = row.findViewById(R.id.check_view);
        check.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        check.setOnClickListener(v -> {
            selected = !selected;
            // The box is redrawn here directly, so the row shows the new state before the owner
            // reacts.
            check.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
            if (owner != null) {
                owner.invoke();
            }
        });
    }
}
