package com.oh.clean.module.common;

/** What the native scanner calls for each file or folder it finds: its path, its type, its size and two figures. */
public interface INativeCallback {
    void onProgress(String path, int type, long size, long value1, long value2);
}
