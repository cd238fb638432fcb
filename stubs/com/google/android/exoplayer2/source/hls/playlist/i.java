// Stand-in for ExoPlayer's shrunk HLS playlist parser factory; no members used.
package com.google.android.exoplayer2.source.hls.playlist;

public class i {
}
