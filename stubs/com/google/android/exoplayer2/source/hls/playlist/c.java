// Stand-in for ExoPlayer's shrunk playlist parser factory that wraps another with stream keys.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

public class c extends i {
    public final i a;
    public final List<com.google.android.exoplayer2.offline.c> b;

    public c(i a, List<com.google.android.exoplayer2.offline.c> b) {
        this.a = a;
        this.b = b;
    }
}
