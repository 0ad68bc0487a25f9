/*
 * Base SQLite open helper that rejects a null context or name at construction and, when
 * DebugFlags.isDebug() is true, refuses to open the database from the main thread. Both accessors
 * keep the same order: thread check first, then the superclass open, then a non-null check on the
 * result. Subclasses still supply onCreate and onUpgrade.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class GuardedDatabaseHelper extends SQLiteOpenHelper {

    public GuardedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, DatabaseErrorHandler databaseErrorHandler, int defaultsMask) {
        super(context, name, null, version, null);
        // These checks follow super because Java requires the superclass call first.
        Checks.notNullParam(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null name, which SQLiteOpenHelper would accept as an in-memory database, is rejected
        // here.
        Checks.notNullParam(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if ((defaultsMask & 16) != 0) {
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase sQLiteDatabase;
        // When the flag is set, opening the sQLiteDatabase on the main thread is rejected.
        if (DebugFlags.isDebug() && Checks.isEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The superclass opens or creates the file and may run onCreate or onUpgrade on first
        // access, which is slow work for the main thread.
        sQLiteDatabase = super.getReadableDatabase();
        Checks.notNullValue(sQLiteDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sQLiteDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sQLiteDatabase;
        // Same main-thread guard as in getReadableDatabase, applied before any open.
        if (DebugFlags.isDebug() && Checks.isEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Opening for writing may also trigger creation or upgrade.
        sQLiteDatabase = super.getWritableDatabase();
        Checks.notNullValue(sQLiteDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sQLiteDatabase;
    }
}
