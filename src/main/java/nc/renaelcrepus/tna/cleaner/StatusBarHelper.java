/*
 * Prepares an Activity's status bar through chained calls, each of which returns the same helper.
 * Class initialisation reads the status bar height from a system dimension resource, or uses 0
 * when the identifier is not found. makeStatusBarTransparent lets the content draw behind the
 * status bar. The two overlay methods place a full-width view of that height in the content view
 * and find it again by a private tag, so repeated calls recolour one view instead of stacking
 * several. Because the height is read during class initialisation, AppContext.context must already
 * be set when this class is first used.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StatusBarHelper {
    public static final Companion Companion;
    public final Activity activity;
    /**
     * Identity-only tag objects; lookups with findViewWithTag match them by reference, so they
     * cannot collide with tags set elsewhere.
     */
    public static final Object DIM_OVERLAY_TAG;
    public static final Object COLOR_OVERLAY_TAG;
    public static int statusBarHeight;

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
        DIM_OVERLAY_TAG = new Object();
        COLOR_OVERLAY_TAG = new Object();

        Resources resources = AppContext.context.getResources();
        int identifier = resources.getIdentifier((StringDecoder.decode(new byte[]{
                }, new byte[]{
                })), (StringDecoder.decode(new byte[]{
                }, new byte[]{
                })), StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
        // A missing resource identifier gives 0, which makes both overlays zero pixels tall.
        statusBarHeight = identifier > 0 ? resources.getDimensionPixelOffset(identifier) : 0;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            super();
        }

        public final int getStatusBarHeight() {
            return StatusBarHelper.statusBarHeight;
        }

        public final StatusBarHelper from(Activity activity) {
            Preconditions.checkParameterNotNull(activity, (StringDecoder.decode(new byte[]{
            }, new byte[]{
            })));
            return new StatusBarHelper(activity, (DefaultConstructorMarker) null);
        }
    }

    public StatusBarHelper(Activity activity, DefaultConstructorMarker constructorMarker) {
        super();
        this.activity = activity;
    }

    /**
     * Adds or reuses a translucent black band the height of the status bar over the top of the
     * content.
     */
    public final StatusBarHelper addDimOverlay() {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return this;
        }
        View overlay = contentView.findViewWithTag(DIM_OVERLAY_TAG);
        if (overlay == null) {
            overlay = new View(contentView.getContext());
            // A width of -1 is MATCH_PARENT, so the band spans the full width.
            overlay.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
            overlay.setTag(DIM_OVERLAY_TAG);
            // addView appends the overlay as the last child, so it draws above the existing
            // content.
            contentView.addView(overlay);
        }
        // An alpha of 0x2C is 44 out of 255, roughly 17 percent black.
        overlay.setBackgroundColor(Color.argb(0x2C, 0, 0, 0));
        return this;
    }

    public final StatusBarHelper makeStatusBarTransparent() {
        Window window = this.activity.getWindow();
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.getDecorView().setSystemUiVisibility(1280);
        // Color 0 is fully transparent, so the overlays or the content show through the status
        // bar.
        window.setStatusBarColor(0);
        return this;
    }

    /**
     * Works like addDimOverlay but with a separate tag and a caller-chosen colour, so both
     * overlays can exist at once.
     */
    public final StatusBarHelper addColorOverlay(int color) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return this;
        }
        View overlay = contentView.findViewWithTag(COLOR_OVERLAY_TAG);
        if (overlay == null) {
            Context context = contentView.getContext();
            overlay = new View(context);
            overlay.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
            overlay.setTag(COLOR_OVERLAY_TAG);
            contentView.addView(overlay);
        }
        overlay.setBackgroundColor(color);
        return this;
    }

}
