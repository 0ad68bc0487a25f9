package com.android.internal.telephony;

/**
 * Stand-in for the platform's hidden telephony interface, for compiling only: android-all 35 no longer
 * declares endCall(), which the call assistant calls on Android 8.1 and older. On a device the platform's
 * own class is used.
 */
public interface ITelephony {
    boolean endCall();
}
