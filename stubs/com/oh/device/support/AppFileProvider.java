package com.oh.device.support;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import nc.renaelcrepus.tna.cleaner.AppContext;

/**
 * Stand-in for the maker's device-support SDK (com.oh.device.support), which no registry serves: the app's
 * FileProvider, declared in the manifest under the authority "<package>.fileprovider", that hands out
 * content URIs for the app's files (the installer and the APK viewer open them).
 */
public class AppFileProvider extends FileProvider {

    public static Uri getFileUri(File file) {
        return getUriForFile(AppContext.context, AppContext.context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getUri(File file) {
        return getFileUri(file);
    }
}
