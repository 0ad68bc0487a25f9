/*
 * Exposes native scan and size routines through a single instance, and loads the native library
 * when the class is first initialized, before any native method can run. Each scan kind (APK, app
 * cache, junk file, space) has a create method that takes a path and an option and returns a long.
 * Matching start and cancel methods take that long as their handle, and start also receives an
 * INativeCallback.
 */
package com.oh.clean;

import com.oh.clean.module.common.INativeCallback;

import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class NativeUtils {
    public static final NativeUtils instance = new NativeUtils();

    static {
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final native void nativeCancelScanApk(long handle);

    public final native void nativeCancelScanAppCache(long handle);

    public final native void nativeCancelScanJunkFile(long handle);

    public final native void nativeCancelScanSpace(long handle);

    public final native long nativeCreateScanApk(String path, int option);

    public final native long nativeCreateScanAppCache(String path, int option);

    public final native long nativeCreateScanJunkFile(String path, int option);

    public final native long nativeCreateScanSpace(String path, int option);

    public final native long nativeGetDirSize(String path);

    public final native long nativeGetFileSize(String path);

    public final native void nativeStartScanApk(long handle, INativeCallback callback);

    public final native void nativeStartScanAppCache(long handle, INativeCallback callback);

    public final native void nativeStartScanJunkFile(long handle, INativeCallback callback);

    public final native void nativeStartScanSpace(long handle, INativeCallback callback);
}
