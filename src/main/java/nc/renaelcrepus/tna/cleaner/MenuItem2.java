/*
 * Holds the data for one menu entry: a title, an icon resource id, a subtitle, an optional badge
 * and a click action. A click runs the action through get2 and ignores both its result and the
 * clicked view. The nested ViewHolder keeps the row's views: each setter rejects null, and each
 * getter fails if its setter has not run yet, so the holder must be filled before it is read.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class MenuItem2 {
    public final String title;
    public final int iconRes;
    public final String subtitle;
    /**
     * Not set by the constructor and not checked, so it starts as null and can be changed later.
     */
    public String badge;
    /**
     * Its result is discarded on click, so any value type fits.
     */
    public final ValueProvider<?> onClick;

    /**
     * The title, subtitle and action are checked for null before any field is set, so a rejected
     * call leaves no partly built item behind.
     */
    public MenuItem2(String title, final int iconRes, String subtitle, ValueProvider<?> onClick) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    /**
     * The view argument is accepted but unused; the click depends only on the item's own action.
     */
    public static final void onItemClick(final MenuItem2 menuItem2, final View view) {
        Preconditions.checkNotNull(menuItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        menuItem2.onClick.get2();
    }

    /**
     * The fields are public and can be set directly, skipping the null checks done by the setters;
     * the getters still catch a null value.
     */
    public static final class ViewHolder {
        public View rootView;
        public AppCompatImageView iconView;
        public TextView badgeView;
        public TextView titleView;
        public TextView subtitleView;

        public final void setBadgeView(final TextView badgeView) {
            Preconditions.checkNotNull(badgeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.badgeView = badgeView;
        }

        /**
         * Fails instead of returning null, so a caller never gets a missing badge view back.
         */
        public final TextView getBadgeView() {
            final TextView badgeView = this.badgeView;
            if (badgeView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Tells the compiler this branch does not fall through; if fail ever returned,
                // throwing null would raise a NullPointerException here.
                throw null;
            }
            return badgeView;
        }

        public final AppCompatImageView getIconView() {
            final AppCompatImageView iconView = this.iconView;
            if (iconView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return iconView;
        }

        public final void setRootView(final View rootView) {
            Preconditions.checkNotNull(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = rootView;
        }

        public final View getRootView() {
            final View rootView = this.rootView;
            if (rootView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return rootView;
        }

        public final TextView getSubtitleView() {
            final TextView subtitleView = this.subtitleView;
            if (subtitleView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return subtitleView;
        }

        public final void setTitleView(final TextView titleView) {
            Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = titleView;
        }

        public final void setSubtitleView(final TextView subtitleView) {
            Preconditions.checkNotNull(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = subtitleView;
        }

        public final void setIconView(final AppCompatImageView iconView) {
            Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = iconView;
        }

        public final TextView getTitleView() {
            final TextView titleView = this.titleView;
            if (titleView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return titleView;
        }
    }
}
