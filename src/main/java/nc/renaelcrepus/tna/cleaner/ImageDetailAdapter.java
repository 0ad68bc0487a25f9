/*
 * Grid cell for one image from a DataSource: a square one third of the screen wide, showing the
 * image loaded from the item's path, its formatted size and a checkbox. The checkbox reflects the
 * inherited selected flag. A tap flips that flag based on the shown state, asks the host to
 * refresh so the cell rebinds, then calls selectionCallback. ThreeStateView state 0 here means
 * selected and 1 means not selected.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class ImageDetailAdapter extends BaseItemAdapter {

    public static final class ImageDetailViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public ImageDetailViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
            sizeLabel = (TextView) view.findViewById(R.id.size_label);
            threeStateView = (ThreeStateView) view.findViewById(R.id.three_state_view);
            checkboxContainer = (ViewGroup) view.findViewById(R.id.checkbox_container);
        }
    }

    public final Context context;
    public final DataSource dataSource;
    /**
     * Invoked through get() after every checkbox tap; the returned value is not used.
     */
    public final ValueProvider<UnitValue> selectionCallback;

    public ImageDetailAdapter(Context context, DataSource dataSource, ValueProvider<UnitValue> valueProvider) {
        super(dataSource);
        this.context = context;
        this.dataSource = dataSource;
        this.selectionCallback = valueProvider;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        // Square cells, three per row; on a 1080-pixel-wide screen each side is 360, and the int
        // cast truncates, so a 1000-pixel width gives 333.
        float cellSize = ScreenUtils.getScreenWidth() / 3.0f;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) cellSize, (int) cellSize));
        return new ImageDetailViewHolder(view, itemAdapter);
    }

    /**
     * Each bind reloads the image and reattaches the click listener.
     */
    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageDetailViewHolder imageDetailViewHolder = (ImageDetailViewHolder) holder;
        imageDetailViewHolder.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(this.dataSource.size, true));
        ((ImageRequest) ImageLoader.with(this.context).load(this.dataSource.item.path).build()).into(imageDetailViewHolder.imageView);
        ThreeStateView threeStateView = imageDetailViewHolder.threeStateView;
        // selected maps to state 0 and unselected to state 1.
        boolean unselected = true;
        if (this.selected) {
            unselected = false;
        }
        threeStateView.setState(unselected ? 1 : 0);
        imageDetailViewHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageDetailAdapter.onCheckboxClicked(ImageDetailAdapter.this, imageDetailViewHolder, itemAdapter, view);
            }
        });
    }

    /**
     * Tapping a shown state 1 sets selected to true and tapping 0 sets it to false; an unselected
     * cell showing 1 becomes selected, and the refresh rebinds it to 0. Without an ItemAdapter no
     * refresh happens, but the callback still runs.
     */
    public static final void onCheckboxClicked(ImageDetailAdapter imageDetailAdapter, ImageDetailViewHolder imageDetailViewHolder, ItemAdapter itemAdapter, View view) {
        imageDetailAdapter.selected = imageDetailViewHolder.threeStateView.getState() != 0;
        if (itemAdapter != null) {
            itemAdapter.host.refresh();
        }
        imageDetailAdapter.selectionCallback.get();
    }

    /**
     * Identity equality keeps cells for equal data distinct.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
