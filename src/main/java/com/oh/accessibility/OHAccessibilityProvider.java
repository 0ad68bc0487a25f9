package com.oh.accessibility;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oh.accessibility.service.OHAccessibilityService;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OHAccessibilityProvider extends ContentProvider {

    public static final Marker Companion = new Marker(null);

    public static final String connectedMethodKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String connectedResultKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle outBundle = new Bundle();
        if (Preconditions.areEqual(method, connectedMethodKey)) {
            OHAccessibilityService.Companion companion = OHAccessibilityService.Companion;
            outBundle.putBoolean(connectedResultKey, OHAccessibilityService.instance != null);
        }
        return outBundle;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    public static final class Marker {

        public Marker(ConstructorMarker constructorMarker) {
        }
    }
}
