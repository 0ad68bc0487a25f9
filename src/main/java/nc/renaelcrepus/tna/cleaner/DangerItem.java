/*
 * A RecyclerView list item that shows one row with an icon, title, subtitle, check mark and
 * process button. onBindViewHolder keeps the bound holder in boundHolder and fills it in one of
 * two ways, chosen by isDangerous. Tapping the process button marks the item confirmed, starts the
 * app lock on the host activity and reports an event. animateOut uses boundHolder to fade the
 * button out and the check mark in. DangerAnimatorListener then slides the row off to the left and
 * hands the item to the dismiss callback.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class DangerItem extends BaseItem {

    /**
     * Callback given at construction; the unchecked cast in the constructor narrows its declared ?
     * super type so it can be held here.
     */
    @NonNull
    public final Transformer2<BaseItem<?>, UnitValue> onDismiss;
    /**
     * Chooses the layout in onBindViewHolder; dismissAndNotify sets it to true after the
     * slide-out.
     */
    public boolean isDangerous;
    /**
     * Set when the process button is tapped; nothing in this class clears it.
     */
    public boolean confirmed;
    public boolean animating;
    @NonNull
    public final BaseDialogActivity host;
    @Nullable
    public Dialog dialog;
    /**
     * Holder from the latest bind; it stays null until the first bind, and animateOut does nothing
     * while it is null.
     */
    @Nullable
    public ProcessItemViewHolder boundHolder;

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_dangerous;
    }

    public DangerItem(@NonNull BaseDialogActivity host, boolean isDangerous, @NonNull Transformer2<? super BaseItem<?>, UnitValue> onDismiss) {
        super();
        // Both arguments are checked before any field is assigned, so a null fails construction.
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onDismiss, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = host;
        this.isDangerous = isDangerous;
        this.onDismiss = (Transformer2<BaseItem<?>, UnitValue>) (Transformer2) onDismiss;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items built with the same host and flag still compare unequal.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProcessItemViewHolder viewHolder = new ProcessItemViewHolder(view, adapter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            ItemAdapter adapter,
            RecyclerView.ViewHolder viewHolder,
            int position,
            List payloads
    ) {
        ProcessItemViewHolder holder = (ProcessItemViewHolder) viewHolder;
        int imageResId;

        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Kept so that animateOut can later animate this same row.
        this.boundHolder = holder;

        // The count 6 is appended and a span is set over [7, 7 + length); for "6" that is
        // characters 7 to 8, so the count must sit at index 7 of the formatted text.
        if (this.isDangerous) {
            StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(6);
            String text = StringUtils2.format(new byte[]{}, new byte[]{}, builder);
            SpannableString titleText = new SpannableString(text);
            String countStr = String.valueOf(6);
            ConfigReader2.setSpan(titleText, 7, (countStr.length() + 7));

            holder.titleView.setText(titleText);
            // INVISIBLE keeps the subtitle's space in the layout, while GONE removes the button
            // entirely, so it cannot be tapped in this state.
            holder.subtitleView.setVisibility(View.INVISIBLE);
            holder.processButton.setVisibility(View.GONE);
            holder.checkMarkImageView.setVisibility(View.VISIBLE);
            imageResId = R.drawable.svg_antivirus_icon_privacy;
        } else {
            StringBuilder builder = new StringBuilder().append(6);
            String text = StringUtils2.format(new byte[]{}, new byte[]{}, builder);
            SpannableString spannableString = new SpannableString(text);
            String countStr = String.valueOf(6);
            ConfigReader2.setSpan(spannableString, 0, countStr.length());

            holder.titleView.setText(spannableString);
            holder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            holder.processButton.setVisibility(View.VISIBLE);
            holder.checkMarkImageView.setVisibility(View.GONE);
            imageResId = R.drawable.svg_antivirus_icon_privacy_dangous;
        }

        holder.iconImageView.setImageResource(imageResId);
        // The listener is attached in both branches but only takes effect when the button is
        // visible.
        holder.processButton.setOnClickListener(view -> {
            onConfirmClick(DangerItem.this, view);
        });
    }

    /**
     * With no bound holder this returns without animating and without calling onDismiss.
     */
    public final void animateOut(@NonNull Transformer2<? super BaseItem<?>, UnitValue> onDismiss) {
        ProcessItemViewHolder holder = this.boundHolder;
        if (holder != null) {
            // 0..1 fades the button out, 1..2 fades the check mark in
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 2.0f);
            anim.setDuration(500L);
            // The same 500 ms curve, with control points 0.4, 0, 0.2, 1, is reused for the
            // slide-out in DangerAnimatorListener.
            anim.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            anim.addUpdateListener(animation -> onAnimationUpdate(holder, animation));
            // The listener starts the slide-out only after this fade has ended.
            anim.addListener(new DangerAnimatorListener(holder, this, onDismiss));
            anim.start();
        }
    }

    /**
     * Splits the 0 to 2 progress between the two views. At 0.25 the button alpha is 0.75; at 1.5
     * the button alpha is 0 and the check mark is shown with alpha 0.5.
     */
    public static final void onAnimationUpdate(ProcessItemViewHolder holder, ValueAnimator animation) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            // The animator is built with ofFloat, so a missing value ends the update with an
            // exception.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float progress = (Float) animatedValue;
        if (progress <= 1.0f) {
            holder.processButton.setAlpha(1.0f - progress);
        } else {
            holder.processButton.setAlpha(0.0f);
            holder.checkMarkImageView.setVisibility(View.VISIBLE);
            holder.checkMarkImageView.setAlpha(progress - 1.0f);
        }
    }

    public static final void onConfirmClick(DangerItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.confirmed = true;
        // The app lock is started before the event is reported; the click does not dismiss the row
        // by itself.
        UiUtils.startAppLock(item.host);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Starts the app lock and then closes the host's dialog.
     */
    public static final void onIgnoreClick(BaseDialogActivity host, View view) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UiUtils.startAppLock(host);
        host.dismissDialog();
    }

    public static final void onDismissClick(BaseDialogActivity host, ValueProvider onDismissClick, View view) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onDismissClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is closed before the provider is invoked.
        host.dismissDialog();
        onDismissClick.get2();
    }

    // Slides the item out to the left once the fade animation has finished.
    public static final class DangerAnimatorListener extends AnimatorListenerAdapter {
        public final ProcessItemViewHolder holder;
        public final DangerItem item;
        public final Transformer2<BaseItem<?>, UnitValue> onDismiss;

        public DangerAnimatorListener(
                ProcessItemViewHolder holder,
                DangerItem item,
                Transformer2<? super BaseItem<?>, UnitValue> onDismiss
        ) {
            super();
            this.holder = holder;
            this.item = item;
            this.onDismiss = (Transformer2<BaseItem<?>, UnitValue>) (Transformer2) onDismiss;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Moves the row left by its full width; a 1080 px wide row ends at translationX -1080.
            AnimatorCompat viewAnim = ViewAnimatorFactory.animate(this.holder.itemView);
            viewAnim.translationX(-(float) this.holder.itemView.getWidth());
            viewAnim.duration(500L);
            viewAnim.interpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            // The dismiss callback runs only once the slide has finished.
            viewAnim.withEndAction(() -> {
                dismissAndNotify(item, onDismiss);
            });
            viewAnim.start();
        }

        /**
         * Sets isDangerous to true before calling onDismiss, so a later rebind of this item shows
         * the first layout.
         */
        public static final void dismissAndNotify(
                DangerItem item,
                Transformer2 onDismiss
        ) {
            Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(onDismiss, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.isDangerous = true;
            onDismiss.transform(item);
        }
    }
}
