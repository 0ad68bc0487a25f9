/*
 * Loads the icon for the first app in an AppIconLoader's list and hands it to the loader's
 * handler. It stops at once if the loader is cancelled or has no apps. Otherwise it asks
 * PackageManager for the installed app's icon, using the first entry's label as the package name,
 * and stores it in the loader's shared icon field. If no icon results, it picks a bundled drawable
 * by matching that label, with a generic video icon as the default.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

import android.content.pm.PackageManager;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

/**
 * A zero-argument Lambda whose get2 does all the work and always returns UnitValue.INSTANCE.
 */
public final class AppIconLoadTask extends Lambda implements ValueProvider<UnitValue> {
    public final AppIconLoader.IconHolder holder;
    public final AppIconLoader loader;

    public AppIconLoadTask(AppIconLoader loader, AppIconLoader.IconHolder holder) {
        super(0);
        this.loader = loader;
        this.holder = holder;
    }

    @Override
    public Object get2() {
        int iconRes;
        AppIconLoader loader = this.loader;
        final AppIconLoader.IconHolder holder = this.holder;
        // Returning here also keeps apps.get(0) below from throwing on an empty list.
        if (loader.cancelled || loader.apps.isEmpty()) {
            return UnitValue.INSTANCE;
        }
        // Any failure, such as an app that is not installed, is printed and leaves loader.icon
        // unchanged, so the fallback below decides.
        try {
            AppJunkInfo app = (AppJunkInfo) loader.apps.get(0);
            PackageManager pm = loader.context.getPackageManager();
            loader.icon = pm.getApplicationInfo(app.label, 128).loadIcon(pm);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Built-in icon when the installed app icon could not be loaded
        if (loader.icon == null) {
            String string = loader.apps.get(0).label;
            // The hash picks a case and equals confirms it, since different strings can share a
            // hash; a hash match that fails equals gets the video icon, the same as default.
            switch (string.hashCode()) {
                case -1652150487:
                    if (string.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        iconRes = R.drawable.special_clean_icon_douyin_huoshan;
                        break;
                    }
                    iconRes = R.drawable.svg_special_clean_video;
                    break;
                case 313184810:
                    if (string.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        iconRes = R.drawable.special_clean_icon_douyin;
                        break;
                    }
                    iconRes = R.drawable.svg_special_clean_video;
                    break;
                case 1659293491:
                    if (string.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        iconRes = R.drawable.special_clean_icon_kuaishou;
                        break;
                    }
                    iconRes = R.drawable.svg_special_clean_video;
                    break;
                default:
                    iconRes = R.drawable.svg_special_clean_video;
                    break;
            }
            loader.icon = PermissionChecker3.getDrawable(loader.context, iconRes);
        }
        // The icon is applied through the loader's handler, so the holder is updated on that
        // handler's thread and not on the thread running get2.
        if (loader.icon != null) {
            loader.handler.post(() -> AppIconLoader.applyIcon(loader, holder));
        }
        return UnitValue.INSTANCE;
    }
}
