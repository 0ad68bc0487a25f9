/*
 * Keeps the list of package names whose notifications are blocked in a preference store, and
 * answers queries about the blocked notifications recorded for those packages. getPackages reads
 * the list joined by SEPARATOR. On first use it seeds the list from the launchable packages that
 * also appear in DEFAULT_PACKAGES, plus this app's own package. addPackage and removePackage
 * rewrite the list and signal content observers. buildSelection turns the list into the selection
 * string that the query methods pass, with an end-of-day time argument, to the provider URIs or
 * the DAO. executeAsync runs loadAndNotify on a background executor, which gathers a count and
 * package names and then posts saveSnapshot to the main thread to store them and run the caller's
 * callback.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of static members only; every field is assigned once in the static initializer, and
 * each method reads or writes the shared prefs stores and content URIs.
 */
public final class BlockedAppRepository {
    /**
     * Decoded once at class initialization, like every String constant below; none of them is
     * reassigned afterwards.
     */
    public static final String TAG;
    public static final String KEY_PREFIX;
    /**
     * Preference key under which getPackages, addPackage and removePackage store the package list
     * as one string joined by SEPARATOR.
     */
    public static final String PACKAGES_KEY;
    /**
     * Boolean preference written by setEnabled and read by isEnabled, which treats a missing value
     * as false.
     */
    public static final String ENABLED_KEY;
    /**
     * Boolean preference written only by setFilterEnabled in this class.
     */
    public static final String FILTER_KEY;
    public static final String PREFS_NAME;
    /**
     * Used by saveSnapshot as the int key for the snapshot count in the KEY_PREFIX store, not as a
     * query selection.
     */
    public static final String SELECTION;
    /**
     * Key in the KEY_PREFIX store under which saveSnapshot keeps the joined package names that
     * loadAndNotify collected.
     */
    public static final String SNAPSHOT_KEY;
    /**
     * Set to true by setEnabled only when enabling and CacheCleaner.isEmpty reports true; nothing
     * here clears it.
     */
    public static final String ACTIVE_KEY;
    /**
     * Long preference read by getLastUpdate, which returns -1 when it has never been written.
     */
    public static final String LAST_UPDATE_KEY;
    /**
     * Joins and splits the stored package list, and joins the snapshot's package names, so the
     * stored text and the parser must agree on it.
     */
    public static final String SEPARATOR;
    /**
     * Consulted only when no list is stored: a launchable package is blocked by default only if
     * its name is in this list. The list is public and mutable, so changes made through it affect
     * later seeding.
     */
    public static final ArrayList<String> DEFAULT_PACKAGES;
    /**
     * Main preference store for the package list, the enabled, filter and active flags and the
     * last-update time; it is assigned last in the static initializer.
     */
    public static final ConfigFactory prefs;

    static {
        // Each constant is built by passing a blob and a hint to StringDecoder.decode; the pairs
        // run in declaration order when the class is first touched.
        byte[] tagBlob = new byte[]{};
        byte[] tagHint = new byte[]{};
        TAG = StringDecoder.decode(tagBlob, tagHint);

        byte[] keyPrefixBlob = new byte[]{};
        byte[] keyHintPrefix = new byte[]{};
        KEY_PREFIX = StringDecoder.decode(keyPrefixBlob, keyHintPrefix);

        byte[] packaksBlob = new byte[]{};
        byte[] packakHint = new byte[]{};
        PACKAGES_KEY = StringDecoder.decode(packaksBlob, packakHint);

        byte[] enabledBlob = new byte[]{};
        byte[] enabledHint = new byte[]{};
        ENABLED_KEY = StringDecoder.decode(enabledBlob, enabledHint);

        byte[] filterBlob = new byte[]{};
        byte[] filterHint = new byte[]{};
        FILTER_KEY = StringDecoder.decode(filterBlob, filterHint);

        byte[] prefsBlob = new byte[]{};
        byte[] prefsHint = new byte[]{};
        PREFS_NAME = StringDecoder.decode(prefsBlob, prefsHint);

        // Decoded, result not kept
        StringDecoder.decode(new byte[]{}, new byte[]{});

        byte[] selectionBlob = new byte[]{};
        byte[] selectionHint = new byte[]{};
        SELECTION = StringDecoder.decode(selectionBlob, selectionHint);

        byte[] snapshotBlob = new byte[]{};
        byte[] snapshotHint = new byte[]{};
        SNAPSHOT_KEY = StringDecoder.decode(snapshotBlob, snapshotHint);

        byte[] activeBlob = new byte[]{};
        byte[] activeHint = new byte[]{};
        ACTIVE_KEY = StringDecoder.decode(activeBlob, activeHint);

        // Decoded, result not kept
        StringDecoder.decode(new byte[]{}, new byte[]{});

        byte[] updateBlob = new byte[]{};
        byte[] updateHint = new byte[]{};
        LAST_UPDATE_KEY = StringDecoder.decode(updateBlob, updateHint);

        byte[] separatorBlob = new byte[]{};
        byte[] separatorHint = new byte[]{};
        SEPARATOR = StringDecoder.decode(separatorBlob, separatorHint);

        // Packages picked by default when no list is stored yet
        DEFAULT_PACKAGES = new ArrayList<>();

        // The blocks from here on add 115 decoded names in order; ArrayList keeps them in that
        // order, and contains() in getPackages compares by equals, so order does not matter for
        // matching.
        byte[] package1Blob = new byte[]{};
        byte[] package1Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package1Blob, package1Hint));

        byte[] package2Blob = new byte[]{};
        byte[] package2Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package2Blob, package2Hint));

        byte[] package3Blob = new byte[]{};
        byte[] package3Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package3Blob, package3Hint));

        byte[] package4Blob = new byte[]{};
        byte[] package4Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package4Blob, package4Hint));

        byte[] package5Blob = new byte[]{};
        byte[] package5Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package5Blob, package5Hint));

        byte[] package6Blob = new byte[]{};
        byte[] package6Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package6Blob, package6Hint));

        byte[] package7Blob = new byte[]{};
        byte[] package7Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package7Blob, package7Hint));

        byte[] package8Blob = new byte[]{};
        byte[] package8Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package8Blob, package8Hint));

        byte[] package9Blob = new byte[]{};
        byte[] package9Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package9Blob, package9Hint));

        byte[] package10Blob = new byte[]{};
        byte[] package10Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package10Blob, package10Hint));

        byte[] package11Blob = new byte[]{};
        byte[] package11Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package11Blob, package11Hint));

        byte[] package12Blob = new byte[]{};
        byte[] package12Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package12Blob, package12Hint));

        byte[] package13Blob = new byte[]{};
        byte[] package13Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package13Blob, package13Hint));

        byte[] package14Blob = new byte[]{};
        byte[] package14Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package14Blob, package14Hint));

        byte[] package15Blob = new byte[]{};
        byte[] package15Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package15Blob, package15Hint));

        byte[] package16Blob = new byte[]{};
        byte[] package16Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package16Blob, package16Hint));

        byte[] package17Blob = new byte[]{};
        byte[] package17Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package17Blob, package17Hint));

        byte[] package18Blob = new byte[]{};
        byte[] package18Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package18Blob, package18Hint));

        byte[] package19Blob = new byte[]{};
        byte[] package19Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package19Blob, package19Hint));

        byte[] package20Blob = new byte[]{};
        byte[] package20Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package20Blob, package20Hint));

        byte[] package21Blob = new byte[]{};
        byte[] package21Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package21Blob, package21Hint));

        byte[] package22Blob = new byte[]{};
        byte[] package22Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package22Blob, package22Hint));

        byte[] package23Blob = new byte[]{};
        byte[] package23Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package23Blob, package23Hint));

        byte[] package24Blob = new byte[]{};
        byte[] package24Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package24Blob, package24Hint));

        byte[] package25Blob = new byte[]{};
        byte[] package25Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package25Blob, package25Hint));

        byte[] package26Blob = new byte[]{};
        byte[] package26Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package26Blob, package26Hint));

        byte[] package27Blob = new byte[]{};
        byte[] package27Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package27Blob, package27Hint));

        byte[] package28Blob = new byte[]{};
        byte[] package28Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package28Blob, package28Hint));

        byte[] package29Blob = new byte[]{};
        byte[] package29Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package29Blob, package29Hint));

        byte[] package30Blob = new byte[]{};
        byte[] package30Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package30Blob, package30Hint));

        byte[] package31Blob = new byte[]{};
        byte[] package31Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package31Blob, package31Hint));

        byte[] package32Blob = new byte[]{};
        byte[] package32Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package32Blob, package32Hint));

        byte[] package33Blob = new byte[]{};
        byte[] package33Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package33Blob, package33Hint));

        byte[] package34Blob = new byte[]{};
        byte[] package34Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package34Blob, package34Hint));

        byte[] package35Blob = new byte[]{};
        byte[] package35Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package35Blob, package35Hint));

        byte[] package36Blob = new byte[]{};
        byte[] package36Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package36Blob, package36Hint));

        byte[] package37Blob = new byte[]{};
        byte[] package37Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package37Blob, package37Hint));

        byte[] package38Blob = new byte[]{};
        byte[] package38Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package38Blob, package38Hint));

        byte[] package39Blob = new byte[]{};
        byte[] package39Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package39Blob, package39Hint));

        byte[] package40Blob = new byte[]{};
        byte[] package40Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package40Blob, package40Hint));

        byte[] package41Blob = new byte[]{};
        byte[] package41Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package41Blob, package41Hint));

        byte[] package42Blob = new byte[]{};
        byte[] package42Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package42Blob, package42Hint));

        byte[] package43Blob = new byte[]{};
        byte[] package43Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package43Blob, package43Hint));

        byte[] package44Blob = new byte[]{};
        byte[] package44Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package44Blob, package44Hint));

        byte[] package45Blob = new byte[]{};
        byte[] package45Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package45Blob, package45Hint));

        byte[] package46Blob = new byte[]{};
        byte[] package46Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package46Blob, package46Hint));

        byte[] package47Blob = new byte[]{};
        byte[] package47Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package47Blob, package47Hint));

        byte[] package48Blob = new byte[]{};
        byte[] package48Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package48Blob, package48Hint));

        byte[] package49Blob = new byte[]{};
        byte[] package49Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package49Blob, package49Hint));

        byte[] package50Blob = new byte[]{};
        byte[] package50Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package50Blob, package50Hint));

        byte[] package51Blob = new byte[]{};
        byte[] package51Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package51Blob, package51Hint));

        byte[] package52Blob = new byte[]{};
        byte[] package52Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package52Blob, package52Hint));

        byte[] package53Blob = new byte[]{};
        byte[] package53Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package53Blob, package53Hint));

        byte[] package54Blob = new byte[]{};
        byte[] package54Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package54Blob, package54Hint));

        byte[] package55Blob = new byte[]{};
        byte[] package55Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package55Blob, package55Hint));

        byte[] package56Blob = new byte[]{};
        byte[] package56Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package56Blob, package56Hint));

        byte[] package57Blob = new byte[]{};
        byte[] package57Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package57Blob, package57Hint));

        byte[] package58Blob = new byte[]{};
        byte[] package58Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package58Blob, package58Hint));

        byte[] package59Blob = new byte[]{};
        byte[] package59Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package59Blob, package59Hint));

        byte[] package60Blob = new byte[]{};
        byte[] package60Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package60Blob, package60Hint));

        byte[] package61Blob = new byte[]{};
        byte[] package61Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package61Blob, package61Hint));

        byte[] package62Blob = new byte[]{};
        byte[] package62Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package62Blob, package62Hint));

        byte[] package63Blob = new byte[]{};
        byte[] package63Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package63Blob, package63Hint));

        byte[] package64Blob = new byte[]{};
        byte[] package64Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package64Blob, package64Hint));

        byte[] package65Blob = new byte[]{};
        byte[] package65Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package65Blob, package65Hint));

        byte[] package66Blob = new byte[]{};
        byte[] package66Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package66Blob, package66Hint));

        byte[] package67Blob = new byte[]{};
        byte[] package67Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package67Blob, package67Hint));

        byte[] package68Blob = new byte[]{};
        byte[] package68Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package68Blob, package68Hint));

        byte[] package69Blob = new byte[]{};
        byte[] package69Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package69Blob, package69Hint));

        byte[] package70Blob = new byte[]{};
        byte[] package70Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package70Blob, package70Hint));

        byte[] package71Blob = new byte[]{};
        byte[] package71Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package71Blob, package71Hint));

        byte[] package72Blob = new byte[]{};
        byte[] package72Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package72Blob, package72Hint));

        byte[] package73Blob = new byte[]{};
        byte[] package73Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package73Blob, package73Hint));

        byte[] package74Blob = new byte[]{};
        byte[] package74Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package74Blob, package74Hint));

        byte[] package75Blob = new byte[]{};
        byte[] package75Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package75Blob, package75Hint));

        byte[] package76Blob = new byte[]{};
        byte[] package76Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package76Blob, package76Hint));

        byte[] package77Blob = new byte[]{};
        byte[] package77Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package77Blob, package77Hint));

        byte[] package78Blob = new byte[]{};
        byte[] package78Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package78Blob, package78Hint));

        byte[] package79Blob = new byte[]{};
        byte[] package79Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package79Blob, package79Hint));

        byte[] package80Blob = new byte[]{};
        byte[] package80Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package80Blob, package80Hint));

        byte[] package81Blob = new byte[]{};
        byte[] package81Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package81Blob, package81Hint));

        byte[] package82Blob = new byte[]{};
        byte[] package82Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package82Blob, package82Hint));

        byte[] package83Blob = new byte[]{};
        byte[] package83Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package83Blob, package83Hint));

        byte[] package84Blob = new byte[]{};
        byte[] package84Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package84Blob, package84Hint));

        byte[] package85Blob = new byte[]{};
        byte[] package85Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package85Blob, package85Hint));

        byte[] package86Blob = new byte[]{};
        byte[] package86Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package86Blob, package86Hint));

        byte[] package87Blob = new byte[]{};
        byte[] package87Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package87Blob, package87Hint));

        byte[] package88Blob = new byte[]{};
        byte[] package88Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package88Blob, package88Hint));

        byte[] package89Blob = new byte[]{};
        byte[] package89Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package89Blob, package89Hint));

        byte[] package90Blob = new byte[]{};
        byte[] package90Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package90Blob, package90Hint));

        byte[] package91Blob = new byte[]{};
        byte[] package91Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package91Blob, package91Hint));

        byte[] package92Blob = new byte[]{};
        byte[] package92Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package92Blob, package92Hint));

        byte[] package93Blob = new byte[]{};
        byte[] package93Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package93Blob, package93Hint));

        byte[] package94Blob = new byte[]{};
        byte[] package94Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package94Blob, package94Hint));

        byte[] package95Blob = new byte[]{};
        byte[] package95Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package95Blob, package95Hint));

        byte[] package96Blob = new byte[]{};
        byte[] package96Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package96Blob, package96Hint));

        byte[] package97Blob = new byte[]{};
        byte[] package97Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package97Blob, package97Hint));

        byte[] package98Blob = new byte[]{};
        byte[] package98Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package98Blob, package98Hint));

        byte[] package99Blob = new byte[]{};
        byte[] package99Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package99Blob, package99Hint));

        byte[] package100Blob = new byte[]{};
        byte[] package100Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(package100Blob, package100Hint));

        byte[] pkg101Blob = new byte[]{};
        byte[] pkg101Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg101Blob, pkg101Hint));

        byte[] pkg102Blob = new byte[]{};
        byte[] pkg102Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg102Blob, pkg102Hint));

        byte[] pkg103Blob = new byte[]{};
        byte[] pkg103Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg103Blob, pkg103Hint));

        byte[] pkg104Blob = new byte[]{};
        byte[] pkg104Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg104Blob, pkg104Hint));

        byte[] pkg105Blob = new byte[]{};
        byte[] pkg105Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg105Blob, pkg105Hint));

        byte[] pkg106Blob = new byte[]{};
        byte[] pkg106Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg106Blob, pkg106Hint));

        byte[] pkg107Blob = new byte[]{};
        byte[] pkg107Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg107Blob, pkg107Hint));

        byte[] pkg108Blob = new byte[]{};
        byte[] pkg108Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg108Blob, pkg108Hint));

        byte[] pkg109Blob = new byte[]{};
        byte[] pkg109Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg109Blob, pkg109Hint));

        byte[] pkg110Blob = new byte[]{};
        byte[] pkg110Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg110Blob, pkg110Hint));

        byte[] pkg111Blob = new byte[]{};
        byte[] pkg111Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg111Blob, pkg111Hint));

        byte[] pkg112Blob = new byte[]{};
        byte[] pkg112Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg112Blob, pkg112Hint));

        byte[] pkg113Blob = new byte[]{};
        byte[] pkg113Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg113Blob, pkg113Hint));

        byte[] pkg114Blob = new byte[]{};
        byte[] pkg114Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg114Blob, pkg114Hint));

        byte[] pkg115Blob = new byte[]{};
        byte[] pkg115Hint = new byte[]{};
        DEFAULT_PACKAGES.add(StringDecoder.decode(pkg115Blob, pkg115Hint));

        // A second package list; it is built but never kept
        ArrayList<String> extraPackages = new ArrayList<>();
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        byte[] mainBlob = new byte[]{};
        byte[] mainHint = new byte[]{};
        // The main store is looked up by its decoded name; every later prefs call in this class
        // goes through this single instance.
        prefs = ConfigFactory.Companion.get(StringDecoder.decode(mainBlob, mainHint));
    }

    /**
     * Adds one package to the stored list and signals observers; a name already present causes no
     * write and no notification.
     */
    public static final void addPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(
            new byte[]{}, new byte[]{}));

        // getPackages builds a new list from the stored text on each call, so changing it here
        // touches nothing until the joined text is written back.
        ArrayList<String> packages = getPackages();
        // Duplicate check by equals; for example, adding a name that is already stored returns
        // without touching prefs or the resolver.
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            ConfigFactory prefs = BlockedAppRepository.prefs;
            String key = BlockedAppRepository.PACKAGES_KEY;
            // Rejoins the whole list; with stored list a,b and new name c the written value is a,
            // SEPARATOR, b, SEPARATOR, c.
            String packed = TextUtils.join(BlockedAppRepository.SEPARATOR, packages);
            Preconditions.requireNonNull(packed, StringDecoder.decode(new byte[]{},
                new byte[]{}));
            // The write comes before the notifications, so an observer that re-queries on
            // notifyChange already sees the new list.
            prefs.putString(key, packed);

            // Notify content resolver of change
            ContentResolver resolver = AppContext.context.getContentResolver();
            // The provider's URI builder is a shared static; both URIs below come from it, using
            // the application context.
            BlockedNotificationProvider.ContentUriBuilder a = BlockedNotificationProvider.uriBuilder;
            Context appContext = AppContext.context;
            Preconditions.requireNonNull(appContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // Notifying the authority URI reaches observers registered on it (and, with
            // descendants, on paths below it).
            Uri authorityUri = a.getAuthorityUri(appContext);
            resolver.notifyChange(authorityUri, null);

            // Notify with the second URI variant
            ContentResolver resolver2 = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder a2 = BlockedNotificationProvider.uriBuilder;
            Context appContext2 = AppContext.context;
            Preconditions.requireNonNull(appContext2, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // The second notification covers observers registered on the content URI itself, which
            // may not be reached through the authority URI.
            Uri contentUri = a2.getContentUri(appContext2);
            resolver2.notifyChange(contentUri, null);
        }
    }

    /**
     * Removes one package from the stored list and signals the same two URIs as addPackage; an
     * absent name causes no write.
     */
    public static final void removePackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(
            new byte[]{}, new byte[]{}));

        ArrayList<String> packages = getPackages();
        // ArrayList.remove(Object) removes only the first equal element and returns false when
        // none is found, which skips the write and both notifications.
        if (packages.remove(packageName)) {
            ConfigFactory prefs = BlockedAppRepository.prefs;
            String key = BlockedAppRepository.PACKAGES_KEY;
            // When the last package is removed this joins to an empty string. The next getPackages
            // call then treats the list as never stored and seeds it again from the defaults.
            String packed = TextUtils.join(BlockedAppRepository.SEPARATOR, packages);
            Preconditions.requireNonNull(packed, StringDecoder.decode(new byte[]{},
                new byte[]{}));
            // Writing before notifying follows the same order as addPackage, for the same reason.
            prefs.putString(key, packed);

            // Notify content resolver of change
            ContentResolver resolver = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder a = BlockedNotificationProvider.uriBuilder;
            Context appContext = AppContext.context;
            Preconditions.requireNonNull(appContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            Uri authorityUri = a.getAuthorityUri(appContext);
            resolver.notifyChange(authorityUri, null);

            // Notify with the second URI variant
            ContentResolver resolver2 = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder a2 = BlockedNotificationProvider.uriBuilder;
            Context appContext2 = AppContext.context;
            Preconditions.requireNonNull(appContext2, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            Uri contentUri = a2.getContentUri(appContext2);
            resolver2.notifyChange(contentUri, null);
        }
    }

    /**
     * Returns a new list of the blocked package names, creating and persisting the default list
     * when the stored value is missing or empty.
     */
    public static final ArrayList<String> getPackages() {
        ArrayList<String> result = new ArrayList<>();

        // Read the joined package list from preferences
        ConfigFactory prefs = BlockedAppRepository.prefs;
        String key = BlockedAppRepository.PACKAGES_KEY;
        String packed = "";
        // A missing key yields the default empty string; the null check below also maps a null
        // result to an empty string, so both cases take the seeding branch.
        String stored = prefs.getString(key, "");
        if (stored != null) {
            packed = stored;
        }

        // TextUtils.isEmpty is true for null and for a zero-length string, so an explicitly stored
        // empty list is reseeded too.
        if (TextUtils.isEmpty(packed)) {
            // No stored list yet — seed with the packages that are also in DEFAULT_PACKAGES
            for (String pkg : AppSettings.instance.getLaunchablePackageNames()) {
                // Seeds only with names that are both launchable on this device and listed in
                // DEFAULT_PACKAGES. For example, if the launchable names are x, y and z and only y
                // is a default, the list becomes y plus this app's own package.
                if (DEFAULT_PACKAGES.contains(pkg)) {
                    result.add(pkg);
                }
            }

            // Always include this app
            if (!result.contains(AppContext.context.getPackageName())) {
                // Adding the app's own name after the filter keeps it in the seeded list even when
                // it is not launchable or not in DEFAULT_PACKAGES.
                result.add(AppContext.context.getPackageName());
            }

            // Persist the generated list
            ConfigFactory prefs2 = BlockedAppRepository.prefs;
            String key2 = BlockedAppRepository.PACKAGES_KEY;
            // The seeded list is written back, so later calls take the parsing branch until the
            // value is emptied again.
            String joined = TextUtils.join(BlockedAppRepository.SEPARATOR, result);
            Preconditions.requireNonNull(joined, StringDecoder.decode(new byte[]{},
                new byte[]{}));
            prefs2.putString(key2, joined);
        } else {
            // Parse stored list — split by BlockedAppRepository.SEPARATOR
            String sep = BlockedAppRepository.SEPARATOR;
            // A fresh list is filled from the split result, so callers receive a mutable ArrayList
            // rather than whatever list type StringUtils.split returns.
            ArrayList<String> parts = new ArrayList<>();
            // The stored text is cut at every SEPARATOR; the extra arguments go to
            // StringUtils.split unchanged.
            List<String> splitParts = StringUtils.split(packed,
                new String[]{sep}, false, 0, 6);
            parts.addAll(splitParts);
            result = parts;
        }

        // Either branch returns a newly built list, so callers such as addPackage may mutate it
        // freely before writing back.
        return result;
    }

    /**
     * Builds the selection string used by the count and list queries; with includeAll it returns
     * one fixed decoded string, and it does not read the package list.
     */
    public static final String buildSelection(boolean includeAll) {
        if (includeAll) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Reads, and on first use seeds and persists, the blocked list; see getPackages.
        ArrayList<String> packages = getPackages();
        // The clause starts from a decoded prefix, and package names are then appended as text
        // inside single quotes rather than passed as selection arguments.
        String clause = StringDecoder.decode(new byte[]{}, new byte[]{});

        // An empty package list leaves the prefix alone, and the loop below then appends nothing.
        if (!packages.isEmpty()) {
            clause += "'" + packages.get(0) + "'";
        }

        // Append every package, quoted, after the decoded separator
        for (String pkg : packages) {
            // Each loop pass decodes the separator again and appends it, the name and a closing
            // quote. With packages a and b the clause becomes prefix, 'a', then sep, a, ', then
            // sep, b, ' in that order, so the first name appears twice.
            String sep2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            clause = DonePageBuilder.newBuilder(clause)
                .append(sep2)
                .append(pkg)
                .append('\'')
                .toString();
        }

        // Callers receive whatever Preconditions.logError returns for the finished clause and a
        // decoded message.
        return Preconditions.logError(clause, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
    }

    /**
     * Collects a count and the package names of matching rows straight from the DAO's database,
     * then hands both to saveSnapshot on the main thread. executeAsync runs this method on a
     * background executor.
     */
    public static final void loadAndNotify(Runnable callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(
            new byte[]{}, new byte[]{}));

        // Always uses the package-filtered selection, never the includeAll form.
        String selection = buildSelection(false);

        int count = 0;
        // The time argument is the value of DateUtil.getEndOfDayMillis(7), the same argument used
        // by each query method in this class.
        try {
            // Query the notification database for a count
            Cursor c = BlockedNotificationDao.database.query(
                new String[0],
                selection,
                new String[]{String.valueOf(DateUtil.getEndOfDayMillis(7))},
                "", "", "",
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            // A null cursor leaves count at 0.
            if (c != null) {
                try {
                    // No first row also means a count of 0, so an empty result and a failed query
                    // look the same to saveSnapshot.
                    if (c.moveToFirst()) {
                        String colName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        int colIdx = c.getColumnIndex(colName);
                        // Only the first row's value in the decoded column is used; any later rows
                        // are ignored.
                        count = c.getInt(colIdx);
                    } else {
                        count = 0;
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading the column throws;
                    // that exception then reaches the outer catch, which sets count to 0.
                    c.close();
                }
            }
        } catch (Exception e2) {
            // Any failure in the count query is printed, and the method carries on with a count of
            // 0 instead of aborting.
            e2.printStackTrace();
            count = 0;
        }

        // Collect package names
        ArrayList<String> allPackages = new ArrayList<>();

        // Initialized to null so that a failed query below skips the read loop.
        Cursor c1 = null;
        try {
            // The second query passes three decoded strings for the remaining query parameters,
            // unlike the count query, which leaves two of them empty.
            c1 = BlockedNotificationDao.database.query(
                new String[0],
                selection,
                new String[]{String.valueOf(DateUtil.getEndOfDayMillis(7))},
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                "",
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Exception e) {
            e.printStackTrace();
            c1 = null;
        }

        // Rows are read only if the query succeeded; otherwise allPackages stays empty and the
        // snapshot stores an empty string.
        if (c1 != null) {
            try {
                // moveToNext starts before the first row, so every row is read, each adding one
                // string from the decoded column.
                while (c1.moveToNext()) {
                    String colName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    int colIdx = c1.getColumnIndex(colName);
                    allPackages.add(c1.getString(colIdx));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                // A failure mid-loop keeps the names read so far, and the cursor is still closed
                // here.
                c1.close();
            }
        }

        // Join the collected packages
        String sep = BlockedAppRepository.SEPARATOR;
        // For example, rows with names a and b give a, SEPARATOR, b; with no rows the result is an
        // empty string.
        String joinedPackages = TextUtils.join(sep, allPackages);

        // Post saveSnapshot(count, joinedPackages, callback) to main looper
        int capturedCount = count;
        // count is copied into a local that is never reassigned so the lambda can capture it; the
        // Handler targets the main looper, so saveSnapshot and the callback run on the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The post returns at once; the caller of loadAndNotify does not wait for the snapshot or
        // the callback.
        mainHandler.post(() -> saveSnapshot(capturedCount, joinedPackages, callback));
    }

    /**
     * Stores the count and the joined package names in a separate store named by KEY_PREFIX, then
     * runs the callback; loadAndNotify posts it to the main thread.
     */
    public static final void saveSnapshot(int count, String packages, Runnable callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(
            new byte[]{}, new byte[]{}));

        // The store is looked up again on each call rather than kept in a field; it is distinct
        // from prefs.
        ConfigFactory snapshotPrefs = ConfigFactory.Companion.get(KEY_PREFIX);
        // The count is stored under the key held in SELECTION.
        snapshotPrefs.putInt(SELECTION, count);
        String key = SNAPSHOT_KEY;
        Preconditions.requireNonNull(packages, StringDecoder.decode(new byte[]{},
            new byte[]{}));
        // The package string must not be null; loadAndNotify always passes a joined string, empty
        // when no rows were read.
        snapshotPrefs.putString(key, packages);
        // The callback runs only after both values are stored, so it can read the new snapshot
        // straight away.
        callback.run();
    }

    /**
     * Stores the enabled flag, signals observers of the provider's root URI, and, when enabling,
     * may also mark the feature active.
     */
    public static final void setEnabled(boolean enabled) {
        prefs.putBoolean(ENABLED_KEY, enabled);

        ContentResolver resolver = AppContext.context.getContentResolver();
        BlockedNotificationProvider.ContentUriBuilder notifyUriBuilder = BlockedNotificationProvider.uriBuilder;
        Context appContext = AppContext.context;
        Preconditions.requireNonNull(appContext, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // The root URI is notified for both true and false, so observers refresh whichever way the
        // flag changes.
        Uri rootUri = notifyUriBuilder.getRootUri(appContext);
        resolver.notifyChange(rootUri, null);

        // Disabling never touches ACTIVE_KEY, so a true value written earlier stays stored.
        if (enabled) {
            Context ctx = AppContext.context;
            Preconditions.requireNonNull(ctx, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // ACTIVE_KEY is set only when CacheCleaner.isEmpty reports true for the application
            // context; otherwise it is left as it is.
            if (CacheCleaner.isEmpty(ctx)) {
                prefs.putBoolean(ACTIVE_KEY, true);
            }
        }
    }

    /**
     * Only stores the flag; it sends no notification, unlike setEnabled.
     */
    public static final void setFilterEnabled(boolean filterEnabled) {
        prefs.putBoolean(FILTER_KEY, filterEnabled);
    }

    /**
     * Defaults to false, so the feature counts as off until setEnabled(true) has been called.
     */
    public static final boolean isEnabled() {
        return prefs.getBoolean(ENABLED_KEY, false);
    }

    /**
     * Returns -1 when no time has been stored, which callers can use to tell that apart from any
     * time stored by setLastUpdate.
     */
    public static final long getLastUpdate() {
        return prefs.getLong(LAST_UPDATE_KEY, -1L);
    }

    /**
     * Stores the value unchanged in the main prefs store.
     */
    public static final void setLastUpdate(long timestamp) {
        prefs.putLong(LAST_UPDATE_KEY, timestamp);
    }

    /**
     * Queries the provider's notification URI and returns one string per row from a decoded
     * column; any query failure gives an empty list.
     */
    public static final ArrayList<String> getBlockedPackageNames(boolean filterEnabled) {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor;
        // The URI lookup and the query share one try, so a failure in either one is logged and
        // treated as no result.
        try {
            ContentResolver resolver = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder uriBuilder = BlockedNotificationProvider.uriBuilder;
            Context appContext = AppContext.context;
            Preconditions.requireNonNull(appContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // The selection comes from buildSelection(filterEnabled), so true selects by the fixed
            // clause and false by the stored package list.
            cursor = resolver.query(uriBuilder.getNotificationUri(appContext),
                new String[]{}, buildSelection(filterEnabled),
                new String[]{String.valueOf(DateUtil.getEndOfDayMillis(7))},
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
            cursor = null;
        }
        // A null cursor, from failure or from the resolver, returns the empty list without
        // reading.
        if (cursor == null) {
            return result;
        }
        try {
            // Each row adds one value; if getColumnIndex does not find the column it returns -1,
            // and getString then throws out of this method after finally closes the cursor.
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex(
                    StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
        } finally {
            // The cursor is closed whether the loop ends normally or throws.
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the int in a decoded column of the first row that the blocked URI returns, or 0 when
     * the query fails, returns null or has no rows.
     */
    public static final int getCount(boolean filterEnabled) {
        Cursor c = null;
        try {
            ContentResolver resolver = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder uriBuilder = BlockedNotificationProvider.uriBuilder;
            Context appContext = AppContext.context;
            Preconditions.requireNonNull(appContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // Uses the blocked URI, the same one getBlockedNotifications queries, with the same
            // selection and time argument.
            Uri blockedUri = uriBuilder.getBlockedUri(appContext);
            String selection = buildSelection(filterEnabled);
            String[] selectionArgs = {
                String.valueOf(DateUtil.getEndOfDayMillis(7))
            };
            // A null sort order leaves row order to the provider; only the first row matters here.
            c = resolver.query(blockedUri, new String[]{}, selection, selectionArgs, null);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            c = null;
        }

        // Starts at 0 so that a null cursor and an empty result both return 0.
        int count = 0;
        if (c != null) {
            try {
                // moveToFirst is false on an empty cursor, which keeps count at 0.
                if (c.moveToFirst()) {
                    String columnName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    int colIndex = c.getColumnIndex(columnName);
                    count = c.getInt(colIndex);
                }
            } finally {
                c.close();
            }
        }
        return count;
    }

    /**
     * Reads every row of the blocked URI into a BlockedAppEntry, replacing null string columns
     * with empty strings; a read failure returns the entries read before it.
     */
    public static final ArrayList<BlockedAppEntry> getBlockedNotifications(boolean filterEnabled) {
        ArrayList<BlockedAppEntry> result = new ArrayList<>();

        // Query the blocked notification URI
        Cursor cursor = null;
        try {
            ContentResolver resolver = AppContext.context.getContentResolver();
            BlockedNotificationProvider.ContentUriBuilder a = BlockedNotificationProvider.uriBuilder;
            Context appContext = AppContext.context;
            Preconditions.requireNonNull(appContext, StringDecoder.decode(
                new byte[]{}, new byte[]{}));
            // Shares the selection and time argument with getCount, so the entries listed here are
            // the rows that getCount counts.
            Uri blockedUri = a.getBlockedUri(appContext);
            String selection = buildSelection(filterEnabled);
            String[] selectionArgs = {
                String.valueOf(DateUtil.getEndOfDayMillis(7))
            };
            // The sort order is a decoded constant passed to the provider unchanged.
            String sortOrder = StringDecoder.decode(new byte[]{-108, -59, -105, -34, -69, -34, -115,
                -57, -127, -118, -96, -17, -73, -23}, new byte[]{});
            // A null projection asks the provider for all columns, which the per-column reads
            // below depend on.
            cursor = resolver.query(blockedUri, null, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            cursor = null;
        }

        // A failed query leaves the cursor null and returns an empty list.
        if (cursor != null) {
            try {
                // Each row yields exactly one new entry, added only after all its fields are read.
                while (cursor.moveToNext()) {
                    BlockedAppEntry entry = new BlockedAppEntry();
                    // The row's own id, by which the list deletes the row
                    entry.id = cursor.getLong(cursor.getColumnIndex(BlockedNotificationDao.COLUMN_ID));

                    // Read package name
                    String colPkg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // getString may return null for an empty column; it is turned into an empty
                    // string before the setter runs.
                    String pkg = cursor.getString(cursor.getColumnIndex(colPkg));
                    if (pkg == null) {
                        pkg = "";
                    }
                    entry.setPackageName(pkg);

                    // Read timestamp
                    String colTs = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Numeric columns are read with getLong and getInt, which return their own
                    // values for null columns, so they have no null checks.
                    entry.timestamp = cursor.getLong(cursor.getColumnIndex(colTs));

                    // Read title
                    String colTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String title = cursor.getString(cursor.getColumnIndex(colTitle));
                    if (title == null) {
                        title = "";
                    }
                    entry.setTitle(title);

                    // Read text
                    String colText = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String text = cursor.getString(cursor.getColumnIndex(colText));
                    if (text == null) {
                        text = "";
                    }
                    entry.setText(text);

                    // Read count
                    String colCount = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The row's count column is stored as an int on the entry.
                    entry.count = cursor.getInt(cursor.getColumnIndex(colCount));

                    // Read ticker
                    String colTicker = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String ticker = cursor.getString(cursor.getColumnIndex(colTicker));
                    if (ticker == null) {
                        ticker = "";
                    }
                    entry.setTicker(ticker);

                    // An entry is added only if every column read above succeeded; an exception
                    // partway through a row drops that row and stops the loop.
                    result.add(entry);
                }
            } catch (Exception e1) {
                // Reading stops at the first failure; the entries already added are still
                // returned.
                e1.printStackTrace();
                Preconditions.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), e1);
            } finally {
                // The cursor is closed on both the normal and the failing path.
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Runs loadAndNotify on the shared background executor so the database queries happen off the
     * calling thread; the callback is later run on the main thread by saveSnapshot.
     */
    public static final void executeAsync(Runnable callback) {
        Preconditions.checkNotNull(callback, StringDecoder.decode(
            new byte[]{}, new byte[]{}));
        // The callback is checked for null here before the task is queued, and loadAndNotify
        // checks it again when it runs.
        BackgroundExecutor.executor.execute(() -> BlockedAppRepository.loadAndNotify(callback));
    }

    /**
     * Returns a new ArrayList holding the current blocked package names in the same order as
     * getPackages.
     */
    public static final ArrayList<String> getPackagesCopy() {
        ArrayList<String> copy = new ArrayList<>();
        List<String> packages = getPackages();
        // addAll copies references in order, so changes to the returned list do not affect the
        // list that getPackages built.
        copy.addAll(packages);
        return copy;
    }
}
