/*
 * A singleton of device helpers: it checks whether any activity can handle an intent, builds an
 * intent whose data names this app's package, and caches the build manufacturer in lower case when
 * the class loads.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class DeviceUtils {

    public final boolean canResolveIntent(Context context, Intent intent) {
        boolean resolvable = false;
        // True when the package manager lists at least one matching activity for the intent.
        if (context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
            resolvable = true;
        }
        return resolvable;
    }

    public final Intent createAppDetailsIntent(Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI carries this app's package name as its scheme-specific part and has no
        // fragment.
        intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), (String) null));
        return intent;
    }

    @SuppressLint({"DefaultLocale"})
    public static final String manufacturer;


    public static final DeviceUtils INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new DeviceUtils();


        String rawManufacturer = Build.MANUFACTURER;
        Preconditions.checkNotNullExpressionValue(rawManufacturer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // toLowerCase without a locale uses the device's default locale, so the cached value can
        // vary with that locale.
        String lower = rawManufacturer.toLowerCase();
        Preconditions.checkNotNullExpressionValue(lower, StringDecoder.decode(new byte[]{}, new byte[]{}));
        manufacturer = lower;
    }

}
