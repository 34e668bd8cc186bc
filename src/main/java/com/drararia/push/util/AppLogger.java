/*
 * Writes debug and error logs under the tag "push".
 */
package com.drararia.push.util;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "push";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", since the log call needs a
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
