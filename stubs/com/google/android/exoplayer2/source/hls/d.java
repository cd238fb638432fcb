// Stand-in for ExoPlayer's shrunk HLS extractor factory; no members used.
package com.google.android.exoplayer2.source.hls;

public class d {
}
