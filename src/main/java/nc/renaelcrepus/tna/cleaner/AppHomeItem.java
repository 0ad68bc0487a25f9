/*
 * The space-clean card for installed apps. It shows the total size, coloured grey when it is zero,
 * and fills up to four preview slots with icons of the first apps in the list. While isSelecting
 * is true, a progress bar shows in place of the previews.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

/** The space-clean card of the installed apps: what they take together and the icons of the largest. */
public final class AppHomeItem extends BaseItem {
    public final Context context;
    public final String title;
    public final int iconRes;
    /**
     * Only the first four entries are shown. Each entry's name is used as the package name when
     * looking up its icon.
     */
    public final List<AppStorageInfo> apps = new ArrayList<>();
    public boolean isSelecting;
    public long totalSize;

    public AppHomeItem(Context context, String title, int iconRes) {
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_home_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new SpaceCleanHomeItem.ImageItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        SpaceCleanHomeItem.ImageItemViewHolder holder = (SpaceCleanHomeItem.ImageItemViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(totalSize, true));
        // A total of 0 bytes gets the grey colour, and any other total gets the positive colour.
        holder.sizeLabel.setTextColor(PermissionChecker3.getColor(
                context, totalSize != 0L ? R.color.space_size_label_positive : R.color.black_36_transparent));
        holder.descLabel.setVisibility(View.GONE);
        holder.progressBar.setVisibility(isSelecting ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the previews' space, so the card does not resize while
        // loading.
        holder.previewContainer.setVisibility(isSelecting ? View.INVISIBLE : View.VISIBLE);
        AppCompatImageView[] previews = {holder.previewImage1, holder.previewImage2, holder.previewImage3, holder.previewImage4};
        for (int i = 0; i < previews.length; i++) {
            // With 2 apps, slots 0 and 1 get icons and slots 2 and 3 get null, which leaves them
            // blank.
            showIcon(previews[i], i < apps.size() ? apps.get(i).name : null);
        }
    }

    private void showIcon(ImageView view, String packageName) {
        // Cleared first, so a recycled slot never keeps the icon of a previous app.
        view.setImageDrawable(null);
        if (packageName != null) {
            try {
                view.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // the app was removed since the scan
            }
        }
    }
}
