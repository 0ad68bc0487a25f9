/*
 * Content provider that holds no data; its CRUD methods return 0 or null. onCreate stores the
 * provider's Context in AppPrefs. call returns the BatteryMonitor instance as a binder in a Bundle
 * when the method name equals bindKey. UriFactory builds the content Uri from the app's package
 * name placed between two decoded strings. Both keys are set in the static initializer, before any
 * call can arrive.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppPrefs;
import nc.renaelcrepus.tna.cleaner.BatteryMonitor;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class MonitorProvider extends ContentProvider {
    /**
     * Method name that call compares against to decide whether to hand out the binder.
     */
    public static final String bindKey;
    /**
     * Bundle key under which call stores the BatteryMonitor binder, and under which callers read
     * it back.
     */
    public static final String binderKey;
    public static final UriFactory uris = new UriFactory((ConstructorMarker) null);

    public static final class UriFactory {
        public UriFactory(ConstructorMarker constructorMarker) {
        }

        public final Uri getContentUri() {
            // The package name from AppContext sits between a decoded prefix and suffix, so the
            // Uri follows the installed package.
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppContext.INSTANCE.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        bindKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        binderKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * There are no rows, so this always reports zero deleted.
     */
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    public boolean onCreate() {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        Context context = getContext();
        Preconditions.checkNotNull(context);
        if (appPrefs == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored statically so AppPrefs has a Context as soon as the provider exists; Android
        // creates providers before Application.onCreate runs.
        AppPrefs.context = context;
        return true;
    }

    /**
     * Every query returns null instead of a cursor, so callers must handle the missing result.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    // Hands the monitor binder to callers that ask with the bind method name.
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        // Any other method name yields an empty Bundle rather than an error.
        if (Preconditions.areEqual(bindKey, method)) {
            BatteryMonitor batteryMonitor = BatteryMonitor.INSTANCE;
            if (batteryMonitor != null) {
                // putBinder takes an IBinder, so BatteryMonitor must be one; the caller gets it
                // back with getBinder(binderKey).
                result.putBinder(binderKey, batteryMonitor);
            } else {
                throw null;
            }
        }
        return result;
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No stored data, so zero rows are ever updated.
        return 0;
    }
}
