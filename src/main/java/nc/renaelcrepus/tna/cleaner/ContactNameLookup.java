/*
 * Maps a phone number to a contact display name through the contacts provider, and opens the
 * system insert-contact screen for a name and number. The lookup runs two queries in sequence. The
 * first is a phone-table query with a wildcard pattern built from the number. Then, for each row
 * whose number matches exactly once spaces are removed, a contacts-table query by that row's id
 * reads the name. Both cursors are closed in finally blocks, and exceptions from the queries are
 * caught rather than propagated.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ContactNameLookup {
    /**
     * Shared instance built in the static initializer; the class keeps no per-call state between
     * lookups.
     */
    public static final ContactNameLookup INSTANCE;
    public static final String TAG;
    static {
        INSTANCE = new ContactNameLookup();
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    /**
     * Returns the name of the first exactly matching contact whose contact query yields a row. It
     * returns "" when that row's name column is null, and null for an input of only spaces, when
     * nothing matches, or when a failure comes before any name is read.
     */
    public final String findContactName(String phone) {
        Preconditions.checkNotNullParameter(phone, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only spaces are removed, so any other separator stays and must appear the same way in
        // the stored number.
        String normalized = StringUtils.replace(phone, " ", "", false, 4);
        char[] chars = normalized.toCharArray();
        Preconditions.checkNotNull(chars, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int j;
        // An input made only of spaces leaves no characters, so the method returns null without
        // querying.
        if (chars.length == 0) {
            j = 1;
        } else{
            j = 0;
        }
        if (j != 0) {
            return null;
        }

        // Surround every character with '%' to build a LIKE pattern
        ArrayList patternChars = new ArrayList();
        int l = chars.length;
        int k = 0;
        while (k < l) {
            char c = chars[k];
            ++k;
            patternChars.add('%');
            patternChars.add(c);
        }
        patternChars.add('%');
        // Example: "12 34" becomes "1234", and the pattern "%1%2%3%4%" is passed as the single
        // selection argument.
        String digitPhoneNumber = CollectionExtensions.joinToString(patternChars, "", null, null, 0, null, null, 62);

        Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), digitPhoneNumber);
        Cursor phoneCursor = null;
        String contactName = null;

        try {
            phoneCursor = AppContext.context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{ digitPhoneNumber}, null);
            if (phoneCursor != null) {
                // Column 0 is read as the contact id and column 1 as the number, and rows with a
                // null number are skipped.
                while (phoneCursor.moveToNext()) {
                    long contactId = phoneCursor.getLong(0);
                    String phoneNumber = phoneCursor.getString(1);

                    if (phoneNumber == null) {
                        continue;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    phoneNumber = StringUtils.replace(phoneNumber, " ", "", false, 4);
                    // The wildcard pattern also admits numbers with extra characters between the
                    // digits, so this exact comparison decides the match.
                    if (!TextUtils.equals(phoneNumber, normalized)) {
                        continue;
                    }
                    Cursor contactCursor = null;
                    try {
                        Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), contactId);
                        contactCursor = AppContext.context.getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI, new String[]{},
                                Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contactId)), null, null);
                        // Only the first row of the contact query is read.
                        if (contactCursor != null && contactCursor.moveToNext()) {
                            contactName = contactCursor.getString(0);
                            if (contactName == null) {
                                contactName = "";
                            }
                        }
                    } catch (Exception e) {
                        Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    } finally {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }
                    // A name, even an empty one, stops the scan; if the contact query found no
                    // row, the next phone row is tried.
                    if (contactName != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        Preconditions.describe(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        return contactName;
    }

    /** Opens the contacts app's new-contact screen with the name and the number filled in. */
    public final void saveContact(Context context, String name, String number) {
        // No new-task flag is set, so the context passed in must be able to start an activity
        // directly.
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        context.startActivity(intent);
    }
}
