package nc.renaelcrepus.tna.cleaner;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

/** Lottie's font delegate under the app's name: the typeface for each font an animation names. */
public abstract class TypefaceFactory extends FontAssetDelegate {

    public abstract Typeface createTypeface(String path);

    @Override
    public Typeface fetchFont(String fontFamily) {
        return createTypeface(fontFamily);
    }
}
