/*
 * Holds the data for one card: a title, an icon resource, an optional label and an action run when
 * the card is clicked. onItemClick is a static click handler that takes the card explicitly and
 * triggers the action's get2. ViewHolder caches the four views of a card layout, and each of its
 * getters fails when its view was never set, so the setters must run before the holder is used.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class CardItem {

    /**
     * Mutable and not null-checked, unlike the title, so it may stay null until assigned.
     */
    public String label;

    public final ValueProvider<?> action;

    public final int iconRes;

    public final String title;

    /**
     * The clicked view is ignored, and the value returned by get2 is discarded.
     */
    public static final void onItemClick(CardItem cardItem, View view) {
        Preconditions.checkNotNull(cardItem, StringCodec.decode(new byte[]{}, new byte[]{}));
        cardItem.action.get2();
    }

    public CardItem(String title, int iconRes, ValueProvider<?> valueProvider) {
        Preconditions.checkNotNull(title, StringCodec.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(valueProvider, StringCodec.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.action = valueProvider;
    }

    /**
     * Every field starts null; each getter returns its view only after the matching setter has
     * run.
     */
    public static final class ViewHolder {
        public View rootView;

        public TextView titleView;

        public AppCompatImageView iconView;

        public TextView subtitleView;

        public final View getRootView() {
            View view = this.rootView;
            if (view != null) {
                return view;
            }
            // Reached only when setRootView was never called; the following throw null ends the
            // method even if fail returns, raising a NullPointerException.
            Preconditions.fail(StringCodec.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setRootView(View view) {
            // Null is rejected here, so the setter can never clear a view back to null.
            Preconditions.checkNotNull(view, StringCodec.decode(new byte[]{}, new byte[]{}));
            this.rootView = view;
        }

        public final TextView getTitleView() {
            TextView textView = this.titleView;
            if (textView != null) {
                return textView;
            }
            // Same rule as the root view: this getter is valid only after setTitleView has run.
            Preconditions.fail(StringCodec.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setTitleView(TextView textView) {
            Preconditions.checkNotNull(textView, StringCodec.decode(new byte[]{}, new byte[]{}));
            this.titleView = textView;
        }

        public final AppCompatImageView getIconView() {
            AppCompatImageView appCompatImageView = this.iconView;
            if (appCompatImageView != null) {
                return appCompatImageView;
            }
            Preconditions.fail(StringCodec.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setIconView(AppCompatImageView appCompatImageView) {
            Preconditions.checkNotNull(appCompatImageView, StringCodec.decode(new byte[]{}, new byte[]{}));
            this.iconView = appCompatImageView;
        }

        public final TextView getSubtitleView() {
            TextView textView = this.subtitleView;
            if (textView != null) {
                return textView;
            }
            Preconditions.fail(StringCodec.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        public final void setSubtitleView(TextView textView) {
            Preconditions.checkNotNull(textView, StringCodec.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = textView;
        }
    }
}
