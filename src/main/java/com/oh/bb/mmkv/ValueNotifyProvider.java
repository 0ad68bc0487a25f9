/*
 * A content provider that holds no data. After a non-null check on the Uri, each of query, getType
 * and insert returns null, and each of delete and update returns 0, while onCreate reports
 * success. Its static companion is a UriFactory built once in the static initializer, and it is
 * the only part that produces anything: a Uri made from this app's package name plus a suffix the
 * caller gives.
 */
package com.oh.bb.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ValueNotifyProvider extends ContentProvider {
    public static final UriFactory companion;

    public static final class UriFactory {
        public UriFactory(ConstructorMarker $constructor_marker) {
        }

        /**
         * Builds the Uri by joining a decoded prefix, the context's package name, a decoded
         * separator and str, so two apps that pass the same str get different Uris. Both arguments
         * must be non-null or the checks throw.
         */
        public final Uri buildUri(Context context, String str) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            Preconditions.checkNotNullExpressionValue(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        companion = new UriFactory(null);
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the platform the provider loaded; there is no state to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] strings, String sort) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] strings) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] strings) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }
}
