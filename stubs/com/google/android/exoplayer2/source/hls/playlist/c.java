// Stand-in for ExoPlayer's shrunk playlist parser factory made from another and stream keys; it keeps nothing.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

public class c extends i {
    public c(i a, List<com.google.android.exoplayer2.offline.c> b) {
    }
}
