// Stand-in for ExoPlayer's shrunk HLS data source factory, made from the upstream factory; it keeps nothing.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.t;

public class h {
    public h(t.a a) {
    }
}
