// Stand-in for an ExoPlayer shrunk class kept as one shared instance t, built from its builder b.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class q {
    public static q t;

    public q(Context context, long b, int c, long d, boolean e, Object f) {
    }

    public static class b {
        public final Context a;
        public long b;
        public int c;
        public long d;
        public boolean e;

        public b(Context context) {
            a = context;
        }
    }
}
