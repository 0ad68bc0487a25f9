package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The notification organizer's table of blocked notifications: a row id, the app's package, the title and
 * text, the time it came, and the count and ticker that the list reads back. Selections and their values
 * come from the callers, the values always as arguments.
 */
public final class BlockedNotificationDao extends GuardedDatabaseHelper {
    public static final String DATABASE_NAME = "blocked_notifications.db";
    public static final String TABLE_NAME = "blocked_notification";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PACKAGE = "package";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_TICKER = "ticker";
    public static final BlockedNotificationDao database = new BlockedNotificationDao(AppContext.context);

    public BlockedNotificationDao(Context context) {
        super(context, DATABASE_NAME, null, 1, null, 16);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PACKAGE + " TEXT, " + COLUMN_TITLE + " TEXT, " + COLUMN_TEXT + " TEXT, "
                + COLUMN_TIME + " INTEGER, " + COLUMN_COUNT + " INTEGER, " + COLUMN_TICKER + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String[] projection, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        return getReadableDatabase().query(TABLE_NAME, projection, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int delete(String where, String[] whereArgs) {
        return getWritableDatabase().delete(TABLE_NAME, where, whereArgs);
    }
}
