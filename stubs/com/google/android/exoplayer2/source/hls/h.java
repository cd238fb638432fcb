// Stand-in for ExoPlayer's shrunk HLS data source factory: wraps the upstream factory.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.t;

public class h {
    public final t.a a;

    public h(t.a a) {
        this.a = a;
    }
}
