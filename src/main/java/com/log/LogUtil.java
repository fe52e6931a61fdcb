/*
 * Writes debug messages to logcat under one fixed tag; a null message is logged as "null".
 */
package com.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
