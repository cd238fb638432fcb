// Stand-in for SafeDK's Logger: d(message) writes one debug log line.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) { Log.d("SafeDK", message); }
}
