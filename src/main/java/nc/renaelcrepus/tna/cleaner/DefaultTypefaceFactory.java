/*
 * Returns Typeface.DEFAULT for any path; the argument is ignored.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;

public final class DefaultTypefaceFactory extends TypefaceFactory {
    @Override
    public Typeface createTypeface(String path) {
        return Typeface.DEFAULT;
    }
}
