/*
 * A list row in the antivirus results for one finding type, online or not. bind fills the title,
 * subtitle, icon and button by type and keeps the holder. A button press records a setting, then
 * startEntryAnimation fades the button into a check mark over 500 ms. After that,
 * ItemRemoveAnimatorListener slides the row away and calls callback.transform with this item.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanResultItem extends BaseItem {

    public final String type;
    public final boolean isOnline;

    /**
     * This is set on each bind. startEntryAnimation animates whichever holder was bound last and
     * does nothing while it is null.
     */
    public ProcessItemViewHolder boundHolder;
    /**
     * Receives this item after the removal slide ends.
     */
    public final Transformer2<BaseItem<?>, UnitValue> callback;

    /**
     * Expects an animated value in the range 0 to 2. For example, 0.5 gives a button alpha of 0.5,
     * and 1.5 gives a button alpha of 0 with a check mark alpha of 0.5.
     */
    public static final void updateAlpha(ProcessItemViewHolder holder, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        float fraction = ((Float)obj).floatValue();
        // First half fades the button out, second half fades the check mark in.
        if (fraction <= 1.0F) {
            holder.processButton.setAlpha(1.0F - fraction);
        } else {
            holder.processButton.setAlpha(0.0F);
            holder.checkMarkImageView.setVisibility(View.VISIBLE);
            holder.checkMarkImageView.setAlpha(fraction - 1.0F);
        }
    }

    /**
     * A type that matches neither compared string sets no flag and reports nothing, but the
     * animation still runs.
     */
    public static final void onItemClick(ScanResultItem resultItem, View view) {
        String eventName;

          if (resultItem.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
              AppLockSettings.setPromptShown(true);
              eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
              BackgroundRunner.reportEvent(eventName);
          } else if (resultItem.type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
              AppLockSettings.setLocked(true);
              eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
              BackgroundRunner.reportEvent(eventName);
          }

          resultItem.startEntryAnimation();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity only, so two items with the same type and flag are never equal.
        return this == other;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        TextView subtitle;
        StringBuilder builder;
        Collection collection;

        ScanResultItem item = this;
        boundHolder = (ProcessItemViewHolder)holder;
        ProcessItemViewHolder viewHolder = (ProcessItemViewHolder)holder;

        // Texts and icon depend on the item type.
        String typeName = this.type;
        // The switch on hashCode narrows the choice quickly, and the equals check inside each case
        // rules out another string with the same hash.
        switch (typeName.hashCode()) {
            case 868670910:
                if (typeName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Online rows show a check mark and no button; offline rows show the button
                    // and the dangerous-style icon.
                    if (this.isOnline) {
                            viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            viewHolder.subtitleView.setVisibility(View.VISIBLE);
                            viewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            viewHolder.processButton.setVisibility(View.GONE);
                            viewHolder.checkMarkImageView.setVisibility(View.VISIBLE);
                            viewHolder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history);
                        } else {
                            viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            viewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            viewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            viewHolder.processButton.setVisibility(View.VISIBLE);
                            viewHolder.checkMarkImageView.setVisibility(View.GONE);
                            viewHolder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous);
                        }
                }
                break;
            case 962221:
                if (typeName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    subtitle = viewHolder.subtitleView;
                    builder = new StringBuilder();
                    AppSettings store = AppSettings.instance;
                    ArrayList records = new ArrayList<>();
                    // Once loadLatch has reached zero, the values come from the static
                    // installedApps map; before that, they come from getInstalledApps on the
                    // instance.
                    if (AppSettings.loadLatch.getCount() == 0L) {
                        collection = AppSettings.installedApps.values();
                    } else {
                        System.currentTimeMillis();
                        collection = store.getInstalledApps();
                    }
                    records.addAll(collection);
                    // The subtitle is the app count followed by a fixed suffix; for example, 37
                    // records give "37" plus that text.
                    subtitle.setText(builder.append(records.size())
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    viewHolder.processButton.setVisibility(View.GONE);
                    viewHolder.checkMarkImageView.setVisibility(View.VISIBLE);
                    viewHolder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_virus);
                }
                break;
            case -1338600255:
                if (typeName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // This uses the same online/offline split as the first case, but here the
                    // offline branch also makes the subtitle visible.
                    if (this.isOnline) {
                        viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                        viewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        viewHolder.processButton.setVisibility(View.GONE);
                        viewHolder.checkMarkImageView.setVisibility(View.VISIBLE);
                        viewHolder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
                    } else {
                        viewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                        viewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        viewHolder.processButton.setVisibility(View.VISIBLE);
                        viewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        viewHolder.checkMarkImageView.setVisibility(View.GONE);
                        viewHolder.iconImageView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous);
                    }
                }
                break;
        }

        // Each bind installs a new listener that points at this item, so a recycled holder never
        // acts for the item it held before.
        viewHolder.processButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View vv) {
                ScanResultItem.onItemClick(item, vv);
            }
        }));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // Returns the holder type that bind casts to ProcessItemViewHolder.
        return (RecyclerView.ViewHolder)(new ProcessItemViewHolder(view, adapter));
    }

    public final void startEntryAnimation() {
        final ProcessItemViewHolder holder;

        if ((holder = boundHolder) != null) {
            // The 0 to 2 range lets updateAlpha treat values up to 1 as the button fade and values
            // above 1 as the check mark fade. ItemRemoveAnimatorListener then adds its own 500 ms
            // slide.
            ValueAnimator enderAnimator = ValueAnimator.ofFloat(0.0F, 2.0F);
            enderAnimator.setDuration(500L);
            enderAnimator.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
            enderAnimator.addUpdateListener(animation -> ScanResultItem.updateAlpha(holder, animation));
            enderAnimator.addListener(new ItemRemoveAnimatorListener(holder, this));
            enderAnimator.start();
        }
    }

    public ScanResultItem(String type, boolean isOnline, Transformer2<? super BaseItem<?>, UnitValue> callback) {
        super();
        this.type = type;
        this.isOnline = isOnline;
        // The cast to the raw type lets a callback typed on a supertype of BaseItem be stored in
        // the field's narrower generic type.
        this.callback = (Transformer2)(callback);
    }
}
