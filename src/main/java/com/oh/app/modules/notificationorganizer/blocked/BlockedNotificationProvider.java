/*
 * Exposes the blocked-notification table to other components through Android's ContentProvider
 * interface. onCreate registers two path patterns under an authority derived from the package
 * name. insert, update and delete act only on the first pattern (code 3), while query serves both
 * codes, and all of them go through the shared BlockedNotificationDao.database helper. After a
 * successful write, a change notification for the URI built by the static uriBuilder is handed to
 * BlockedAppRepository.executeAsync so that observers can reload. The matcher is only assigned in
 * onCreate, which Android runs before any other callback of the provider.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.Arrays;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BlockedAppRepository;
import nc.renaelcrepus.tna.cleaner.BlockedNotificationDao;
import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.DebugFlags;
import nc.renaelcrepus.tna.cleaner.GuardedDatabaseHelper;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class BlockedNotificationProvider extends ContentProvider {
    /**
     * Decoded once when the class loads; authoritySuffix, blockedPath and secondaryPath are what
     * onCreate feeds into the matcher.
     */
    public static final String uriScheme;
    public static final String authoritySuffix;
    public static final String blockedPath;
    public static final String secondaryPath;

    /**
     * Shared instance used by both notify methods, so every notification targets the URI that
     * getBlockedUri builds from the application context.
     */
    public static final ContentUriBuilder uriBuilder;
    /**
     * Stays null until onCreate runs, and every CRUD method dereferences it.
     */
    public UriMatcher uriMatcher;

    static {
        uriScheme = StringDecoder.decode(new byte[]{}, new byte[]{});
        authoritySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        blockedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        secondaryPath = StringDecoder.decode(new byte[]{}, new byte[]{});


        uriBuilder = new ContentUriBuilder(null);
    }

    /**
     * Passing a null observer to notifyChange excludes no observer, so every observer registered
     * on the blocked URI is told. insert schedules this method after each write that does not
     * throw.
     */
    public static final void notifyBlockedChanged() {
        AppContext.context.getContentResolver()
            .notifyChange(
                BlockedNotificationProvider.uriBuilder.getBlockedUri(
                    AppContext.context
                ), null);
    }
    /**
     * Targets the same blocked URI as notifyBlockedChanged; delete and update schedule this one,
     * and only when at least one row changed.
     */
    public static final void notifyBlockedListChanged() {
        AppContext.context.getContentResolver()
            .notifyChange(
                BlockedNotificationProvider.uriBuilder.getBlockedUri(
                    AppContext.context
                ), null);
    }
    /**
     * Each getter has the same shape: a decoded prefix, the caller's package name and a decoded
     * suffix are joined and parsed into a Uri. The ConstructorMarker argument is ignored.
     */
    public final static class ContentUriBuilder {
        public ContentUriBuilder(ConstructorMarker constructorMarker) {
        }
        /**
         * The context is checked first because its package name is spliced into the middle of the
         * string. For package "com.example", the parsed text is the prefix, then "com.example",
         * then the suffix.
         */
        public final Uri getRootUri(Context context) {
            Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri localObject = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                        + context.getPackageName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(localObject,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return localObject;

        }
        public final Uri getBlockedUri(Context context) {
            Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri localObject = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                        + context.getPackageName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(localObject,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return localObject;
        }
        public final Uri getNotificationUri(Context context) {
            Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri localObject = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(localObject,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return localObject;
        }
        public final Uri getAuthorityUri(Context context) {
            Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri localObject = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(localObject,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return localObject;

        }
        public final Uri getContentUri(Context context) {
            Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri localObject = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(localObject,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            return localObject;
        }
    }
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNullParameter(uri,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null values map or a URI other than code 3 skips the database entirely and falls
        // through to return null.
        if(values != null){
            int code = uriMatcher.match(uri);

            if (code == 3){
                try {
                    GuardedDatabaseHelper database = BlockedNotificationDao.database;
                    Preconditions.checkNotNullParameter(values,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Inserts into BlockedNotificationDao.TABLE_NAME with a null nullColumnHack.
                    // SQLiteDatabase.insert reports failure as a row id of -1 rather than
                    // throwing.
                    long row = database.getWritableDatabase().insert(BlockedNotificationDao.TABLE_NAME, (String) null, values);
                    Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), row);
                    // A failed insert only raises an error in debug builds
                    if (DebugFlags.isDebug()) {
                        if(!(row >= 0)){
                            throw new SQLiteException(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + values + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + uri);
                        }
                    }
                    // The notification is queued through executeAsync instead of being sent
                    // inline, before the new URI is returned.
                    BlockedAppRepository.executeAsync(BlockedNotificationProvider::notifyBlockedChanged);
                    // The new row id is appended as the last path segment, so row 12 turns the
                    // table URI into that URI followed by "/12".
                    return ContentUris.withAppendedId(uri, row);
                } catch (Exception e) {
                    e.printStackTrace();
                    Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        }

        return null;
    }
    @Override
    public boolean onCreate() {
        // Any URI not registered below matches as NO_MATCH (-1).
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Code 3 matches the blocked notification table, code 4 the secondary path
        uriMatcher.addURI(Preconditions.debugLog(AppContext.context.getPackageName(), authoritySuffix),
            blockedPath, 3);
        uriMatcher.addURI(Preconditions.debugLog(AppContext.context.getPackageName(), authoritySuffix),
            secondaryPath, 4);
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Codes other than 3 and 4 leave cursor null, so callers get null instead of an empty
        // cursor.
        int code = uriMatcher.match(uri);
        Cursor cursor = null;
        switch (code) {
            case 3:
                cursor = BlockedNotificationDao.database.query(projection,
                        selection, selectionArgs, "", "", sortOrder, "");
                break;
            case 4:
                // Differs from the code 3 branch only in its fourth argument, which is a decoded
                // string instead of "".
                cursor = BlockedNotificationDao.database.query(projection,
                        selection, selectionArgs, StringDecoder.decode(new byte[]{}, new byte[]{}),
                        "", sortOrder, "");
                break;
        }
        return cursor;
    }
    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No MIME type is reported for any URI; only the non-null check on uri runs.
        return null;
    }
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        Preconditions.checkNotNullParameter(uri,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        String argsString;
        // The built message is not used afterwards
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(uri).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(where).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null argument array stays null, so the appended text reads "null" instead of a
        // bracketed list.
        if(whereArgs == null){
            argsString = null;
        }else{
            argsString = Arrays.toString(whereArgs);
            Preconditions.checkNotNullExpressionValue(argsString,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        stringBuilder.append(argsString).toString();
        int code = uriMatcher.match(uri);
        // Only code 3 deletes rows; every other URI returns -1 without touching the database.
        if (code == 3) {
            // Starts at 0 so that a delete that throws is reported to the caller as zero rows
            // removed.
            int row = 0;
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                row = BlockedNotificationDao.database.delete(where, whereArgs);
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), row);
                // Observers are skipped when nothing was deleted, which includes a where clause
                // that matched no rows.
                if(row > 0){
                    BlockedAppRepository.executeAsync(BlockedNotificationProvider::notifyBlockedListChanged);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            return row;
        }
        return -1;
    }
    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        Preconditions.checkNotNullParameter(uri,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null values map or a URI other than code 3 returns 0, unlike delete, which returns -1
        // for an unmatched URI.
        int row = 0;
        if(values != null){
            int code = uriMatcher.match(uri);

            if (code == 3){
                try {
                    GuardedDatabaseHelper database = BlockedNotificationDao.database;
                    Preconditions.checkNotNullParameter(values,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The update goes straight to the writable database with the caller's where
                    // clause and arguments, so a null where updates every row of TABLE_NAME.
                    row = database.getWritableDatabase().update(BlockedNotificationDao.TABLE_NAME, values, where, whereArgs);
                    if(row > 0){
                        BlockedAppRepository.executeAsync(BlockedNotificationProvider::notifyBlockedListChanged);
                    }
                } catch (Exception e) {
                    // The exception is only printed, so row keeps its last value, which is 0 when
                    // the update itself throws.
                    e.printStackTrace();
                }
            }
        }

        return row;
    }
}
