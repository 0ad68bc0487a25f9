/*
 * Reads Wi-Fi, connectivity and location state from Android system services, and looks up a device
 * maker from its MAC address in a table loaded at class load. The static block fills wifiManager
 * and manufacturers once, and most Wi-Fi queries re-read wifiManager.getConnectionInfo() on every
 * call, so results reflect the connection at that moment. Two OkHttp helpers run a call on the
 * calling thread, read any 2xx body to the end and discard it, and swallow every failure. classify
 * and getDisplayName turn a StringQuad into a category code and a label.
 */
package nc.renaelcrepus.tna.cleaner;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.oh.app.R;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public final class NetworkInfoHelper {
    /**
     * Shared instance through which the instance methods are reached; getManufacturer locks on it.
     */
    public static final NetworkInfoHelper INSTANCE = new NetworkInfoHelper();

    /**
     * Assigned once in the static block; if the service lookup returns null the block throws, so
     * loading the class fails and no method here can be used.
     */
    public static final WifiManager wifiManager;
/**
 * Maps six upper-case hex digits to a maker name. Any error while reading the raw resource is
 * swallowed, leaving the table partly or wholly empty, so lookups then yield "".
 */
public static Properties manufacturers;
    public static final String placeholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        Object systemService = AppContext.context.getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        wifiManager = (WifiManager) systemService;
        manufacturers = new Properties();
        try {
            InputStream openRawResource = AppContext.context.getResources().openRawResource(R.raw.manufacture);
            Intrinsics.checkNotNullExpressionValue(openRawResource, StringDecoder.decode(new byte[]{}, new byte[]{}));
            manufacturers.load(openRawResource);
        } catch (Throwable e) {
        }
    }

    public static CopyOnWriteArrayList<StringQuad> entries = new CopyOnWriteArrayList<>();

    public static String cachedValue = "";

    public static long lastScanTime;

    public static CopyOnWriteArrayList<Long> timestamps = new CopyOnWriteArrayList<>();

    /**
     * Checked against a quad's third field by classify: a match in strongKeys gives 1 and a match
     * in weakKeys gives 0.
     */
    public static final Set<String> strongKeys;

    public static final Set<String> weakKeys;
public static final Set<String> ignoredKeys;

    static {
        strongKeys = ConfigReader2.toSet(new String[]{});
        weakKeys = ConfigReader2.toSet(new String[]{});
        ignoredKeys = ConfigReader2.toSet(new String[]{});
    }

    // the addresses that the scan and the speed test fetch: a setting, addresses separated by spaces; none unless set
    public static final String SPEED_TEST_STORE = "wifi_security";
    public static final String KEY_SPEED_TEST_URLS = "speed_test_urls";

    /**
     * Splitting on runs of whitespace tolerates repeated spaces, and the LinkedHashSet keeps
     * first-seen order while dropping repeats: " a  b a " trims to "a  b a", splits to [a, b, a]
     * and gives {a, b}.
     */
    public static Set<String> speedTestUrls() {
        String urls = ConfigFactory.Companion.get(SPEED_TEST_STORE).getString(KEY_SPEED_TEST_URLS, "").trim();
        // The empty check is needed because "".split returns one empty string, which would put ""
        // in the set.
        return urls.isEmpty() ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(urls.split("\\s+")));
    }

    /**
     * Returns true only when the active network carries Wi-Fi; a connection over any other
     * transport, or no active network, gives false.
     */
    public final boolean isNetworkConnected() {
        Object systemService = AppContext.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        if (connectivityManager == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return false;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            // Older platforms lack getActiveNetwork, so the NetworkInfo path also requires
            // isConnected, since an active network may still be connecting.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null &&
                    networkInfo.isConnected() &&
                    networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Runs the call synchronously, so it blocks the caller and must stay off Android's main
     * thread. The response is always closed, and no outcome, whether success, HTTP error or
     * exception, reaches the caller.
     */
    public static void consumeResponse(Call p) {
        Intrinsics.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Response r = p.execute();
            try {
                int code = r.code();
                // only a 2xx response has its body consumed
                if (code >= 200 && code <= 299) {
                    ResponseBody body = r.body();
                    if (body != null) body.source().readAll(Okio.blackhole());
                }
            } catch (Throwable t) {
                // Passing t lets closeFinally attach any close error to t as suppressed before t
                // is rethrown to the outer catch.
                CloseableKt.closeFinally(r, t);
                throw t;
            }
            CloseableKt.closeFinally(r, null);
        } catch (Throwable t) {
            // The message built here is not kept, so the failure ends silently.
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), t.getMessage());
        }
    }

    /**
     * Same steps and outcome as consumeResponse.
     */
    public static void drainResponse(Call p) {
        Intrinsics.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Response r = p.execute();
            try {
                int code = r.code();
                // only a 2xx response has its body consumed
                if (code >= 200 && code <= 299) {
                    ResponseBody body = r.body();
                    if (body != null) body.source().readAll(Okio.blackhole());
                }
            } catch (Throwable t) {
                CloseableKt.closeFinally(r, t);
                throw t;
            }
            CloseableKt.closeFinally(r, null);
        } catch (Throwable t) {
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), t.getMessage());
        }
    }

    public final boolean isLocationEnabled() {
        try {
            Object systemService = AppContext.application.getApplicationContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            LocationManager locationManager = (LocationManager) systemService;

            // getProviders(true) lists only enabled providers, so any one enabled counts as
            // location being on.
            return !locationManager.getProviders(true).isEmpty();
        } catch (Throwable e) {
            // A missing service or any other exception reports location as off.
            return false;
        }
    }

    /**
     * With 101 levels the current RSSI maps onto 0 to 100, stronger signal giving a higher value.
     */
    public final int calculateSignalLevel() {
        return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
    }

    /**
     * Finds the saved configuration whose SSID equals the current connection's and names its
     * security from the key-management flags. Checks run in order: PSK first, then EAP or 802.1X,
     * then a key in WEP slot 0, else the last label. No list or no SSID match gives "".
     */
    public final String getSecurityType() {
        String security = "";
        wifiManager.getConnectionInfo();
        // Android gives no list while Wi-Fi is off
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return security;
        }
        for (WifiConfiguration config : configs) {
            // areEqual is null-safe, so a null SSID on either side only fails to match.
            if (Intrinsics.areEqual(wifiManager.getConnectionInfo().getSSID(), config.SSID)) {
                if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                    security = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                        || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                    security = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (config.wepKeys[0] != null) {
                    security = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    security = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return security;
            }
        }
        return security;
    }

    public final String getLinkSpeed2() {
        // The link speed, in Mbps per WifiInfo, is appended as the builder's text before
        // StringUtils2.decode receives it.
        StringBuilder builder = new StringBuilder().append(wifiManager.getConnectionInfo().getLinkSpeed());
        return StringUtils2.decode(new byte[]{}, new byte[]{}, builder);
    }

    public final String getSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        Intrinsics.checkNotNullExpressionValue(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The current SSID with every match of the decoded text removed; a null SSID fails the
        // check above with a NullPointerException.
        return StringUtils.replace(ssid, StringDecoder.decode(new byte[]{}, new byte[]{}), "", false, 4);
    }

    /**
     * Expects a MAC written as pairs split by one separator, such as "a4:5e:60:11:22:33".
     * Characters 0-1, 3-4 and 6-7 form "a45e60", upper-cased to "A45E60" for the lookup. Null,
     * empty or under eight characters returns "" before any substring could go out of range.
     */
    public final String getManufacturer(String macAddress) {
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), macAddress);
        if (TextUtils.isEmpty(macAddress) || macAddress.length() < 8) {
            return "";
        } else {

            String fel;

            // Locking on this object makes concurrent callers through INSTANCE do the lookup and
            // re-encoding one at a time.
            synchronized (this) {
                String firstOctet = macAddress.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(firstOctet, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String secondOctet = macAddress.substring(3, 5);
                Intrinsics.checkNotNullExpressionValue(secondOctet, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String thirdOctet = macAddress.substring(6, 8);
                Intrinsics.checkNotNullExpressionValue(thirdOctet, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String macAddress_oui = firstOctet + secondOctet + thirdOctet;
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), macAddress_oui);

                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), manufacturers);
                Properties properties = manufacturers;
                Locale ROOT = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(ROOT, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Locale.ROOT keeps the case mapping independent of the device language, so
                // lower-case input matches upper-case keys.
                String upperCase = macAddress_oui.toUpperCase(ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String mfg = properties.getProperty(upperCase);
                // An unknown prefix yields "".
                fel = mfg == null ? "" : mfg;

                try {
                    // re-encode the looked-up value from one charset into another
                    Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intrinsics.checkNotNullExpressionValue(charset, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    byte[] bytes = fel.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Charset targetCharset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intrinsics.checkNotNullExpressionValue(targetCharset, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fel = new String(bytes, targetCharset);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }


            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), fel);
return fel;}}
    /**
     * Walks every interface and address, overwriting on each non-loopback IPv4 match, so the last
     * one found wins, not necessarily the Wi-Fi one. An exception stops the walk and keeps what
     * was found so far; with no match the decoded fallback is returned.
     */
    public final String getIpAddress() {
        String wannabeIp = null;
        try {
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis.hasMoreElements(); ) {
                NetworkInterface ni = nis.nextElement();
                for (Enumeration<InetAddress> addrs = ni.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress()) {
                        if (addr instanceof Inet4Address) {
                            wannabeIp = addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        String retIp = wannabeIp == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : wannabeIp;

        return retIp;
    }

    public final String getMacAddress() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null connection info or MAC throws NullPointerException here instead of returning
        // null.
        Intrinsics.checkNotNullExpressionValue(wifiInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String macAddress = wifiInfo.getMacAddress();
        Intrinsics.checkNotNullExpressionValue(macAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return macAddress;
    }

    /**
     * Returns 1, 0 or 2. The first test wins: a fourth field starting with either decoded prefix
     * (case ignored), or a third field in strongKeys, gives 1 even if the third is also in
     * weakKeys. Otherwise weakKeys membership gives 0, and anything else gives 2.
     */
    public final int classify(StringQuad p) {
        Intrinsics.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (StringsKt.startsWith(p.fourth, StringDecoder.decode(new byte[]{}, new byte[]{}), true) || StringsKt.startsWith(p.fourth, StringDecoder.decode(new byte[]{}, new byte[]{}), true) || strongKeys.contains(p.third)) return 1;
        if (weakKeys.contains(p.third)) return 0;
        return 2;
    }

    /**
     * Prefers the fourth field, then the third, then a decoded fallback; either field being null
     * throws NullPointerException.
     */
    public final String getDisplayName(StringQuad p) {
        Intrinsics.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (p.fourth.length() > 0) return p.fourth;
        if (p.third.length() > 0) return p.third;
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
