/*
 * Thin wrappers over android.util.Log at error and debug level; filtering logcat by VelvoNexSDK
 * shows these lines.
 */
package com.velvonex.sdk.utils;

/**
 * SDK log lines under one tag.
 */
public class Log {

    private static final String TAG = "VelvoNexSDK";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
