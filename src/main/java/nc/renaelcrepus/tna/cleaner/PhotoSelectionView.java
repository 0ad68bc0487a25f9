/*
 * Builds a three-column RecyclerView on each setData call from a list of timed entries. Entries
 * are bucketed into one PhotoGroup per formatted day, each entry becomes an ImageDetailAdapter
 * cell, and an identity map links cells back to their entries for clicks. One wrapper listener,
 * shared by every group and cell, refreshes all group check states before forwarding to the
 * caller.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of photos grouped by the day they were taken, each with a check box; a tap on a photo is handed to
 * the click listener, a change of the picked photos to the selection listener.
 */
public final class PhotoSelectionView<T extends TimedEntry> extends FrameLayout {

    /**
     * One group per distinct day string, in the order each day first appears in the input list.
     */
    public final List<PhotoGroup<ImageDetailAdapter>> groups = new ArrayList<>();
    public ItemAdapter<PhotoGroup<ImageDetailAdapter>> adapter;
    /**
     * Keyed by the cell object itself, so a click finds the exact entry the cell was built from
     * whatever equals the cells have.
     */
    private final Map<Object, T> photoOfCell = new IdentityHashMap<>();

    public PhotoSelectionView(Context context, AttributeSet attrs, int defStyle, int defaults) {
        super(context, attrs, defStyle);
    }

    /**
     * Sums the size of every picked cell across all groups; before any setData, or with no photos,
     * it returns 0.
     */
    public long getSelectedSize() {
        long size = 0;
        for (PhotoGroup<ImageDetailAdapter> group : groups) {
            for (ImageDetailAdapter item : group.items) {
                size += item.selected ? item.size : 0;
            }
        }
        return size;
    }

    /** Dates are MediaStore dates, in seconds. */
    public void setData(List<T> photos, ValueProvider<?> onSelectionChanged, Transformer2<?, ?> onClick) {
        // Both are cleared so a repeated setData replaces the previous grid instead of adding to
        // it.
        groups.clear();
        photoOfCell.clear();
        LinkedHashMap<String, PhotoGroup<ImageDetailAdapter>> byDay = new LinkedHashMap<>();
        DateFormat dateFormat = DateFormat.getDateInstance();
        // Shared by every group header and cell, so a change from either side updates all headers'
        // three-state boxes before the caller hears of it.
        ValueProvider<UnitValue> changed = new ValueProvider<UnitValue>() {
            @Override
            public Object get() {
                for (PhotoGroup<ImageDetailAdapter> group : groups) {
                    group.refreshSelection();
                }
                return onSelectionChanged.get();
            }
        };
        for (T photo : photos) {
            // Seconds are turned into milliseconds, for example 86400 becomes 86400000, and photos
            // whose formatted dates match share a group.
            String day = dateFormat.format(new Date(photo.getEndTime() * 1000L));
            PhotoGroup<ImageDetailAdapter> group = byDay.get(day);
            if (group == null) {
                group = new PhotoGroup<>(day, changed);
                group.expanded = true;
                byDay.put(day, group);
                groups.add(group);
            }
            // The PhotoItem carries only the entry's name as its path; its id, date and hashes
            // stay at their defaults.
            PhotoItem image = new PhotoItem();
            image.path = photo.getName();
            ImageDetailAdapter cell = new ImageDetailAdapter(getContext(), new DataSource(null, photo.getStartTime(), image, photo.getEndTime(), 0), changed);
            photoOfCell.put(cell, photo);
            group.addItem(cell);
        }
        // Day headers are never put in photoOfCell, so a tap on a header finds null and is passed
        // on to no one.
        adapter = new ItemAdapter<>(groups, (ItemAdapter.OnItemClickListener) (view, position) -> {
            T photo = photoOfCell.get(adapter.getItem(position));
            if (photo != null) {
                ((Transformer2) onClick).transform(photo);
            }
            return false;
        });
        adapter.refresh();
        RecyclerView recyclerView = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all three columns, so each day starts on its own row, and each
                // photo takes one column.
                return adapter.getItem(position) instanceof PhotoGroup ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Drops any grid left from an earlier setData before adding the new one.
        removeAllViews();
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
