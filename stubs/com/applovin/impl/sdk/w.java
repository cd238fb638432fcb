// Stand-in for the AppLovin SDK's shrunk logger class w: b(tag, message) writes one log line.
package com.applovin.impl.sdk;

import android.util.Log;

public class w {
    public void b(String tag, String message) { Log.d(tag, message); }
}
