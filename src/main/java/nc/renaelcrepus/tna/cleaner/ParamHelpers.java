package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import com.oh.app.modules.donepage.DonePageUtils;

/** Fills a done page's param: the title, then the description; the hidden strings are log messages. */
public final class ParamHelpers {

    private ParamHelpers() {
    }

    /** Sets the title and gives the text of the result string resource, the description to come. */
    public static String applyTitle(byte[] data, byte[] key, String title, DonePageUtils.DoneParam param, String name,
                                    Context context, int resId) {
        StringDecoder.decode(data, key);
        param.withTitle(title);
        return context.getString(resId);
    }

    public static void applyContent(byte[] data, byte[] key, String description, DonePageUtils.DoneParam param, String name) {
        StringDecoder.decode(data, key);
        param.withDescription(description);
    }
}
