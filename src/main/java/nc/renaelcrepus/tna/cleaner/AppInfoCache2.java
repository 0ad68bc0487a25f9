/*
 * Static holder for a shared list of app-info objects and a counter; INSTANCE is always null.
 */
package nc.renaelcrepus.tna.cleaner;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;

public final class AppInfoCache2 {
    public static final AppInfoCache2 INSTANCE = null;
    public static int counter;
    public static ArrayList<OHAVLAppInfo> appInfoList = new ArrayList<>();
}
