/*
 * Shows one flagged app as a row in a RecyclerView list and handles the actions a user can take on
 * it. onBindViewHolder fills the row with the app's icon, label, description, date and detail, and
 * attaches three click handlers. The process button marks the item as processing and opens a page
 * for the package. The trust button records the package, slides the row off screen and then calls
 * the dismiss callback. The description header switches the details section between collapsed and
 * expanded, tracked in isExpanded. isPackageInstalled checks the package against the installed-app
 * list.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.HashMap;
import java.util.List;

public final class VirusItem extends BaseItem {
    public final BaseDialogActivity activity;
    public final String date;
    public final String description;
    public final String detail;
    public ValueProvider<?> onRemoved;
    public final CharSequence label;
    public boolean isProcessing;
    public final Transformer2<BaseItem<?>, UnitValue> onDismiss;
    public final String packageName;
    public boolean isExpanded;

    public VirusViewHolder holder;

    public VirusItem(BaseDialogActivity activity, String packageName, CharSequence label, String description, String detail, String date, Transformer2<? super BaseItem<?>, UnitValue> onDismiss) {
        // Each argument is checked for null before any field is stored, so a null argument fails
        // here rather than later in binding or dismissal.
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(detail, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onDismiss, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.packageName = packageName;
        this.label = label;
        this.description = description;
        this.detail = detail;
        this.date = date;
        // The double cast narrows the caller's wildcard callback type to the field's exact type;
        // the cast is unchecked and relies on generic erasure, so nothing is verified at runtime.
        this.onDismiss = (Transformer2<BaseItem<?>, UnitValue>) (Transformer2) onDismiss;
        // A new item starts expanded, so the first header click collapses the details.
        this.isExpanded = true;
    }

    // Slides the item view out to the left, then notifies the dismiss callback.
    public final void slideOut(VirusViewHolder virusViewHolder, ValueProvider<UnitValue> valueProvider) {
        // Moving by minus the view's width places the row fully past the left edge; a 1080 px wide
        // row ends at translationX -1080.
        final ViewAnimator viewAnimatorCreate = ViewAnimatorFactory.create(virusViewHolder.itemView);
        viewAnimatorCreate.translationX(-virusViewHolder.itemView.getWidth());
        viewAnimatorCreate.duration(500L);
        // The control points (0.4, 0, 0.2, 1) give a curve that starts gently and slows to a stop
        // over the 500 ms run.
        viewAnimatorCreate.interpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The callbacks run only when the animation ends, so the list is told about the dismissal
        // after the row is already off screen.
        viewAnimatorCreate.onEnd(() -> {
            VirusItem.onSlideOutEnd(this, valueProvider);
        });
        viewAnimatorCreate.start();
    }

    /**
     * The dismiss callback runs first, then the optional follow-up; a null provider is skipped,
     * which is the case when the trust button starts the slide.
     */
    public static final void onSlideOutEnd(VirusItem virusItem, ValueProvider valueProvider) {
        Preconditions.checkNotNull(virusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        virusItem.onDismiss.transform(virusItem);
        if (valueProvider != null) {
            valueProvider.get();
        }
    }

    // Uses the cached app list once it has finished loading, otherwise queries the installed apps.
    public final boolean isPackageInstalled() {
        AppSettings appInfoCache = AppSettings.instance;
        HashMap map = new HashMap();
        // A latch count of zero means the cached installed-app map has finished loading and can be
        // copied; otherwise the list is fetched fresh from getInstalledApps.
        if (AppSettings.loadLatch.getCount() == 0) {
            map.putAll(AppSettings.installedApps);
        } else {
            for (ApplicationInfo applicationInfo : appInfoCache.getInstalledApps()) {
                String appPackage = applicationInfo.packageName;
                // Each entry is keyed by package name, so a repeated package name overwrites the
                // earlier entry and leaves one key.
                Preconditions.checkExpressionNotNull(appPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkExpressionNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                map.put(appPackage, applicationInfo);
            }
        }
        // Only the keys matter here; the result is true when this item's package name appears
        // among them.
        return map.keySet().contains(this.packageName);
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        final VirusViewHolder virusViewHolder = (VirusViewHolder) viewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder is kept so code outside binding can reach the row this item was last bound
        // to.
        this.holder = virusViewHolder;
        virusViewHolder.iconImageView.setImageDrawable(AppSettings.instance.getIcon(this.packageName));
        virusViewHolder.titleText.setText(this.label);
        TextView textView = virusViewHolder.titleText;
        Resources resources = textView.getResources();
        // The title is always drawn in the red colour, whatever the state of the item.
        textView.setTextColor(resources.getColor(R.color.primary_red_top));
        virusViewHolder.processButton.setOnClickListener(view -> onProcessClick(this, view));
        // The description block is shown and the root height is reset to wrap content on every
        // bind, so the row sizes to its text.
        virusViewHolder.descContainer.setVisibility(View.VISIBLE);
        virusViewHolder.rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        virusViewHolder.nameText.setText(this.description);
        virusViewHolder.dateText.setText(this.date);
        virusViewHolder.addTrustButton.setOnClickListener(view -> onAddTrustClick(this, virusViewHolder, view));
        // An empty detail string leaves the description text view's content as it was.
        if (this.detail.length() > 0) {
            virusViewHolder.descContent.setText(this.detail);
        }
        // The header listener captures this holder, so toggling acts on the row bound here.
        virusViewHolder.descTitleContainer.setOnClickListener(view -> onDescTitleClick(this, virusViewHolder, view));
    }

    public static final void onProcessClick(VirusItem virusItem, View view) {
        Preconditions.checkNotNull(virusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is set before the page is opened, so it is already true when the activity loses
        // focus.
        virusItem.isProcessing = true;
        AntivirusDoneHelper.tryOpenUrl(virusItem.activity, virusItem.packageName);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Trusting records the package through AppLockSettings, slides the row out with no follow-up,
     * and then reports an event.
     */
    public static final void onAddTrustClick(VirusItem virusItem, VirusViewHolder virusViewHolder, View view) {
        Preconditions.checkNotNull(virusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppLockSettings.addRecent(virusItem.packageName);
        virusItem.slideOut(virusViewHolder, null);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Toggles the expanded state of the virus details section.
    public static final void onDescTitleClick(VirusItem virusItem, VirusViewHolder virusViewHolder, View view) {
        Preconditions.checkNotNull(virusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Collapsing adds side padding to the header (12.7 dp left, 14.7 dp right), uses the
        // darker grey for the title and the lighter grey for the content, shows the up arrow, and
        // hides the more-info block. Expanding below reverses each of these steps.
        if (virusItem.isExpanded) {
            virusViewHolder.descTitleContainer.setPadding(DisplayUtils.dpToPx(12.7f), 0, DisplayUtils.dpToPx(14.7f), 0);
            virusItem.isExpanded = false;
            TextView textView = virusViewHolder.descTitle;
            Resources resources = textView.getResources();
            textView.setTextColor(resources.getColor(R.color.grey_87_transparent));
            TextView textView2 = virusViewHolder.descContent;
            Resources resources2 = virusViewHolder.descTitle.getResources();
            textView2.setTextColor(resources2.getColor(R.color.grey_54_transparent));
            virusViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
            virusViewHolder.moreInfoContainer.setVisibility(View.GONE);
            // The early return keeps the collapse branch from falling through into the expand
            // steps.
            return;
        }
        // Expanding removes the header padding and swaps the two greys, so the content text
        // becomes the darker one.
        virusViewHolder.descTitleContainer.setPadding(0, 0, 0, 0);
        virusItem.isExpanded = true;
        TextView textView3 = virusViewHolder.descTitle;
        Resources resources3 = textView3.getResources();
        textView3.setTextColor(resources3.getColor(R.color.grey_54_transparent));
        TextView textView4 = virusViewHolder.descContent;
        Resources resources4 = virusViewHolder.descTitle.getResources();
        textView4.setTextColor(resources4.getColor(R.color.grey_87_transparent));
        virusViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
        virusViewHolder.moreInfoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        // The adapter inflates this layout and passes the view to onCreateViewHolder.
        return R.layout.item_antivirus_virus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new VirusViewHolder(view, itemAdapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Items compare equal only to themselves, so two items for the same package are still
        // distinct list entries.
        return this == obj;
    }

    /**
     * Holds the row's views, each looked up once in the constructor so binding and click handling
     * do not repeat the findViewById calls.
     */
    public static final class VirusViewHolder extends BaseViewHolder {
        public final Button addTrustButton;
        public final AppCompatImageView arrowImage;
        public final Button processButton;
        public final TextView dateText;
        public final TextView descContent;
        public final ConstraintLayout descContainer;
        public final TextView descTitle;
        public final LinearLayout descTitleContainer;
        public final ImageView iconImageView;
        public final TextView nameText;
        public final ConstraintLayout moreInfoContainer;
        public final ConstraintLayout rootView;
        public final TextView titleText;

        public VirusViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is checked for null before the cast, so a layout that lacks one of these
            // ids fails when the holder is built, not on first use.
            View viewFindViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionNotNull(viewFindViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImageView = (ImageView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.antivirus_item_root_view);
            Preconditions.checkExpressionNotNull(viewFindViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = (ConstraintLayout) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.title);
            Preconditions.checkExpressionNotNull(viewFindViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleText = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.process_button);
            Preconditions.checkExpressionNotNull(viewFindViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = (Button) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.virus_desc_container);
            Preconditions.checkExpressionNotNull(viewFindViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = (ConstraintLayout) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.virus_desc_title_container);
            Preconditions.checkExpressionNotNull(viewFindViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = (LinearLayout) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.virus_desc_title);
            Preconditions.checkExpressionNotNull(viewFindViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitle = (TextView) viewFindViewById7;
            View viewFindViewById8 = view.findViewById(R.id.virus_desc_content);
            Preconditions.checkExpressionNotNull(viewFindViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContent = (TextView) viewFindViewById8;
            View viewFindViewById9 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkExpressionNotNull(viewFindViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) viewFindViewById9;
            View viewFindViewById10 = view.findViewById(R.id.virus_more_info_container);
            Preconditions.checkExpressionNotNull(viewFindViewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = (ConstraintLayout) viewFindViewById10;
            View viewFindViewById11 = view.findViewById(R.id.virus_name_content);
            Preconditions.checkExpressionNotNull(viewFindViewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameText = (TextView) viewFindViewById11;
            View viewFindViewById12 = view.findViewById(R.id.virus_date_content);
            Preconditions.checkExpressionNotNull(viewFindViewById12, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateText = (TextView) viewFindViewById12;
            View viewFindViewById13 = view.findViewById(R.id.add_trust_button);
            Preconditions.checkExpressionNotNull(viewFindViewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = (Button) viewFindViewById13;
        }
    }

    @Override
    public int hashCode() {
        // The hash combines package name and label as 31 times the first plus the second; for
        // hashes 2 and 5 this gives 67, and large values wrap around within int range. Identical
        // objects always produce the same value, so this stays consistent with the identity
        // equals.
        return (this.packageName.hashCode() * 31) + this.label.hashCode();
    }
}
