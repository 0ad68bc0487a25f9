package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

/** The parts of a home-screen shortcut, built into the platform's ShortcutInfo or into a launcher's install intent. */
public final class ShortcutInfoBuilder {
    public Context context;
    public String id;
    public IconCompat icon;
    public CharSequence shortLabel;
    public CharSequence longLabel;
    public Intent[] intents;

    public ShortcutInfo build() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id).setShortLabel(shortLabel).setIntents(intents);
        if (longLabel != null && longLabel.length() > 0) {
            builder.setLongLabel(longLabel);
        }
        if (icon != null) {
            builder.setIcon(icon.toIcon(context));
        }
        return builder.build();
    }

    /** Puts the shortcut (its last intent, label and icon) into the intent that a launcher reads. */
    public Intent setResultIntent(Intent intent) {
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortLabel.toString());
        if (icon != null) {
            icon.addToShortcutIntent(intent, null, context);
        }
        return intent;
    }
}
