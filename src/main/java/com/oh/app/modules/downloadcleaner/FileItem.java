package com.oh.app.modules.downloadcleaner;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaItem;
import nc.renaelcrepus.tna.cleaner.SelectableItem;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;

/**
 * A row of the download cleaner (another item than the space clean's FileItem): a file with its name and
 * size, and a check box; a tap on the row picks or drops it and tells the screen, which then refreshes its
 * lists and its delete button.
 */
public final class FileItem extends SelectableItem {
    public final MediaItem item;
    public final Function1<? super FileItem, ?> onSelectionChanged;

    public FileItem(MediaItem item, Function1<? super FileItem, ?> onSelectionChanged) {
        this.item = item;
        this.path = item.path;
        this.size = item.size;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download_cleaner_file;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.name_label)).setText(item.name);
        ((TextView) view.findViewById(R.id.size_label)).setText(SizeFormatter.INSTANCE.formatSize(item.size, true));
        ((CheckBox) view.findViewById(R.id.check_box)).setChecked(selected);
        view.setOnClickListener(v -> {
            selected = !selected;
            onSelectionChanged.invoke(this);
        });
    }
}
