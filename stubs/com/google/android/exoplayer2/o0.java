// Stand-in for a shrunk ExoPlayer format class that a codec (mediacodec.m) is asked about; no members used.
package com.google.android.exoplayer2;

public class o0 {
}
