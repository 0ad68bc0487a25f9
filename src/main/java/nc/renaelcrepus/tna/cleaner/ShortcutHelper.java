/*
 * Builds and publishes four dynamic launcher shortcuts, each opening MainActivity with extras
 * chosen by an action name. The static block fills the action names and shortcut ids.
 * publishDynamicShortcuts passes each action through buildShortcut and hands the list to
 * ShortcutManager. buildShortcut maps an action name to its id, label, extra, tag and icon.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;

public final class ShortcutHelper {

    public static final String phoneBoostShortcutId;
    public static final String junkCleanShortcutId;
    public static final String cpuCoolerShortcutId;
    public static final String securityShortcutId;

    public static final String junkCleanAction;
    public static final String securityAction;
    public static final String cpuCoolerAction;
    public static final String phoneBoostAction;

    static {
        // These decode results are discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        junkCleanAction = StringDecoder.decode(new byte[]{}, new byte[]{});

        cpuCoolerAction = StringDecoder.decode(new byte[]{}, new byte[]{});

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        phoneBoostAction = StringDecoder.decode(new byte[]{}, new byte[]{});

        securityAction = StringDecoder.decode(new byte[]{}, new byte[]{});

        junkCleanShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});

        phoneBoostShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});

        cpuCoolerShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});

        securityShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void publishDynamicShortcuts() {
        // ShortcutManager exists only from API 25, so older devices skip publishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            Context appContext = AppContext.appContext;
            // Shortcuts are added only when the launcher reports pin-shortcut support.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(appContext)) {
                ShortcutManager shortcutManager = appContext.getSystemService(ShortcutManager.class);
                // Any exception while building or adding is swallowed, so publishing fails without
                // notice.
                try {
                    ArrayList<ShortcutInfo> shortcutList = new ArrayList<>();

                    // The list order matches the four action fields: junk clean, security, CPU
                    // cooler, phone boost.
                    shortcutList.add(buildShortcut(appContext, junkCleanAction));
                    shortcutList.add(buildShortcut(appContext, securityAction));
                    shortcutList.add(buildShortcut(appContext, cpuCoolerAction));
                    shortcutList.add(buildShortcut(appContext, phoneBoostAction));

                    shortcutManager.addDynamicShortcuts(shortcutList);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static final ShortcutInfo buildShortcut(Context context, String actionName) {
        // An unmatched action name leaves these defaults in place when the builder runs.
        String shortcutId = "";
        String label = "";
        int iconId = 0;
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP with SINGLE_TOP reuses
        // an existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each case matches on hashCode and then confirms with equals, so a different string with
        // the same hash keeps the defaults.
        switch (actionName.hashCode()) {
            case -1253541095:
                if (actionName.equals(phoneBoostAction)) {
                    shortcutId = phoneBoostShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconId = R.drawable.svg_pin_shortcut_phone_boost;
                }
                break;
            case 760811897:
                if (actionName.equals(securityAction)) {
                    shortcutId = securityShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconId = R.drawable.svg_pin_shortcut_security;
                }
                break;
            case 961477167:
                if (actionName.equals(cpuCoolerAction)) {
                    shortcutId = cpuCoolerShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconId = R.drawable.svg_pin_shortcut_cpu_cooler;
                }
                break;
            case -884479701:
                if (actionName.equals(junkCleanAction)) {
                    shortcutId = junkCleanShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ConfigReader2.tagIntent(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconId = R.drawable.svg_pin_shortcut_junk_clean;
                }
                break;
        }

        // The same label serves as both the short and the long label.
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutId).setShortLabel(label).setLongLabel(label).setIcon(Icon.createWithResource(context, iconId)).setIntent(intent).build();

        return shortcutInfo;
    }
}
