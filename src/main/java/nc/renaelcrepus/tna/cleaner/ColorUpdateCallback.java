/*
 * Receives each Scheduler result and passes the string to the listener stored in ThemeColorCache,
 * if one is registered. It then increments an integer counter in ThemeColorCache.prefs.
 */
package nc.renaelcrepus.tna.cleaner;

public final class ColorUpdateCallback implements Scheduler.Callback {
    @Override
    public void onResult(String value) {
        ThemeColorCache themeColorCache = ThemeColorCache.INSTANCE;
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ThemeColorCache.ColorChangeListener colorChangeListener = ThemeColorCache.colorListener;
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(value);
        }
        // This is a read-modify-write: a missing key reads as 0, so the first result stores 1.
        ThemeColorCache.prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 
        ThemeColorCache.prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 0x01);
    }
}
