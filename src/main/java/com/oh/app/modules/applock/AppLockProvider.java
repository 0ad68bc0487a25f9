/*
 * Exposes the app-lock controls of AppLockManager.INSTANCE to other components through
 * ContentProvider.call. The table operations (delete, getType, insert, query, update) do nothing
 * beyond checking their Uri. Each call names an action by its method string: call picks the branch
 * from that string, reads at most one argument from the extras Bundle, and passes it to the shared
 * manager singleton. The provider keeps no state of its own. Every call returns a new Bundle, and
 * only the running-status action puts anything in it.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.AppLockManager;

public final class AppLockProvider extends ContentProvider {

    /** The answer's key for whether the lock service runs. */
    public static final String KEY_RUNNING = "running";

    /**
     * Branches on the method name's hash code and then confirms the match with equals, because
     * different strings can share a hash. An unknown name, or a hash match that fails equals,
     * returns the empty bundle. Missing extras or a missing argument never throw here; the action
     * is skipped and the empty bundle is still returned.
     */
    @Override
    public Bundle call(String str, final String arg, Bundle extras) {
        // The method name must be non-null, since its hashCode is taken below.
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle = new Bundle();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        switch (str.hashCode()) {
            case -2099036951:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    return bundle;
                AppLockManager.INSTANCE.refreshState();
                return bundle;
            case -1710405344:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Bundle.getInt gives 0 when the key is absent, so num is null only when extras
                // itself is null.
                Integer num = extras != null ? Integer.valueOf(extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}))) : null;
                // Only modes 2 and 1 reach the manager. For example, a missing key gives 0, which
                // fails both tests and leaves the mode unchanged.
                if (num != null && num.intValue() == 2) {
                    AppLockManager.INSTANCE.setLockMode(2);
                    return bundle;
                } else if (num == null || num.intValue() != 1) {
                    return bundle;
                } else {
                    AppLockManager.INSTANCE.setLockMode(1);
                    return bundle;
                }
            case -1516916019:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String string = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                // A null extras or an absent package string skips the call, so lockPackage never
                // gets null. Every package-taking branch below follows the same guard.
                if (string == null) {
                    return bundle;
                }
                // Two distinct method names lead to lockPackage. This one and the later
                // lockPackage branch pass the package name through unchanged.
                AppLockManager.INSTANCE.lockPackage(string);
                return bundle;
            case -1280782911:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String currentPackage = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (currentPackage == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.setCurrentPackage(currentPackage);
                return bundle;
            case -694753209:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String relockedPackage = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (relockedPackage == null) {
                    return bundle;
                }
                // This branch is the counterpart of the addUnlockedPackage branch below. Both read
                // the package name the same way and skip the call when it is absent.
                AppLockManager.INSTANCE.removeUnlockedPackage(relockedPackage);
                return bundle;
            case -308995325:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String unlockedPackage = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (unlockedPackage == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.addUnlockedPackage(unlockedPackage);
                return bundle;
            case -230850860:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String lockedPackage = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (lockedPackage == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.lockPackage(lockedPackage);
                return bundle;
            case -142072732:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // This is the only action that writes into the reply. A caller reading KEY_RUNNING
                // after any other action gets getBoolean's default of false, not the service
                // state.
                bundle.putBoolean(KEY_RUNNING, AppLockManager.INSTANCE.isRunning());
                return bundle;
            case 166453473:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Starting takes no argument, so extras is ignored here and in the stop branch.
                AppLockManager.INSTANCE.checkAndStart();
                return bundle;
            case 287379460:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Bundle.getBoolean defaults to false for an absent key. A null bundle and a
                // missing key therefore both pass false to the manager.
                AppLockManager.INSTANCE.setHintPending(extras == null ? false : extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return bundle;
            case 1684417036:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                final String pendingPackage = extras != null ? extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                if (pendingPackage == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.setPendingPackage(pendingPackage);
                return bundle;
            case 1870749359:
                if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                AppLockManager.INSTANCE.checkAndStop();
                return bundle;
            default:
                return bundle;
        }
    }

    /**
     * Rows are not supported, so nothing is removed and 0 rows are reported, though a null Uri is
     * still rejected.
     */
    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Nothing is stored and no new row Uri is returned.
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Returning true tells the platform the provider started, which is needed before call can be
     * served.
     */
    @Override
    public boolean onCreate() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // No cursor is ever produced, so callers querying this provider receive null.
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        // No rows change, so the count is always 0.
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }
}
