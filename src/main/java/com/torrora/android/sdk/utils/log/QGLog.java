/*
 * Static wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * before it reaches Log.
 */
package com.torrora.android.sdk.utils.log;

import android.util.Log;

/**
 * The SDK's log, on android.util.Log.
 */
public final class QGLog {
    private QGLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
