/*
 * Builds one tab from an inflated layout holding a title label, a second label beneath it with the
 * same text, and a container for the icon. The icon is either an ImageView swapped between a
 * normal and a selected drawable, or a PathOverlayView. setUserSelected puts the tab fully in one
 * state, while setFillAlpha blends between the states by fading the title label in and the
 * background label out by the same amount.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

public final class TabItemView extends RelativeLayout {

    public final TextView titleLabel;
    public final TextView titleLabelBackground;
    public final ViewGroup iconContainer;

    public ImageView iconView;
    public PathOverlayView tabIcon;

    public int selectedIconRes;
    public int normalIconRes;

    public final void setFillAlpha(final float fillPercent) {
        // Drawables are swapped only at the end points 1.0 and 0.0; for any value in between, the
        // current image stays and only the alphas change.
        if (fillPercent == 1.0F) {
            if (this.iconView != null) {
                this.iconView.setImageResource(this.selectedIconRes);
            }
        } else if (fillPercent == 0.0F) {
            if (this.iconView != null) {
                this.iconView.setImageResource(this.normalIconRes);
            }
        }
        // The title is always green here; its alpha carries the blend and the background label
        // gets the complement, so at 0.25 the title shows at 0.25 and the background at 0.75.
        this.titleLabel.setTextColor(PermissionChecker3.getColor(this.getContext(), R.color.primary_green));
        this.titleLabel.setAlpha(fillPercent);
        this.titleLabelBackground.setAlpha(1 - fillPercent);
        if (this.tabIcon != null) {
            // Scales to a 0–255 fill, so 0.5 gives 127 after truncation.
            this.tabIcon.setFillAlpha((int) (fillPercent * 0xFF));
        }
    }

    /**
     * Inflates the layout with attachToRoot true so its views become children of this layout, then
     * checks each required id, so a layout lacking one fails at construction.
     */
    public TabItemView(final Context ctx, final AttributeSet attr, final int defStyleAttr, final int defStyleRes) {
        // bit 4 of the mask means defStyleAttr was left at its default
        super(ctx, null, ((defStyleRes & 4) != 0) ? 0 : defStyleAttr);
        Preconditions.checkNotNull(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(ctx).inflate(R.layout.main_tab_layout, (ViewGroup) this, true);
        View titleLabel = this.findViewById(R.id.title_label);
        Preconditions.requireNonNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) titleLabel;
        View titleLabelBackground = this.findViewById(R.id.title_label_background);
        Preconditions.requireNonNull(titleLabelBackground, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabelBackground = (TextView) titleLabelBackground;
        View iconContainer = this.findViewById(R.id.icon_container_view);
        Preconditions.requireNonNull(iconContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconContainer = (ViewGroup) iconContainer;
    }

    public final void setIconResources(final int normal, final int selected) {
        this.selectedIconRes = selected;
        this.normalIconRes = normal;
        // Any previous icon view, including a path overlay, is removed before the new ImageView is
        // added; the new view starts on the normal drawable.
        this.iconContainer.removeAllViews();
        this.iconView = new ImageView(this.getContext());
        ImageView iconView = this.iconView;
        Preconditions.ensureNotNull(iconView);
        iconView.setImageResource(normal);
        this.iconContainer.addView((View) this.iconView);
    }

    public final void setUserSelected(boolean flag) {
        if (flag) {
            this.titleLabel.setTextColor(PermissionChecker3.getColor(this.getContext(), R.color.primary_green));
            if (this.iconView != null) {
                this.iconView.setImageResource(this.selectedIconRes);
            }
        } else {
            this.titleLabel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (this.iconView != null) {
                this.iconView.setImageResource(this.normalIconRes);
            }
        }
        // Both branches reset the alphas, undoing any partial blend left by setFillAlpha so that
        // only the title label shows.
        this.titleLabel.setAlpha(1.0F);
        this.titleLabelBackground.setAlpha(0.0F);
        if (this.tabIcon != null) {
            this.tabIcon.setPositive(flag);
        }
    }

    public final void setTabIconView(final PathOverlayView overlayView) {
        Preconditions.checkNotNull(overlayView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tabIcon = overlayView;
        // The overlay replaces whatever the container held, including an ImageView set earlier.
        this.iconContainer.removeAllViews();
        this.iconContainer.addView((View) overlayView);
    }

    public final void setTitle(final String title) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both labels get the same text, so the crossfade in setFillAlpha never shows two
        // different titles.
        this.titleLabel.setText((CharSequence) title);
        this.titleLabelBackground.setText((CharSequence) title);
    }
}
