/*
 * Static process and preference flags set by init. isMainProcess is true when the current process
 * name equals the package name, and hasPrefFlag becomes true once the stored boolean under
 * prefsKey is true; init never resets it to false.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Application;
import android.text.TextUtils;

public class AppConfig2 {
    public static final String prefsName;
    public static final String prefsKey;
    public static boolean hasPrefFlag = false;
    public static boolean isMainProcess = false;
    public static boolean ready = false;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void init(Application application) {
        String processName = ProcessNameResolver.getProcessName();
        isMainProcess = TextUtils.equals(processName, application.getPackageName());
        if (ConfigFactory.Companion.get(prefsName).getBoolean(prefsKey, false) && !hasPrefFlag) {
            hasPrefFlag = true;
        }
    }
}
