/*
 * Represents one recommendation card in a RecyclerView list, selected by an int type from 0 to 5.
 * createViewHolder builds a CardViewHolder that looks up the icon and three labels. bindViewHolder
 * fills them with the strings, button background and icon chosen by type, reports an event the
 * first time the item is bound, and installs a click listener. onItemClick then opens the feature
 * screen for the same type, either through an explicit Intent or a launcher singleton, reports an
 * event, and finally tags the host activity's intent through ConfigReader2.markSource. shownTypes
 * is the only mutable state, and it is kept per item.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;

public final class DoneCardItem extends BaseItem {
    /**
     * Used as the Context for every launch and as the owner of the intent that is tagged after
     * every click.
     */
    public final Activity activity;
    /**
     * Records which types have already produced a bind-time report; since only this.type is ever
     * added, it holds at most one element.
     */
    public final HashSet<Integer> shownTypes;
    /**
     * Selects both the card content and the click target; values 0 to 5 are handled, while any
     * other value leaves the views as they are and makes a click do nothing but tag the intent.
     */
    public final int type;

    /**
     * Holds the four child views of the card layout, so that binding does not repeat the lookups.
     */
    public static final class CardViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconImage;
        public final TextView contentLabel;
        public final TextView buttonLabel;
        public final TextView titleLabel;

        public CardViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup result goes through a check before it is stored; the cast that follows
            // assumes the view with this id is an AppCompatImageView.
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = (AppCompatImageView) findViewById;
            TextView textView = (TextView) view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            this.titleLabel = (TextView) textView;
            TextView textView2 = (TextView) view.findViewById(R.id.content_label);
            Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentLabel = textView2;
            TextView textView3 = (TextView) view.findViewById(R.id.button_label);
            Preconditions.checkNotNullExpressionValue(textView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonLabel = textView3;
        }
    }

    @Override
    public int getLayoutId() {

        // Layout used for every card type; it must contain the four ids that CardViewHolder looks
        // up.
        return R.layout.done_page_list_card_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All card types share this holder class; the differences between types are applied in
        // bindViewHolder.
        return new CardViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast assumes the adapter passes back the holder made by createViewHolder.
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each handled case sets all five view properties, so a recycled holder last bound to
        // another type is fully overwritten; for example, type 3 uses the scan button text with
        // the red-light background, while type 4 uses the cpu-cooler button text with the
        // blue-light background.
        switch (this.type) {
            case 0:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_clean_wx));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_clean_wx_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_clean_button_content));
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_green_dark);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // report each card type only once per item
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    // The type is added before the report, so later binds of the same item, such
                    // as after it scrolls back into view, skip the report; a new DoneCardItem
                    // starts with an empty set and reports again.
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Both branches break, so control never falls into the next case.
                    break;

                }
                break;
            case 1:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_clean_garbage));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_clean_garbage_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_clean_button_content));
                // The button background and icon are the only visual differences from case 0 apart
                // from the strings.
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_orange);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;

                }
                break;
            case 2:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_save_battery));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_save_battery_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_clean_button_content));
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_green);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                // Same check-then-add pattern as the cases above, keyed on the unchanging type
                // field.
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;

                }
                break;
            case 3:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_wx_anti_virus));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_wx_anti_virus_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_scan_button_content));
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_red_light);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;

                }
                break;
            case 4:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_wx_cooler_cpu));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_wx_cooler_cpu_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_cooler_cpu_button_content));
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_blue_light);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;

                }
                break;
            case 5:
                cardViewHolder.titleLabel.setText(ConfigReader2.getString(R.string.card_list_clean_download));
                cardViewHolder.contentLabel.setText(ConfigReader2.getString(R.string.card_list_wx_clean_download_desc));
                cardViewHolder.buttonLabel.setText(ConfigReader2.getString(R.string.card_list_clean_button_content));
                cardViewHolder.buttonLabel.setBackgroundResource(R.drawable.primary_button_blue_dark);
                cardViewHolder.iconImage.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!this.shownTypes.contains(Integer.valueOf(this.type))) {
                    this.shownTypes.add(Integer.valueOf(this.type));
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;

                }
                break;
        }
        // The listener is replaced on every bind and captures this item, so a recycled holder
        // always opens the current item's target.
        cardViewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
    }

    public DoneCardItem(Activity activity, int type) {
        super();
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.type = type;
        // Each item gets its own set, so the reports are not shared between two items of the same
        // type.
        this.shownTypes = new HashSet<>();
    }

    @Override
    public int hashCode() {
        // The hash is the type, while equality is identity: two items of the same type share a
        // hash value but stay unequal, which still satisfies the equals and hashCode contract.
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Dispatches on type through nested ifs: 0 to 5 each open one destination, and any other value
     * goes straight to tagging the intent at the end.
     */
    public static final void onItemClick(DoneCardItem doneCardItem, View view) {
        Preconditions.checkParameterIsNotNull(doneCardItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int type = doneCardItem.type;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                Activity activity = doneCardItem.activity;
                                Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // SINGLE_TOP combined with CLEAR_TOP makes Android reuse a
                                // SpaceCleanActivity already in the task and close the activities
                                // above it, instead of stacking a new copy.
                                Intent intent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Preconditions.checkNotNullExpressionValue(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                activity.startActivity(intent);
                                // This check runs after startActivity, so a missing DonePageUtils
                                // instance throws NullPointerException once the launch has already
                                // been requested.
                                if (DonePageUtils.INSTANCE == null) {
                                    throw null;
                                }
                                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                BackgroundRunner.release();
                            }
                        } else {
                            Activity activity2 = doneCardItem.activity;
                            Preconditions.checkParameterIsNotNull(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Types 1, 2 and 4 open their screens through ModuleLauncher, so no
                            // Intent or flags are built in this class for them.
                            ModuleLauncher.instance.openCpuCoolerPlain(activity2);
                            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            BackgroundRunner.release();
                        }
                    } else {
                        Activity activity3 = doneCardItem.activity;
                        Preconditions.checkParameterIsNotNull(activity3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkParameterIsNotNull(activity3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Same flag pair as the type 5 branch, here targeting
                        // AntiVirusScanActivity.
                        activity3.startActivity(new Intent(activity3, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        if (DonePageUtils.INSTANCE == null) {
                            throw null;
                        }
                        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        BackgroundRunner.release();
                    }
                } else {
                    Activity activity4 = doneCardItem.activity;
                    Preconditions.checkParameterIsNotNull(activity4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The battery saver opens through the same launcher singleton as the cpu
                    // cooler and junk clean branches.
                    ModuleLauncher.instance.openBatterySaver(activity4);
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BackgroundRunner.release();
                }
            } else {
                Activity activity5 = doneCardItem.activity;
                Preconditions.checkParameterIsNotNull(activity5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ModuleLauncher.instance.openJunkClean(activity5);
                BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        } else {
            Activity activity6 = doneCardItem.activity;

            Preconditions.checkParameterIsNotNull(activity6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(activity6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Type 0 goes through ModuleLauncher2 instead of ModuleLauncher, and its branch also
            // checks DonePageUtils after launching.
            ModuleLauncher2.instance.open(activity6);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

        }
        // Reached for every type, including unhandled ones, so the host activity's own intent is
        // tagged after each click, once the branch above has launched its screen.
        Intent intent = doneCardItem.activity.getIntent();
        Preconditions.checkNotNullExpressionValue(intent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.markSource(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
