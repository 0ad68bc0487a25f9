package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.oh.clean.data.AppJunkInfo;

import java.util.List;

/**
 * The icon of a special-clean group's first app, for a row's icon view: {@link AppIconLoadTask} reads it off
 * the main thread (the installed app's icon, else a built-in one by the app's name) and posts it to
 * {@link #applyIcon}; once cancelled, the loader shows nothing more.
 */
public class AppIconLoader {
    public final Context context;
    public final List<AppJunkInfo> apps;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Drawable icon;
    public volatile boolean cancelled;

    public AppIconLoader(Context context, List<AppJunkInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    /** The view the icon goes to. */
    public static class IconHolder {
        public final ImageView iconView;

        public IconHolder(ImageView iconView) {
            this.iconView = iconView;
        }
    }

    public static void applyIcon(AppIconLoader loader, IconHolder holder) {
        if (!loader.cancelled) {
            holder.iconView.setImageDrawable(loader.icon);
        }
    }
}
