// Stand-in for ExoPlayer's shrunk HLS playlist tracker; it tracks nothing.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.h;
import com.google.android.exoplayer2.upstream.u;

public class b {
    public b(h dataSourceFactory, u loadErrorPolicy, i parserFactory) {
    }
}
