/*
 * One APK file row. The constructor reads the file's date and parses the archive through the
 * package manager for its package name and label. Binding shows the label, the formatted size and
 * the check box. A tap on the box flips the file's check and tells its group, which then sets the
 * header from all its files. Icon and version are filled in afterwards by a loader, whose result
 * is passed on through onLoaded.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.List;

/** An APK file of the APK list: the app it holds, its size and a check box that marks it for cleaning. */
public final class ApkItem extends BaseItem<RecyclerView.ViewHolder> {
    public final Context context;
    public final String path;
    public final long size;
    public final long totalSize;
    /**
     * The file's modification time. File.lastModified gives 0 if the file does not exist.
     */
    public final long timestamp;
    public String packageName;
    public String label;
    public boolean selected;
    public boolean stopped;
    /** Told when the check box changes. */
    public ApkGroup group;
    /** Icon and version note as ApkInfoLoader reads them from the file off the main thread. */
    public boolean loaded;
    public Drawable icon;
    public String versionText;
    /**
     * A handler on the main looper, so load results can be delivered on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onLoaded(ApkItem item);
    }

    public static void onLoaded(ApkItem item, Callback callback) {
        // The item is marked loaded before the callback runs, so the callback already sees it as
        // loaded.
        item.loaded = true;
        callback.onLoaded(item);
    }

    public ApkItem(Context context, String path, long size, long totalSize) {
        this.context = context;
        this.path = path;
        this.size = size;
        this.totalSize = totalSize;
        this.timestamp = new File(path).lastModified();
        // Flags 0 asks only for basic package data. The call gives null when the file cannot be
        // parsed as an APK.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        this.packageName = info == null ? null : info.packageName;
        // When parsing fails, or no application info comes back, the file name is used as the
        // label.
        this.label = info == null || info.applicationInfo == null ? new File(path).getName()
                : String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_manager_apk_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new BaseViewHolder(view, adapter, false) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.title_label)).setText(label);
        ((TextView) row.findViewById(R.id.size_label)).setText(SizeFormatter.INSTANCE.formatSize(size, true));
        ImageView check = row.findViewById(R.id.check_view);
        check.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        // Only the check and the group are updated here. The group's onItemChecked recomputes the
        // header's check.
        check.setOnClickListener(v -> {
            selected = !selected;
            if (group != null) {
                group.onItemChecked();
            }
        });
    }
}
