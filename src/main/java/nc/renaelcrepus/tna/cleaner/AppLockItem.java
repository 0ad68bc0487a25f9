/*
 * Represents one app package as a row in a RecyclerView list, showing its label, its icon and a
 * Lottie animation chosen by whether SettingsChecks.isPathCached reports the package. A tap,
 * accepted at most once per 900 ms, flips that state by adding the package with the current time
 * to, or removing it from, the clean-records map that SettingsChecks loads and saves, and then
 * plays the matching animation. When that animation ends or is cancelled, the registered
 * OnLockStateListener receives the item, the package and the state held before the tap. The view
 * holder looks up the row's three views once, when it is created.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class AppLockItem extends BaseItem {

    /**
     * Within this class it is used only by hashCode; the constructor rejects null.
     */
    public final Context context;

    public final String packageName;

    /**
     * Never null, because a missing label becomes an empty string, so setText and hashCode can use
     * it directly.
     */
    public final String label;

    /**
     * Null until setListener is called; while it is null, the animation callbacks report nothing.
     */
    public OnLockStateListener listener;

    /**
     * Time of the last accepted tap in epoch milliseconds; it starts at 0, so the first tap passes
     * the 900 ms check.
     */
    public long lastClickTime;

    public AppLockItem(Context context, String packageName) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.packageName = packageName;
        // The label is resolved once here, so a later change to the package's label does not reach
        // this item.
        String labelString = AppSettings.instance.getLabelByPackage(packageName);
        this.label = (labelString == null) ? "" : labelString;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast assumes the holder came from createViewHolder; a holder of any other type
        // throws ClassCastException.
        AppLockViewHolder holder = (AppLockViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.labelView.setText(label);

        holder.iconView.setImageDrawable(AppSettings.instance.getIcon(packageName));

        // Picks the animation that shows the current state; the same check decides which branch a
        // tap takes.
        if (SettingsChecks.isPathCached(packageName)) {
            holder.lockAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            holder.lockAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Jumps to the last frame so the row shows the finished state without playing the
        // animation.
        holder.lockAnimationView.setProgress(1f);

        // Each bind replaces the previous click listener, so a recycled holder acts for the item
        // bound to it most recently.
        holder.itemView.setOnClickListener((View.OnClickListener) (view) -> {
            Preconditions.checkNotNull(AppLockItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // ignore taps that follow the previous one within 900 ms
            long currentTime = System.currentTimeMillis();
            // Example: with the last accepted tap at 9 500 ms, a tap at 10 000 ms is dropped (500
            // < 900), while one at 10 400 ms passes (900 is not < 900) and becomes the new
            // reference.
            if (currentTime - lastClickTime < 900L) {
                return;
            } else {
                lastClickTime = currentTime;
            }
            // Clears the listeners from earlier taps; without this, an old callback would also
            // fire when this animation ends and report a stale state.
            holder.lockAnimationView.removeAllAnimatorListeners();
            if (SettingsChecks.isPathCached(AppLockItem.this.packageName)) {
                final String appPackage = AppLockItem.this.packageName;
                // Load, change and save run under the SettingsChecks class lock, so another update
                // synchronized on the same lock cannot interleave with this one and overwrite it.
                synchronized (SettingsChecks.class) {
                    Preconditions.checkNotNull(appPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An empty package name leaves the records untouched, but the animation and
                    // the callback still run.
                    if (!(appPackage.length() == 0)) {
                        LinkedHashMap<String, Long> map = SettingsChecks.loadCleanRecords();
                        // Saves only when the package was present, so nothing is written when
                        // nothing changed.
                        if (map.remove(appPackage) != null) {
                            SettingsChecks.saveCleanRecords(map);
                        }
                    }
                }
                holder.lockAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Both end and cancel report true, the state before this tap, so the listener
                // learns of the change even when the animation is interrupted.
                holder.lockAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        OnLockStateListener current = listener;
                        if (current != null) {
                            current.onLockStateChanged(AppLockItem.this, packageName, true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        OnLockStateListener current = listener;
                        if (current != null) {
                            current.onLockStateChanged(AppLockItem.this, packageName, true);
                        }
                    }
                });
            } else {
                final String packageName = AppLockItem.this.packageName;
                synchronized (SettingsChecks.class) {
                    Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!(packageName.length() == 0)) {
                        LinkedHashMap<String, Long> map = SettingsChecks.loadCleanRecords();
                        // The tap time is stored as the value; put replaces any earlier timestamp
                        // for the same package, and the map is saved in every case.
                        map.put(packageName, System.currentTimeMillis());
                        SettingsChecks.saveCleanRecords(map);
                    }
                }

                holder.lockAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Reports false, the state before this tap, through the same end and cancel pair
                // as the other branch.
                holder.lockAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        OnLockStateListener current = listener;
                        if (current != null) {
                            current.onLockStateChanged(AppLockItem.this, packageName, false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        OnLockStateListener current = listener;
                        if (current != null) {
                            current.onLockStateChanged(AppLockItem.this, packageName, false);
                        }
                    }
                });
            }

            // Plays whichever animation the branch above set, after that branch has attached its
            // listener.
            holder.lockAnimationView.playAnimation();
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder is an inner class, so it is created against this item and keeps a reference
        // to it.
        return new AppLockViewHolder(itemView, adapter);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items for the same package are unequal unless they are the same
        // object, which keeps hashCode consistent whatever it computes.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Each step multiplies rather than adds, so the result is label hash * 31 * (package hash
        // * 31 * context hash) in wrapping int arithmetic, and a zero from any part makes the
        // whole result zero.
        int result = context.hashCode();
        result = packageName.hashCode() * 31 * result;
        result = label.hashCode() * 31 * result;
        return result;
    }

    public final void setListener(OnLockStateListener listener) {
        // Rejects null, so a listener, once set, cannot be cleared through this method.
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_normal_app_lock_home;
    }

    public interface OnLockStateListener {

        /**
         * oldLockState is the state before the tap: true when the package was removed from the
         * clean records, false when it was added.
         */
        void onLockStateChanged(AppLockItem item, String packageName, boolean oldLockState);
    }

    public final class AppLockViewHolder extends BaseViewHolder {

        public final ImageView iconView;

        public final TextView labelView;

        public final LottieAnimationView lockAnimationView;

        public AppLockViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(AppLockItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup fails through checkNotNullResult, before the cast, if the layout lacks
            // that view id.
            View icon = itemView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullResult(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (ImageView) icon;
            View label = itemView.findViewById(R.id.label_text_view);
            Preconditions.checkNotNullResult(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            labelView = (TextView) label;
            View lockAnimation = itemView.findViewById(R.id.lottie_lock_state_view);
            Preconditions.checkNotNullResult(lockAnimation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            lockAnimationView = (LottieAnimationView) lockAnimation;
        }
    }
}
