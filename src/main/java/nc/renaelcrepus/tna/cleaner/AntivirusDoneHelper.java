/*
 * Opens a URL from a given activity and launches a completion page for the antivirus flow.
 * tryOpenUrl builds an Intent whose action comes from a decoded string and whose data is a decoded
 * prefix joined to the caller's url, then starts it from the given activity. showAntivirusDonePage
 * fills a DonePageUtils.DoneParam with the antivirus title and "done safe" description resources.
 * It hands the param to DonePageUtils with a decoded key, then finishes the calling activity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

public final class AntivirusDoneHelper {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns true only when building the Intent, parsing the Uri and startActivity all finish
     * without throwing; any exception, such as no activity being able to handle the intent, is
     * caught and turned into false.
     */
    public static final boolean tryOpenUrl(final BaseDialogActivity activity, final String url) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The url is concatenated after a fixed decoded prefix before Uri.parse, so callers
            // pass only the part that follows that prefix.
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + url));
            activity.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static final void showAntivirusDonePage(final Activity currentActivity) {
        final DonePageUtils.DoneParam donePageParams =
                new DonePageUtils.DoneParam();
        donePageParams.withTitle(ConfigReader2.getString(R.string.antivirus_title));
        donePageParams.withDescription(ConfigReader2.getString(R.string.antivirus_done_safe));
        DonePageUtils.INSTANCE.startPreActivity(currentActivity, donePageParams,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing right after launching the done page takes the current screen off the back
        // stack, so going back from the done page does not return here.
        currentActivity.finish();
    }

}
