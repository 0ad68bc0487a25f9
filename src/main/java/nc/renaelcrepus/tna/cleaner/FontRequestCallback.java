/*
 * Receives a font request's outcome: a typeface and bold flag, or a failure reason.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
    public abstract void onFontRetrieved(Typeface typeface, boolean isBold);

    public abstract void onFontRetrievalFailed(int reason);
}
