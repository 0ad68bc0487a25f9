/*
 * Process-wide color and scheduler state kept in static fields. getColor2 computes a background
 * color for a key on its first request and caches it in a concurrent map. init creates the
 * Scheduler, whose ColorUpdateCallback reads colorListener and prefs from here, and starts a
 * thread that warms the cache for every clean-record name. setTheme pauses and setLockedPackage
 * resumes that scheduler on the main thread; neither touches a scheduler before init has set it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.oh.app.R;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

final public class ThemeColorCache {

    public static String themeKey = "";
    public static String themeValue = "";
    public static Scheduler scheduler;
    public static ColorChangeListener colorListener;
    public static final ThemeColorCache INSTANCE = new ThemeColorCache();
    public static final ConfigFactory prefs;
    public static final Handler mainHandler;
    public static ConcurrentHashMap<String, Integer> colorCache;

    public interface ColorChangeListener {
        void onColorChanged(String value);
    }

    static {
        // Runs once at class load; prefs and mainHandler are final and set only here, and
        // mainHandler posts to the main looper.
        Preconditions.checkNotEmpty(AppContext.context.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainHandler = new Handler(Looper.getMainLooper());
        colorCache = new ConcurrentHashMap<>();
    }

    /**
     * A cache hit returns the stored int. On a miss, two specific keys from StringDecoder get a
     * translucent-black resource composited over their own page background resource. Any other key
     * is looked up as an icon; a non-zero dominant color gets the same overlay, and every other
     * case falls back to app_lock_dark_blue_background. The computed value is then read back from
     * the map.
     */
    public final int getColor2(String word) {
        if (colorCache.containsKey(word)) {
            Object obj = colorCache.get(word);
            Preconditions.checkNotNull(obj);
            Preconditions.checkNotEmpty(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return ((Number) obj).intValue();
        } else {
            if (TextUtils.equals(word, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                colorCache.put(word, ColorUtils.compositeColors(AppContext.context.getResources().getColor(R.color.black_40_transparent),
                        AppContext.context.getResources().getColor(R.color.recent_apps_lock_page_background)));
            } else if (TextUtils.equals(word, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                colorCache.put(word, ColorUtils.compositeColors(AppContext.context.getResources().getColor(R.color.black_40_transparent),
                        AppContext.context.getResources().getColor(R.color.app_uninstallation_lock_page_background)));
            } else {
                Drawable icon = AppSettings.instance.getIcon(word);
                // A null icon, or any Drawable type other than BitmapDrawable, takes the fallback
                // color.
                if ((icon != null) && (icon instanceof BitmapDrawable)) {
                    int dominantColor = DialogActions.getDominantColor(((BitmapDrawable) icon).getBitmap());
                    // A dominant color of 0 is treated as no result.
                    if (dominantColor != 0x00) {
                        colorCache.put(word, ColorUtils.compositeColors(AppContext.context.getResources().getColor(R.color.black_40_transparent),
                                dominantColor));
                    } else {
                        colorCache.put(word, AppContext.context.getResources().getColor(R.color.app_lock_dark_blue_background));
                    }
                } else {
                    colorCache.put(word, AppContext.context.getResources().getColor(R.color.app_lock_dark_blue_background));
                }
            }
            Integer num = colorCache.get(word);
            // If the map holds no value for the key at this point, the same fallback color is
            // returned instead of unboxing null.
            return (num == null) ? AppContext.context.getResources().getColor(R.color.app_lock_dark_blue_background) : num;
        }
    }

    public static final void refreshColors() {
        // Calls getColor2 for each name only to fill the cache; the returned colors are discarded.
        Iterator<String> iterator = SettingsChecks.getCleanRecordNames().iterator();
        while (iterator.hasNext()) {
            String itemName = iterator.next();
            ThemeColorCache it = ThemeColorCache.INSTANCE;
            Preconditions.checkNotEmpty(itemName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            it.getColor2(itemName);
        }
    }

    public static final void resumeScheduler() {
        Scheduler scheduler = ThemeColorCache.scheduler;
        if (scheduler != null) {
            scheduler.resume();
        }
    }

    public static final void pauseScheduler() {
        Scheduler scheduler = ThemeColorCache.scheduler;
        if (scheduler != null) {
            scheduler.pause();
        }
    }

    public final void setTheme(String key, String value) {
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        themeKey = key;
        themeValue = value;
        // The decoded values are not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Scheduler calls are kept on the main thread: they run directly when already there and
        // are otherwise posted to mainHandler.
        if (ConfigReader2.isMainThread()) {
            Scheduler scheduler = ThemeColorCache.scheduler;
            if (scheduler != null) {
                scheduler.pause();
            }
        } else {
            // When posted, the pause happens later, after setTheme has returned.
            mainHandler.post(ThemeColorCache::pauseScheduler);
        }
    }

    public final void setLockedPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The decoded and joined values are not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        if (ConfigReader2.isMainThread()) {
            Scheduler scheduler = ThemeColorCache.scheduler;
            if (scheduler != null) {
                scheduler.resume();
            }
        } else {
            mainHandler.post(ThemeColorCache::resumeScheduler);
        }
    }

    public final void init() {
        // The decoded values are not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Cache warm-up runs on a new thread, so colorCache can be written from that thread and
        // from callers at the same time; the concurrent map permits this.
        scheduler = new Scheduler(new ColorUpdateCallback());
        (new Thread(ThemeColorCache::refreshColors)).start();
    }

    public final void setColorListener(ColorChangeListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only one listener is kept, and a new one replaces the previous one. ColorUpdateCallback
        // reads this field on each result.
        colorListener = listener;
    }
}
