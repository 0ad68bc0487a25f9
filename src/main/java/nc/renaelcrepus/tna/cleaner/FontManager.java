package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Loads the fonts that the app ships in its assets, each once. */
public final class FontManager {

    public static final FontManager INSTANCE = new FontManager();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private FontManager() {
    }

    /** The font at the asset path, or null when it cannot be read. */
    public synchronized Typeface getTypeface(String path) {
        if (!typefaces.containsKey(path)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(AppContext.context.getAssets(), path);
            } catch (RuntimeException e) {
                // no such font
            }
            typefaces.put(path, typeface);
        }
        return typefaces.get(path);
    }
}
