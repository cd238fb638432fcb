// Stand-in for ExoPlayer's shrunk player builder: r marks it used.
package com.google.android.exoplayer2;

import android.content.Context;

public class t {
    public boolean r;

    public t(Context context) {
    }
}
