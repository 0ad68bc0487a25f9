/*
 * One category row in a special-clean list. It collects junk entries for its category, keeps a
 * running total size, and binds title, size, icon and loading state into a recycler view holder.
 * addJunkInfo skips paths already present and adds each new size to totalSize. The bound click
 * hands the entries to SelectionManager and opens an image or file detail screen chosen by
 * category, passing category, filePath and rootName as extras.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanItem extends BaseItem implements Expandable {



    public final Context context;
    /**
     * Category code; it picks the row icon in onBindViewHolder and the detail screen in
     * openDetail.
     */
    public final int category;
    public final String title;
    public final String filePath;
    public final String rootName;
    /**
     * No two entries share a path, since addJunkInfo drops duplicates.
     */
    public final ArrayList<AppJunkInfo> junkItems;
    /**
     * Starts true; while set, the row shows the progress bar instead of the size and right icon.
     */
    public boolean loading;
    /**
     * In onBindViewHolder, true sets the bottom line view to GONE and false shows it.
     */
    public boolean hideCheckBox;
    /**
     * Sum of the sizes of entries accepted by addJunkInfo; a value of 0 switches the size text to
     * the muted color.
     */
    public long totalSize;

    /**
     * Rejects a null context, title, filePath or rootName up front; the item starts with no
     * entries and with loading on.
     */
    public SpecialCleanItem(Context context, int category, String title, String filePath, String rootName) {
        super();

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(rootName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        {
            this.context = context;
            this.category = category;
            this.title = title;
            this.filePath = filePath;
            this.rootName = rootName;
            junkItems = new ArrayList<>();
            loading = true;
        }
    }

    public final void setHideCheckBox(boolean hide) { hideCheckBox = hide;}

    @Override
    public boolean equals(Object appJunkInfo) {
        return this == appJunkInfo;
    }

    @Override
    public int hashCode() {
        // Mixes context, category, title, entries, total size and both flags with multiplier 31;
        // filePath and rootName are left out. The hash of one item changes as entries are added or
        // flags flip.
        int result = (context.hashCode() * 31 + category) * 31;
        result = HashUtils.hashString(title, result, 31);
        result = (junkItems.hashCode() + result) * 31;
        result = (Long.hashCode(totalSize) + result) * 31;
        result = (Boolean.hashCode(loading) + result) * 31;
        return Boolean.hashCode(hideCheckBox) + result;
    }

    /**
     * Linear scan by path using TextUtils.equals, so two null paths also match; a duplicate is
     * dropped without changing totalSize. Adding paths a (10 bytes), b (5), then a again leaves
     * two entries and a totalSize of 15.
     */
    public final void addJunkInfo(AppJunkInfo info) {
        Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (AppJunkInfo appJunkInfo : junkItems) {
            if (TextUtils.equals(appJunkInfo.path, info.path)) {
                return;
            }
        }
        junkItems.add(info);
        totalSize += info.size;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast expects the holder made by this item's onCreateViewHolder.
        ViewHolder rh = (ViewHolder) holder;

        Preconditions.checkNotNull(rh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rh.titleView.setText(title);
        rh.sizeView.setText(SizeFormatter.INSTANCE.formatSize(totalSize, true));
        {
            if (totalSize == 0) {
                rh.sizeView.setTextColor(PermissionChecker3.getColor(context, R.color.black_36_transparent));
            } else {
                rh.sizeView.setTextColor(PermissionChecker3.getColor(context, R.color.primary_green));
            }
            // Categories 1 to 5 each get an icon; any other value leaves whatever icon the
            // recycled holder already showed.
            switch (category) {

                case 1:
                    rh.iconView.setImageResource(R.drawable.svg_special_clean_video);
                    break;

                case 2:
                    rh.iconView.setImageResource(R.drawable.svg_special_clean_audio);
                    break;

                case 3:
                    rh.iconView.setImageResource(R.drawable.svg_special_clean_picture);
                    break;

                case 4:
                    rh.iconView.setImageResource(R.drawable.svg_special_clean_file);
                    break;


                case 5:
                    rh.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                    break;
            }
            if (hideCheckBox) {
                rh.bottomLine.setVisibility(View.GONE);

            } else {
                rh.bottomLine.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the size text and right icon reserving their space
            // while the progress bar shows.
            if (loading) {
                rh.scanProgress.setVisibility(View.VISIBLE);
                rh.sizeView.setVisibility(View.INVISIBLE);
                rh.rightIcon.setVisibility(View.INVISIBLE);
            } else {
                rh.scanProgress.setVisibility(View.GONE);
                rh.sizeView.setVisibility(View.VISIBLE);
                rh.rightIcon.setVisibility(View.VISIBLE);
            }
            // Set on every bind, replacing any listener left by an earlier binding of the recycled
            // view.
            rh.itemView.setOnClickListener(v -> openDetail(this, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {

        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.speical_clean_home_common_item;
    }

    @Override
    public void release() {
    }

    /**
     * Resolves the six child views of the row layout by id once, checking each with
     * checkNotNullValue before casting it to its widget type.
     */
    public final class ViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final View bottomLine;
        public final ProgressBar scanProgress;
        public final View rightIcon;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);

            Preconditions.checkNotNull(SpecialCleanItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            {

                View icon = view.findViewById(R.id.icon_image_view);
                Preconditions.checkNotNullValue(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.iconView = (AppCompatImageView) icon;
                View title = view.findViewById(R.id.title_label);
                Preconditions.checkNotNullValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.titleView = (TextView) title;
                View size = view.findViewById(R.id.size_label);
                Preconditions.checkNotNullValue(size, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.sizeView = (TextView) size;
                View bLine = view.findViewById(R.id.bottom_line_view);
                Preconditions.checkNotNullValue(bLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.bottomLine = bLine;
                View scanBar = view.findViewById(R.id.scan_progress_bar);
                Preconditions.checkNotNullValue(scanBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.scanProgress = (ProgressBar) scanBar;
                View rIcon = view.findViewById(R.id.right_icon);
                Preconditions.checkNotNullValue(rIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.rightIcon = rIcon;
            }
        }

    }

    /**
     * Registers the item's entries with SelectionManager first. Categories 1, 3, 5, 6 and 7 then
     * open ImageDetailActivity and any other value opens FileDetailActivity, both with the same
     * three extras.
     */
    public static final void openDetail(SpecialCleanItem surround, View view) {
        Preconditions.checkNotNull(surround, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SelectionManager selectionManager = SelectionManager.INSTANCE;
        SelectionManager.select(surround.junkItems);



        Intent intent;
        switch (surround.category) {

            case 1:
            case 3:
            case 5:
            case 6:
            case 7: {
                intent = new Intent(surround.context, ImageDetailActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.category);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.filePath);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.rootName);
                break;

            }

            default: {
                intent = new Intent(surround.context, FileDetailActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.category);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.filePath);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), surround.rootName);
            }
        }
        // CLEAR_TOP with SINGLE_TOP closes activities above an existing instance of the target and
        // delivers the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(surround.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        surround.context.startActivity(intent);
    }
}
