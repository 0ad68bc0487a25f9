/*
 * Tests the blocked-notification table under Robolectric. The helper writes rows straight into the
 * DAO's table. The first test reads them back through the DAO's query, filtered against the cutoff
 * from DateUtil.getEndOfDayMillis(7), then deletes them by time and by package. The DAO is one
 * static instance that persists across tests, so setUp empties it first. A second test pins the
 * cutoff to the last second of the day seven days back. A third checks that the provider refuses
 * the addresses it is given.
 */
package com.oh.app.modules.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.tna.cleaner.BlockedNotificationDao;
import nc.renaelcrepus.tna.cleaner.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockedNotificationStoreTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The 24L makes the arithmetic
     * long, so multiples such as 8 * DAY are done in long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Keeps rows strictly newer than the cutoff. The single ? is bound by cutoff().
     */
    private static final String WEEK = BlockedNotificationDao.COLUMN_TIME + " > ?";
    private BlockedNotificationDao dao;

    @Before
    public void setUp() {
        // The DAO is shared static state. A delete with no where clause removes every row, so each
        // test starts empty whatever ran before it.
        dao = BlockedNotificationDao.database;
        dao.delete(null, null);
    }

    /**
     * Only the package and the time matter to these tests, so title and text are fixed.
     * SQLiteDatabase.insert returns the new row id, or -1 on failure.
     */
    private long insert(String packageName, long time) {
        ContentValues values = new ContentValues();
        values.put(BlockedNotificationDao.COLUMN_PACKAGE, packageName);
        values.put(BlockedNotificationDao.COLUMN_TITLE, "title");
        values.put(BlockedNotificationDao.COLUMN_TEXT, "text");
        values.put(BlockedNotificationDao.COLUMN_TIME, time);
        return dao.getWritableDatabase().insert(BlockedNotificationDao.TABLE_NAME, null, values);
    }

    private static String[] cutoff() {
        // Selection arguments are strings, so the cutoff's millisecond value is passed as its
        // decimal text. It is recomputed on each call.
        return new String[]{String.valueOf(DateUtil.getEndOfDayMillis(7))};
    }

    @Test
    public void tableKeepsTheWeeksNotificationsAndDropsOlderOnes() {
        long now = System.currentTimeMillis();
        // Now and two days back are both later than the end of the day seven days back. Eight days
        // back is earlier, so only that row falls outside the week.
        insert("com.example.a", now);
        insert("com.example.b", now - 2 * DAY);
        insert("com.example.a", now - 8 * DAY);

        // Sorting by time descending puts the row stamped now first, which is com.example.a's.
        try (Cursor week = dao.query(new String[0], WEEK, cutoff(), "", "", BlockedNotificationDao.COLUMN_TIME + " DESC", "")) {
            assertEquals(2, week.getCount());
            week.moveToFirst();
            assertEquals("com.example.a", week.getString(week.getColumnIndex(BlockedNotificationDao.COLUMN_PACKAGE)));
        }
        // Grouping by package counts apps, not rows. The week holds one row each of a and b, so
        // there are two groups; a's old row is filtered out by the where clause.
        try (Cursor apps = dao.query(new String[]{BlockedNotificationDao.COLUMN_PACKAGE}, WEEK, cutoff(),
                BlockedNotificationDao.COLUMN_PACKAGE, "", "", "")) {
            assertEquals(2, apps.getCount());
        }

        // The rows of the day seven days back and before go; then one app's rows, as its removal deletes them.
        assertEquals(1, dao.delete(BlockedNotificationDao.COLUMN_TIME + " <= ?", cutoff()));
        // After the time delete, a's recent row and b's row remain. Deleting by package a removes
        // exactly one, leaving b's row alone.
        assertEquals(1, dao.delete(BlockedNotificationDao.COLUMN_PACKAGE + " = ?", new String[]{"com.example.a"}));
        try (Cursor left = dao.query(null, null, null, "", "", "", "")) {
            assertEquals(1, left.getCount());
        }
    }

    @Test
    public void cutoffIsTheLastSecondOfTheDaySevenDaysBack() {
        // Calendar keeps the current milliseconds, so both values are compared in whole seconds.
        // Integer division by 1000 drops the milliseconds on each side.
        long cutoff = DateUtil.getEndOfDayMillis(7);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_YEAR, -7);
        day.set(java.util.Calendar.HOUR_OF_DAY, 23);
        day.set(java.util.Calendar.MINUTE, 59);
        day.set(java.util.Calendar.SECOND, 59);
        assertEquals(day.getTimeInMillis() / 1000, cutoff / 1000);
    }

    @Test
    public void providerFindsNoTableUnderTheAppsAddresses() {
        BlockedNotificationProvider provider = Robolectric.setupContentProvider(BlockedNotificationProvider.class, "com.oh.app.notificationorganizer");
        // The provider's paths are hidden strings, so no address reaches its table.
        ContentValues values = new ContentValues();
        values.put(BlockedNotificationDao.COLUMN_PACKAGE, "com.example.a");
        assertNull(provider.insert(Uri.parse("content://com.oh.app.notificationorganizer/blocked"), values));
        // Even the address built by the provider's own uriBuilder gets null back from insert.
        assertNull(provider.insert(BlockedNotificationProvider.uriBuilder.getBlockedUri(RuntimeEnvironment.getApplication()), values));
        // Delete on the bare authority reports -1 rather than a row count.
        assertEquals(-1, provider.delete(Uri.parse("content://com.oh.app.notificationorganizer"), null, null));
    }
}
